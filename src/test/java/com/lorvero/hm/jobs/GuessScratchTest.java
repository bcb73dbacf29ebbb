package com.lorvero.hm.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.IndexGuessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuessScratchTest extends AppTestBase {
	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
		if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
		System.out.println(s);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
		}
	}
	static void run(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
	}

	@Test
	public void home() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out; com.lorvero.hm.util.Logger.setEnabled(true);
		IndexGuessActivity a = Robolectric.buildActivity(IndexGuessActivity.class).setup().get();
		run(3000);
		System.out.println("A productsLoaded=" + a.productsLoaded);
		String url = com.lorvero.hm.util.ApiUrls.buildTokenApiUrl(a, "ReqHomeGuessIndexPage", "");
		System.out.println("URL " + url);
		app.toolkit.util.NetHelper.fetchUriWithParser(a, url, app.toolkit.util.NetSettings.DEFAULT, new yjc.toolkit.system.ErrorListener() {
			public void onError(int r, Exception ex, Object v) { System.out.println("ERR " + r + " " + ex); }
			public void onEvent(Object v, Object t) { System.out.println("EVT " + v); }
		}, null, null, null);
		run(3000);
		System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		System.out.println("productsLoaded=" + a.productsLoaded);
	}
}
