/*
 * Minus-button handler for the quantity view: lowers num by one, writes it into the quantity
 * field, then calls refreshUI so the rest of the view follows.
 */
package com.lorvero.hm.widgets;

import android.view.View;

class MallNumDecrementListener implements View.OnClickListener
{

	final MallNumView mallNumView;

	MallNumDecrementListener(MallNumView this_value)
	{
		super();
		mallNumView = this_value;
	}

	public void onClick(View view)
	{
		MallNumView mallnumview = mallNumView;
		mallnumview.num = mallnumview.num - 1;
		mallNumView.et_mall_num.setText((new StringBuilder()).append(mallNumView.num).toString());
		mallNumView.refreshUI();
	}
}
