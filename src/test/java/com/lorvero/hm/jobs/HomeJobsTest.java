/*
 * Checks the home screen IndexGuessActivity and RealTimeGuessActivity against the data
 * server.HmServer returns: banners, menu tiles, specials, cheap items, guess tiles and the
 * countdown. openHome waits until products, both lists and the menu are in place before any test
 * reads a view. opened turns the next started intent into one comparable string, its class plus a
 * product id, item id or web address. Time moves only through the main looper's idleFor, which
 * drives both the clock and the banner's page turn. The exit on a second Back is caught by
 * installing NoExit as security manager around that press and restoring the old one after.
 */
package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.GuessForecastListActivity;
import com.lorvero.hm.activity.GuessPagerActivity;
import com.lorvero.hm.activity.IndexGuessActivity;
import com.lorvero.hm.activity.MallDetailActivity;
import com.lorvero.hm.activity.PastProductActivity;
import com.lorvero.hm.activity.RealTimeGuessActivity;
import com.lorvero.hm.activity.SubscribeGuessDetailActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.view.IndexGuessSingleView;
import com.lorvero.hm.view.IndexGuideView;
import com.lorvero.hm.widgets.HomeMenuLayout;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home page, its promoted items, today's real-time guesses. */
public class HomeJobsTest extends AppTestBase {

	/**
	 * Prefix shared by the intent extra keys these screens read.
	 */
	private static final String EXTRA = "com.lorvero.hm.intent.extra.";

	@Test
	public void homeShowsPromotionsTilesAndClockRefreshesAndLeavesOnTwoBacks() {
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
		IndexGuessActivity home = openHome();
		ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bv_banner)).getChildAt(0);
		// The banner's second child holds one view per promotion in its first group, two here.
		assertEquals(2, ((ViewGroup) ((ViewGroup) banner.getChildAt(1)).getChildAt(0)).getChildCount());
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.hml_menu)).getChildCount());
		assertEquals(2, ((ListView) home.findViewById(R.id.bv_special)).getAdapter().getCount());
		assertEquals(2, ((ListView) home.findViewById(R.id.bv_cheap)).getAdapter().getCount());
		// the open and coming products first, then the ended one; the clock runs to the forecast's end
		assertEquals("三轮竞猜", tileText(home, R.id.mHomeguess01));
		assertEquals("两轮竞猜", tileText(home, R.id.mHomeguess03));
		// One second of looper time lets the tile clock tick once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text(home.findViewById(R.id.mHomeguess01), R.id.hdc_index_list).endsWith(" 正在进行"));
		assertEquals(home.getString(R.string.guess_index_end), text(home, R.id.tv_guess_index_to));
		((ViewGroup) home.findViewById(R.id.mHomeguess01)).getChildAt(0).performClick();
		Intent round = shadowOf(home).getNextStartedActivity();
		assertEquals(GuessPagerActivity.class.getName(), round.getComponent().getClassName());
		// The tile passes its round as 302 in guesstimePosition.
		assertEquals(302, round.getIntExtra(EXTRA + "guesstimePosition", 0));
		home.findViewById(R.id.iv_forecast).performClick();
		assertEquals(SubscribeGuessDetailActivity.class.getName() + " 401", opened(home));

		PullToRefreshScrollView scroll = home.findViewById(R.id.home_scroll_view);
		// setRefreshing returns true when a pull refresh started; its end shows the reload came
		// back.
		assertTrue(scroll.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		await(() -> !scroll.isRefreshing());

		// The first Back only toasts and leaves the screen open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.again_accord_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The previous manager is kept and restored in finally, so later tests never run with
		// NoExit.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Reached only if the second Back does not call System.exit.
			fail("the second Back within 2 s leaves the app");
		} catch (SecurityException leaving) {
			assertTrue(home.isFinishing());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void homeBannerTurnsItsPageByItself() {
		IndexGuessActivity home = openHome();
		ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bv_banner)).getChildAt(0);
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		int page = pager.getCurrentItem();
		// Six seconds of looper time turn the banner by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(page + 1, pager.getCurrentItem());
	}

	@Test
	public void eachPromotedItemOpensWhatItsTypeSays() {
		login("demo@hm.test", "demo123");
		IndexGuessActivity home = openHome();
		ViewPager banners = (ViewPager) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bv_banner)).getChildAt(0)).getChildAt(0);
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < banners.getChildCount(); i++) {
			banners.getChildAt(i).performClick();
			// getNextStartedActivity consumes the intent, so each click's screen is read before
			// the next click.
			opened.add(opened(home));
		}
		assertTrue(opened.contains(RealTimeGuessActivity.class.getName()));
		assertTrue(opened.contains(SubscribeGuessDetailActivity.class.getName() + " 401"));

		ViewGroup menu = home.findViewById(R.id.hml_menu);
		opened.clear();
		for (int i = 0; i < menu.getChildCount(); i++) {
			menu.getChildAt(i).performClick();
			opened.add(opened(home));
		}
		// Menu tiles in order: real-time guesses, forecast list, help page in the browser, product
		// 201.
		assertEquals(RealTimeGuessActivity.class.getName(), opened.get(0));
		assertEquals(GuessForecastListActivity.class.getName(), opened.get(1));
		assertEquals(WebBrowserActivity.class.getName() + " " + server.HmServer.url() + "/Api.tkx?Source=StaticPage&key=app_help", opened.get(2));
		assertEquals(MallDetailActivity.class.getName() + " 201", opened.get(3));

		// a web special gets the user's token; a pre-guess special opens its product
		ListView specials = home.findViewById(R.id.bv_special);
		// Rows are built straight from the adapter with no convertView, so no layout is needed
		// before clicking.
		specials.getAdapter().getView(0, null, specials).performClick();
		String web = opened(home);
		// The token differs per session, so only the prefix is checked, with the URL as failure
		// message.
		assertTrue(web, web.startsWith(WebBrowserActivity.class.getName() + " " + server.HmServer.url() + "/Api.tkx?Source=StaticPage&key=app_about&Token="));
		specials.getAdapter().getView(1, null, specials).performClick();
		assertEquals(SubscribeGuessDetailActivity.class.getName() + " 401", opened(home));
	}

	@Test
	public void realTimeTilesOpenTheirRoundAndTheGuidesLeadOn() {
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
		Activity realtime = Robolectric.buildActivity(RealTimeGuessActivity.class).setup().get();
		View root = realtime.getWindow().getDecorView();
		await(() -> find(root, "智能手环 B2") != null);
		View tile = find(root, "智能手环 B2");
		// Climbs from the text view through its parents to the IndexGuessSingleView tile that
		// takes the click.
		while (!(tile instanceof IndexGuessSingleView)) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		Intent round = shadowOf(realtime).getNextStartedActivity();
		assertEquals(GuessPagerActivity.class.getName(), round.getComponent().getClassName());
		assertEquals(302, round.getIntExtra(EXTRA + "guesstimePosition", 0));

		List<IndexGuideView> guides = new ArrayList<IndexGuideView>();
		// collect walks the tree depth first, so guides come in layout order: the first leads to
		// past products, the second to coming ones.
		collect(root, IndexGuideView.class, guides);
		((ViewGroup) guides.get(0).getChildAt(0)).performClick();
		assertEquals(PastProductActivity.class.getName(), opened(realtime));
		((ViewGroup) guides.get(1).getChildAt(0)).performClick();
		Intent coming = shadowOf(realtime).getNextStartedActivity();
		assertTrue(coming.getBooleanExtra(EXTRA + "commingSoon", false));
	}

	// ---- helpers ----

	private static IndexGuessActivity openHome() {
		IndexGuessActivity home = Robolectric.buildActivity(IndexGuessActivity.class).setup().get();
		ListView specials = home.findViewById(R.id.bv_special);
		ListView cheap = home.findViewById(R.id.bv_cheap);
		HomeMenuLayout menu = home.findViewById(R.id.hml_menu);
		// productsLoaded is read straight from the activity; all four must hold so any test can
		// read any section.
		await(() -> home.productsLoaded && specials.getAdapter() != null && cheap.getAdapter() != null
				&& menu.getChildCount() > 0);
		return home;
	}

	/** The next screen the activity started: its class, then the id or address it was given. */
	private static String opened(Activity activity) {
		// Throws NullPointerException when no screen was started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		String what = next.getComponent().getClassName();
		// Only the first extra present is appended, checked as productId (an int), then inId, then
		// the browser URL; for example product 401 gives the class name, a space and "401".
		if (next.hasExtra(EXTRA + "productId")) {
			what += " " + next.getIntExtra(EXTRA + "productId", 0);
		} else if (next.hasExtra(EXTRA + "inId")) {
			what += " " + next.getStringExtra(EXTRA + "inId");
		} else if (next.hasExtra(EXTRA + "WEB_BROWSER_URL")) {
			what += " " + next.getStringExtra(EXTRA + "WEB_BROWSER_URL");
		}
		return what;
	}

	private static String tileText(Activity home, int tile) {
		return ((TextView) home.findViewById(tile).findViewById(R.id.tv_index_list)).getText().toString();
	}

	/**
	 * Adds the view itself when it matches, then recurses into each child.
	 */
	private static <T> void collect(View view, Class<T> type, List<T> into) {
		if (type.isInstance(view)) {
			into.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, into);
			}
		}
	}

	/** Turns the app's System.exit into an exception the test can see. */
	private static final class NoExit extends SecurityManager {
		/**
		 * Allows every permission, so the test can also restore the old manager; only exit is
		 * refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}
}
