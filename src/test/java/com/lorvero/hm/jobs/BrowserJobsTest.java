package com.lorvero.hm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.app.R;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.activity.AddressListActivity;
import com.lorvero.hm.activity.UserCenterActivity;
import com.lorvero.hm.activity.WebBrowserActivity;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ActivityNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser, its bar, and the links it handles itself. */
public class BrowserJobsTest extends AppTestBase {

	@Test
	public void browserFollowsLinksAndGoesBackForwardAndRefreshes() {
		WebBrowserActivity browser = open(page("app_help"));
		WebView web = (WebView) browser.findViewById(R.id.webBrowserShow);
		assertEquals(page("app_help"), web.getUrl());
		// from here on pages load as in a phone's web view, which keeps each page it shows in its history
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		shadowOf(web).pushEntryToHistory(page("app_help"));
		follow(web, page("app_about"));
		follow(web, page("user_protocol"));
		View back = browser.findViewById(R.id.goBackBtn);
		// Two links followed after the first page leave something to go back to.
		assertTrue(back.isEnabled());

		back.performClick();
		assertEquals(page("app_about"), web.getUrl());
		browser.findViewById(R.id.goForwardBtn).performClick();
		assertEquals(page("user_protocol"), web.getUrl());
		browser.findViewById(R.id.refreshBtn).performClick();
		// Refresh shows up only as a reload call counted by the shadow; the URL stays the same.
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// shop app links are not loaded
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tmall://detail?id=201");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item.example/201");
		// The shown page is unchanged, so neither app link was loaded.
		assertEquals(page("user_protocol"), web.getUrl());
	}

	@Test
	public void hmLinksDoTheirActionsAndAskForLoginWhenLoggedOut() {
		// Logged out, both account actions toast the not-logged-in text and start nothing.
		AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
		WebBrowserActivity browser = open(page("app_help"));
		WebView web = (WebView) browser.findViewById(R.id.webBrowserShow);
		WebViewClient client = shadowOf(web).getWebViewClient();
		ShadowActivity shadow = shadowOf(browser);
		for (String action : new String[] { "USERCONSIGNEE", "USERCENTER" }) {
			// Cleared on each pass so the assertion reads only this pass's toast.
			ShadowToast.reset();
			client.shouldOverrideUrlLoading(web, "hm://app?Action=" + action);
			assertEquals(browser.getString(R.string.you_not_login), ShadowToast.getTextOfLatestToast());
			assertNull(shadow.getNextStartedActivity());
		}

		login("demo@hm.test", "demo123");
		client.shouldOverrideUrlLoading(web, "hm://app?Action=USERCONSIGNEE");
		// Account actions start their screens for a result, so they are read with
		// getNextStartedActivityForResult.
		assertEquals(AddressListActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
		// The lower-case action still opens the user centre, so action names match regardless of
		// case.
		client.shouldOverrideUrlLoading(web, "hm://app?Action=usercenter");
		assertEquals(UserCenterActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

		// BACK presses the Back key, which closes a browser with no page to go back to; Robolectric
		// drops injected keys, so the test presses it as the link would
		String shown = web.getUrl();
		client.shouldOverrideUrlLoading(web, "hm://app?Action=BACK");
		// BACK loads nothing itself; the shown URL stays as it was.
		assertEquals(shown, web.getUrl());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());

		// A second browser is opened because the first is already finishing.
		WebBrowserActivity other = open(page("app_help"));
		WebView otherWeb = (WebView) other.findViewById(R.id.webBrowserShow);
		shadowOf(otherWeb).getWebViewClient().shouldOverrideUrlLoading(otherWeb, "hm://app?Action=CLOSE");
		assertTrue(other.isFinishing());
	}

	/** A tap on a link: the page loads and enters the history. */
	private static void follow(WebView web, String url) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		shadowOf(web).pushEntryToHistory(url);
		// Idling the main looper runs work the client posted before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WebBrowserActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
		intent.putExtra(ActivityNavigator.WEB_BROWSER_URL_EXTRA, url);
		return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
	}

	/** A static page of the server stand-in. */
	private static String page(String key) {
		// Each static page is addressed by its key on the server's Api.tkx endpoint.
		return server.HmServer.url() + "/Api.tkx?Source=StaticPage&key=" + key;
	}
}
