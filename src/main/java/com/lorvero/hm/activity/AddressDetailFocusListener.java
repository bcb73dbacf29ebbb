/*
 * Colours the underline view below the address detail field, using the theme colour while the
 * watched view has focus and a neutral grey colour once focus leaves it.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class AddressDetailFocusListener implements View.OnFocusChangeListener {
	
	final AddressEditActivity activity;

	AddressDetailFocusListener(AddressEditActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		View lineView = activity.findViewById(R.id.iv_addr_line_detail);
		if (hasFocus) {
			lineView.setBackgroundResource(R.color.color_app_theme);
		} else {
			lineView.setBackgroundResource(R.color.color_g1);
		}
	}

}
