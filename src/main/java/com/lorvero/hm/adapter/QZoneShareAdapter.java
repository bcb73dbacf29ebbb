/*
 * Shows the QZone web share page as an untitled dialog and sets a custom title text.
 */
package com.lorvero.hm.adapter;

import android.view.Window;

import cn.sharesdk.tencent.qzone.QZoneWebShareAdapter;

import com.lorvero.app.R;

public class QZoneShareAdapter extends QZoneWebShareAdapter {

	@Override
	public void onCreate() {
		// Android requires window features to be requested before content is added, so the theme
		// and no-title calls come ahead of super.onCreate.
		getActivity().setTheme(android.R.style.Theme_Dialog);
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate();
		getTitleLayout().getTvTitle().setText(R.string.qzone_customer_share_style);
	}
}
