/*
 * Clears the owner's popup reference when the popup is dismissed, so the next showToast creates a
 * new window.
 */
package com.lorvero.hm.view;

import android.widget.PopupWindow;

class ToastDismissListener implements PopupWindow.OnDismissListener {

	final ToastPopup owner;

	ToastDismissListener(ToastPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.popup = null;
	}
}
