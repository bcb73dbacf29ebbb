/*
 * Dismisses the dialog it was built with when its view is clicked. WinnerListDialog attaches it to
 * the dialog's close button.
 */
package com.lorvero.hm.pager.data;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	/**
	 * 弹出框关闭事件监听器
	 */
	DismissClickListener(WinnerListDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	final WinnerListDialog owner;
	
}
