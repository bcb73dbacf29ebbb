/*
 * Dismisses its HmProgressDialog on click only when the dialog's cancelable flag is set; otherwise
 * the click does nothing.
 */
package com.lorvero.hm.view;

import android.view.View;

import com.lorvero.hm.widgets.HmProgressDialog;

class ProgressDialogCancelListener implements View.OnClickListener {

    final HmProgressDialog dialog;

    ProgressDialogCancelListener(HmProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
