/*
 * Switches the activity's mobileBottomLine underline to the theme colour when the watched
 * phone-number field gains focus, and back to the page background colour when it loses focus.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

/**
 * 	输入手机号码获取焦点监听器
 */
class BindingMobileInputFocusListener implements
		View.OnFocusChangeListener {
	
	final BindingMobileActivity activity;

	BindingMobileInputFocusListener(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View _view, boolean _hasFocus) {
		if(_hasFocus){
			activity.mobileBottomLine.setBackgroundResource(R.color.color_app_theme);
		}else{
			activity.mobileBottomLine.setBackgroundResource(R.color.home_bg_color);
		}
		
	}

}
