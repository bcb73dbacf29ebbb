package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.IndexGuessActivity;
import com.lorvero.hm.widgets.HomeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home page and its promoted items (jobs J14 to J16). */
public class HomeJobsTest extends AppTestBase {

	private static IndexGuessActivity openHome() {
		IndexGuessActivity home = Robolectric.buildActivity(IndexGuessActivity.class).setup().get();
		ListView specials = home.findViewById(R.id.bv_special);
		HomeMenuLayout menu = home.findViewById(R.id.hml_menu);
		await(() -> home.productsLoaded && specials.getAdapter() != null && menu.getChildCount() > 0);
		return home;
	}

	@Test
	public void homeShowsBannersMenuSpecialsTilesAndClock() throws Exception {
		IndexGuessActivity home = openHome();
		View tile = home.findViewById(R.id.mHomeguess01);
		System.out.println("tile1 " + ((TextView) tile.findViewById(R.id.tv_index_list)).getText());
		System.out.println("tile2 " + ((TextView) home.findViewById(R.id.mHomeguess02).findViewById(R.id.tv_index_list)).getText());
		System.out.println("clock " + ((TextView) home.findViewById(R.id.tv_guess_index_to)).getText());
		System.out.println("menu " + ((ViewGroup) home.findViewById(R.id.hml_menu)).getChildCount());
		System.out.println("special " + ((ListView) home.findViewById(R.id.bv_special)).getAdapter().getCount());
		System.out.println("cheap " + ((ListView) home.findViewById(R.id.bv_cheap)).getAdapter().getCount());
		ViewGroup banner = home.findViewById(R.id.bv_banner);
		ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
		System.out.println("banner " + pager.getAdapter().getCount() + " children " + pager.getChildCount());
		((ViewGroup) tile).getChildAt(0).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		System.out.println("tile click " + next + " " + next.getExtras().keySet() + next.getIntExtra("com.lorvero.hm.intent.extra.guesstimePosition", -1));
		for (int i = 0; i < pager.getChildCount(); i++) { pager.getChildAt(i).performClick(); System.out.println("banner click " + shadowOf(home).getNextStartedActivity()); }
		ViewGroup menu = home.findViewById(R.id.hml_menu);
		for (int i = 0; i < menu.getChildCount(); i++) { menu.getChildAt(i).performClick(); Intent in = shadowOf(home).getNextStartedActivity(); System.out.println("menu click " + in + " " + (in == null ? "" : in.getExtras())); }
		ListView sp = home.findViewById(R.id.bv_special);
		for (int i = 0; i < 2; i++) { sp.getAdapter().getView(i, null, sp).performClick(); Intent in = shadowOf(home).getNextStartedActivity(); System.out.println("special click " + in + " " + (in == null ? "" : in.getExtras())); }
		home.findViewById(R.id.iv_forecast).performClick();
		System.out.println("clock click " + shadowOf(home).getNextStartedActivity());
	}
}
