package com.lorvero.hm.view;

import android.view.View;

/**
 * Dismisses the dialog on click only when it is cancelable.
 */
class ProgressDialogCancelListener implements View.OnClickListener {

    final CustomProgressDialog dialog;

    ProgressDialogCancelListener(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
