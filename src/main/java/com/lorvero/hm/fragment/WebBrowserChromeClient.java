/*
 * Progress listener for the web view fragment. While a page loads, it shows the progress bar,
 * disables the refresh button and shows the pressed refresh icon. When progress reaches 100, it
 * counts the completed load, restores the button and icon, and hides the bar.
 */
package com.lorvero.hm.fragment;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvero.app.R;

class WebBrowserChromeClient extends WebChromeClient {
	final WebBrowserFragment fragment;

	WebBrowserChromeClient(WebBrowserFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Titles are ignored.
	 */
	public void onReceivedTitle(WebView view, String title) {
	}

	public void onProgressChanged(WebView view, int newProgress) {
		this.fragment.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			// loadCount grows by one each time progress reports 100.
			this.fragment.loadCount = (1 + this.fragment.loadCount);
			// Only notify after the first page has finished loading
			if (this.fragment.loadCount > 1) {
				Message lMsg = new Message();
				lMsg.what = 1;
				// Code 1 goes to messageHandler 300 ms later. For example, the first completion
				// makes loadCount 1 and posts nothing; the next makes it 2 and posts.
				this.fragment.messageHandler.sendMessageDelayed(
						lMsg, 300L);
			}
			this.fragment.refreshIcon
					.setImageResource(R.drawable.mini_webview_refresh);
			this.fragment.refreshButton.setEnabled(true);
			this.fragment.progressBar.setVisibility(View.GONE);
		} else {
			// This makes the bar visible again after an earlier completion hid it.
			if (this.fragment.progressBar.getVisibility() == View.GONE) {
				this.fragment.progressBar.setVisibility(View.VISIBLE);
			}
			this.fragment.refreshButton.setEnabled(false);
			this.fragment.refreshIcon
					.setImageResource(R.drawable.mini_webview_refresh_click);
		}
	}
}
