/*
 * Restyles the title bar of the share SDK's authorization page: grey background, grey text, and
 * the right-hand button hidden and made unclickable.
 */
package com.lorvero.hm.adapter;

import android.graphics.Color;
import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.lorvero.app.R;

/**
 * 自定义授权页面
 */
public class ShareAuthorizeAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		getTitleLayout().setBackgroundResource(R.color.grays);
		getTitleLayout().getTvTitle().setTextColor(Color.parseColor("#838383"));
		getTitleLayout().getBtnRight().setVisibility(View.GONE);
		// Disabling clicks as well as hiding the button keeps it inert even if it is shown again.
		getTitleLayout().getBtnRight().setClickable(false);
	}

	@Override
	public void onDestroy() {}

}
