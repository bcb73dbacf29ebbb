/*
 * Keypad dismiss handler that clears the keypad reference, closes the title and outside popups
 * with it, and makes the home time text clickable, or the subscribe one when no home text is set.
 */
package com.lorvero.hm.widgets;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{

	final GuessPriceInput owner;

	PopupDismissListener(GuessPriceInput this_value)
	{
		super();
		owner = this_value;
	}

	public void onDismiss()
	{
		owner.keypadPopup = null;
		owner.titlePopup.dismiss();
		owner.outsidePopup.dismiss();
		if (owner.homeTimeText != null)
		{
			owner.homeTimeText.setClickable(true);
		}
		else
		{
			owner.subscribeTimeText.setClickable(true);
		}
	}
}
