package com.lorvero.hm.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the six price boxes of the keypad: once a key has written its digit into the focused
 * box, asks the keypad's handler to move the focus on (message 24, MSG_MOVE_FOCUS).
 */
class PriceTextWatcher implements TextWatcher
{

	/**
	 * The keypad that owns the handler must be fully built before text can change, because every
	 * edit reads its handler.
	 */
	final GuessPriceInput priceInput;

	PriceTextWatcher(GuessPriceInput this_value)
	{
		super();
		priceInput = this_value;
	}

	public void afterTextChanged(Editable editable)
	{
		// This fires after any edit of the box, deletions included, so message 24 goes out for
		// each change and not only for new digits.
		priceInput.messageHandler.sendEmptyMessage(24);
	}

	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
	}
}
