// Stand-in for ShareSDK's AuthorizeAdapter: the app's hook into the SDK's sign-in page, which this stand-in never shows.
package cn.sharesdk.framework.authorize;

import android.app.Activity;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

	public void onCreate() {
	}

	public void onDestroy() {
	}

	/** The sign-in page's activity; there is no page here, so none. */
	public Activity getActivity() {
		return null;
	}

	/** The sign-in page's title bar; there is no page here, so none. */
	public TitleLayout getTitleLayout() {
		return null;
	}
}
