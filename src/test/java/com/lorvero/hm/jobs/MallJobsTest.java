package com.lorvero.hm.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MallJobsTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}

	@Test
	public void j36() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		Thread.setDefaultUncaughtExceptionHandler((t,e)->{System.out.println("UNCAUGHT in "+t);e.printStackTrace(System.out);});
		login("demo@hm.test", "demo123");
		Intent i = new Intent().putExtra("com.lorvero.hm.intent.extra.inId", "201");
		MallDetailActivity a = Robolectric.buildActivity(MallDetailActivity.class, i).setup().get();
		TextView likes = a.findViewById(R.id.tv_mall_like_num);
		await(() -> likes.getText().toString().startsWith("收藏"));
		dump(a.getWindow().getDecorView(), "");
		a.findViewById(R.id.iv_mall_like).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
	}
}
