/*
 * Mirrors web page loading in the browser activity. The page title becomes the activity title, and
 * load progress drives the progress bar and the refresh button.
 */
package com.lorvero.hm.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvero.app.R;

class WebBrowserChromeClient extends WebChromeClient {
	final WebBrowserActivity activity;

	WebBrowserChromeClient(WebBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.setTitle(title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100 the bar is hidden and refresh is re-enabled. Below 100 the bar is shown and
		// refresh is disabled with its pressed-state image.
		if (newProgress == 100) {
			activity.unusedCounter++;
			// unusedCounter counts completed loads. Only the first one sends message 1 to
			// uiHandler after 1000 ms, and later completions skip it.
			if(activity.unusedCounter==1){
				Message msgChangeState = new Message();
				msgChangeState.what = 1;
				activity.uiHandler.sendMessageDelayed(msgChangeState,1000);
			}
			
			activity.refreshImage.setImageResource(R.drawable.mini_webview_refresh);
			activity.refreshLayout.setEnabled(true);
			activity.progressBar.setVisibility(View.GONE);
		} else {

			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.refreshLayout.setEnabled(false);
			activity.refreshImage.setImageResource(R.drawable.mini_webview_refresh_click);
		}
	}

}
