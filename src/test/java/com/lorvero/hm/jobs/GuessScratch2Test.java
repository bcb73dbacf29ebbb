package com.lorvero.hm.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuessScratch2Test extends AppTestBase {
	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		GuessScratchTest.register();
		Activity pp = Robolectric.buildActivity(PastProductActivity.class).setup().get();
		GuessScratchTest.run(2000);
		android.widget.GridView grid = (android.widget.GridView) GuessScratchTest.find(pp.getWindow().getDecorView(), "  蓝牙耳机 X1 已揭晓").getParent().getParent();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pi = shadowOf(pp).getNextStartedActivity();
		System.out.println("PAST CLICK " + pi + " " + (pi == null ? "" : pi.getExtras()));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("com.lorvero.hm.intent.extra.productId", 302);
		org.robolectric.android.controller.ActivityController<ProductDetailActivity> c = Robolectric.buildActivity(ProductDetailActivity.class, in).create().start().postCreate(null).resume();
		ProductDetailActivity pd = c.get();
		await(() -> pd.findViewById(R.id.loadingProgressbarLayout).getVisibility() == View.GONE);
		c.visible();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		GuessScratchTest.run(500);
		System.out.println("=========== PD");
		System.out.println("BTN " + ((TextView) pd.findViewById(R.id.getGuessBtn)).getText());
		pd.findViewById(R.id.getGuessBtn).performClick();
		GuessScratchTest.run(300);
		for (int id : new int[]{R.id.num_01, R.id.num_00, R.id.num_00}) { View k = GuessScratchTest.inWindows(id); System.out.println("key " + k); if (k != null) { k.performClick(); shadowOf(android.os.Looper.getMainLooper()).idle(); } }
		View ok = GuessScratchTest.inWindows(R.id.ok_btn);
		if (ok != null) ok.performClick();
		GuessScratchTest.run(300);
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("dialog " + d + " " + (d instanceof android.app.AlertDialog ? ((TextView) d.findViewById(android.R.id.message)).getText() : ""));
		((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		GuessScratchTest.run(1500);
		Intent r = shadowOf(pd).getNextStartedActivity();
		System.out.println("RESULT " + r + " " + (r == null ? "" : r.getExtras()) + " toast " + GuessScratchTest.toast());
		pd.findViewById(R.id.guessLikeBtn).performClick(); GuessScratchTest.run(1000); System.out.println("LIKE " + GuessScratchTest.toast());
		pd.findViewById(R.id.guessCollectBtnView).performClick(); GuessScratchTest.run(1000); System.out.println("COLLECT " + GuessScratchTest.toast());
		pd.findViewById(R.id.guessShareBtn).performClick(); GuessScratchTest.run(1000); android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast(); System.out.println("SHARE " + GuessScratchTest.toast() + " view " + (t == null ? null : t.getView()));
		if (t != null && t.getView() != null) GuessScratchTest.dump(t.getView(), "");
		System.out.println("=========== END");
	}
}
