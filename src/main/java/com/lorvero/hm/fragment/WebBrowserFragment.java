/*
 * Hosts a WebView page with an optional bottom bar of back, forward and refresh buttons.
 * newInstance stores the URL, and onCreateView binds the bar, configures the WebView and loads the
 * URL. The inner WebViewClient handles every navigation: a URL the optional UrlFilter intercepts
 * opens in a new browser screen, and any other URL loads in place while the history buttons track
 * the WebView's history. setBottomBarVisible is read only in onCreateView, so it has to be called
 * before the view is created, whereas the filter is consulted on each navigation.
 */
package com.lorvero.hm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorvero.app.R;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.Logger;

public class WebBrowserFragment extends BaseFragment implements View.OnClickListener
{
	private static final String LOG_TAG = "<<<<<<<<WebBrowserFragment";

	private static final int DEFAULT_CODE = 1;

	private WebView webView;

	ProgressBar progressBar;

	private String url;

	private UrlFilter urlFilter;

	private LinearLayout goBackButton;

	private LinearLayout goForwardButton;

	private ImageView goBackIcon;

	private ImageView goForwardIcon;

	private boolean showBottomBar;

	LinearLayout refreshButton;

	ImageView refreshIcon;

	int loadCount = 0;

	WebChromeClient chromeClient = new WebBrowserChromeClient(this);

	Handler messageHandler = new WebBrowserHandler(this);

	/**
	 * Set when an intercepted cancel-order link is handed off; onResume spends it on one reload
	 * and clears it.
	 */
	boolean needsReload;

	public WebBrowserFragment()
	{
	}

	public static WebBrowserFragment newInstance(String url)
	{
		WebBrowserFragment fragment = new WebBrowserFragment();
		fragment.url = url;

		return fragment;
	}

	@Override
	protected void onPageStart()
	{
		super.onPageStart();
	}

	@Override
	protected void onPageEnd()
	{
		super.onPageEnd();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// webView stays null until onCreateView runs, so an early resume skips the reload and
		// keeps the flag for later.
		if (needsReload && webView != null)
		{
			webView.reload();
			needsReload = false;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null parent, the layout parameters of the layout's root element are not applied
		// from a container.
		View view = inflater.inflate(R.layout.web_browser, null);
		goBackButton = (LinearLayout) view.findViewById(R.id.goBackBtn);
		goForwardButton = (LinearLayout) view.findViewById(R.id.goForwardBtn);
		refreshButton = (LinearLayout) view.findViewById(R.id.refreshBtn);

		goBackIcon = (ImageView) view.findViewById(R.id.gobackimg);
		goForwardIcon = (ImageView) view.findViewById(R.id.goforwardimg);
		refreshIcon = (ImageView) view.findViewById(R.id.refreshimg);

		progressBar = (ProgressBar) view.findViewById(R.id.webProgress);

		webView = (WebView) view.findViewById(R.id.webBrowserShow);
		// Must follow the webView lookup, because initWebView configures and loads that view.
		initWebView();

		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		// 返回按钮是否显示
		if (!showBottomBar)
		{
			view.findViewById(R.id.MyLayout_bottom).setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocus();
		webView.loadUrl(url);
		Logger.debug(LOG_TAG, "<<<<<<<url = " + url);
		webView.setWebViewClient(new BrowserWebViewClient());
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.goBackBtn:
				// Each history button does nothing when the WebView has no entry in that
				// direction.
				if (webView.canGoBack())
					webView.goBack();
				break;
			case R.id.refreshBtn:
				webView.reload();
				break;
			case R.id.goForwardBtn:
				if (webView.canGoForward())
					webView.goForward();
				break;
			default:
				break;
		}

	}

	class BrowserWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Logger.debug("<<<<<<<<WebBrowserFragment", "<<<<<<< shouldOverrideUrlLoading url = " + url);

			// Without a filter, every URL loads in place.
			if (urlFilter != null && urlFilter.shouldInterceptUrl(url))
			{
				// The reload flag is set only on this intercepted path, so a cancel-order link
				// that loads in place does not set it.
				if (url.contains("act=cancel_order"))
					needsReload = true;
				ActivityNavigator.openWebBrowser(getActivity(), url);
			} else
			{
				// Because this method returns true, the WebView does not load the URL itself, so
				// this explicit loadUrl is the only load for URLs that are not intercepted.
				view.loadUrl(url);
				// Button states are refreshed from the history both here and in onPageStarted.
				goBackButton.setEnabled(webView.canGoBack());
				if (webView.canGoBack())
					goBackIcon.setImageResource(R.drawable.mini_webview_back);
				else
					goBackIcon.setImageResource(R.drawable.mini_webview_back_disable);

				goForwardButton.setEnabled(webView.canGoForward());
				if (webView.canGoForward())
					goForwardIcon.setImageResource(R.drawable.mini_webview_forward);
				else
					goForwardIcon.setImageResource(R.drawable.mini_webview_forward_disable);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Only the back icon is refreshed here; the back button's enabled state and the
			// forward controls are left as they are.
			if (webView.canGoBack())
				goBackIcon.setImageResource(R.drawable.mini_webview_back);
			else
				goBackIcon.setImageResource(R.drawable.mini_webview_back_disable);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			goBackButton.setEnabled(webView.canGoBack());
			if (webView.canGoBack())
				goBackIcon.setImageResource(R.drawable.mini_webview_back);
			else
				goBackIcon.setImageResource(R.drawable.mini_webview_back_disable);

			goForwardButton.setEnabled(webView.canGoForward());
			if (webView.canGoForward())
				goForwardIcon.setImageResource(R.drawable.mini_webview_forward);
			else
				goForwardIcon.setImageResource(R.drawable.mini_webview_forward_disable);
		}
	}

	/**
	 * showBottomBar is read only in onCreateView, so a change after the view exists has no effect
	 * on the shown bar.
	 */
	public boolean isBottomBarVisible()
	{
		return showBottomBar;
	}

	public void setBottomBarVisible(boolean showBottomBar)
	{
		this.showBottomBar = showBottomBar;
	}

	public UrlFilter getUrlFilter()
	{
		return urlFilter;
	}

	public void setUrlFilter(UrlFilter urlFilter)
	{
		this.urlFilter = urlFilter;
	}

	// Decides whether a URL is handed off instead of being loaded in this WebView
	public interface UrlFilter
	{
		boolean shouldInterceptUrl(String url);
	}

	/**
	 * Intercepts any URL not containing the mall order app address, and also any URL with act=view
	 * or act=cancel_order, even inside that app. For example, a mall order URL carrying neither
	 * parameter stays in this WebView, while the same URL with act=view opens in a new screen.
	 */
	public static class ExternalUrlFilter implements UrlFilter
	{
		@Override
		public boolean shouldInterceptUrl(String url)
		{
			// All three tests are plain substring matches on the whole URL string.
			return !url.contains(ApiUrls.getMallOrderApp()) || url.contains("act=view") || url.contains("act=cancel_order");
		}
	}
}
