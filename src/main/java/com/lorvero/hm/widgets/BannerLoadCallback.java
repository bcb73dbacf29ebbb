package com.lorvero.hm.widgets;

import com.lorvero.app.request.ResultCallback;

/**
 * Shows a loaded page in the banner, then passes every result on to the banner's own callback.
 */
class BannerLoadCallback implements ResultCallback
{

	final BannerView bannerView;

	BannerLoadCallback(BannerView this_value)
	{
		super();
		bannerView = this_value;
	}

	public void callback(int result, String message, Object data)
	{
		// Only a success refreshes the banner. The outer callback also hears failures.
		if (result == RESULT_SUCCESS)
		{
			bannerView.refreshUI(data);
		}
		if (bannerView.callback != null)
		{
			bannerView.callback.callback(result, message, data);
		}
	}
}
