/*
 * Dismiss handler that drops the owner's outside popup reference once that popup closes.
 */
package com.lorvero.hm.widgets;

import android.widget.PopupWindow;

class SecondaryPopupDismissListener implements PopupWindow.OnDismissListener
{

	final GuessPriceInput owner;

	SecondaryPopupDismissListener(GuessPriceInput this_value)
	{
		super();
		owner = this_value;
	}

	public void onDismiss()
	{
		owner.outsidePopup = null;
	}

}
