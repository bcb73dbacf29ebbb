/*
 * Dismiss handler that drops the owner's title popup reference once that popup closes.
 */
package com.lorvero.hm.widgets;

import android.widget.PopupWindow;

class PrimaryPopupDismissListener implements PopupWindow.OnDismissListener
{

	final GuessPriceInput owner;

	PrimaryPopupDismissListener(GuessPriceInput this_value)
	{
		super();
		owner = this_value;
	}

	public void onDismiss()
	{
		owner.titlePopup = null;
	}
}
