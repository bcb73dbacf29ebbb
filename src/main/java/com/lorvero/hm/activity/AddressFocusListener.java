/*
 * Recolors the address line view when the address field gains or loses focus: the theme color
 * while focused, the color_g1 resource otherwise.
 */
package com.lorvero.hm.activity;

import android.view.View;

import com.lorvero.app.R;

class AddressFocusListener implements View.OnFocusChangeListener {
	final AddressEditActivity activity;

	AddressFocusListener(AddressEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
		// The view is looked up again on each focus change, so it must exist in the current
		// layout.
		View mView = activity.findViewById(R.id.iv_addr_line_area);
		if (hasFocus) {
			mView.setBackgroundResource(R.color.color_app_theme);
		} else {
			mView.setBackgroundResource(R.color.color_g1);
		}
	}
}
