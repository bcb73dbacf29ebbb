/*
 * Switches the activity's verification-code underline, codeBottomLine, to the theme colour while
 * the watched field has focus, and back to the page background colour when focus leaves.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

/**
 * 	输入验证码焦点监听器
 */
class BindingMobileFieldFocusListener implements
		View.OnFocusChangeListener {
	
	final BindingMobileActivity activity;

	BindingMobileFieldFocusListener(BindingMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View _view, boolean _hasFocus) {
		if(_hasFocus){
			activity.codeBottomLine.setBackgroundResource(R.color.color_app_theme);
		}else{
			activity.codeBottomLine.setBackgroundResource(R.color.home_bg_color);
		}

	}

}
