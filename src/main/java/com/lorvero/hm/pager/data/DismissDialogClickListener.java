/*
 * Click listener that dismisses the dialog it was built with; it holds its owning
 * GuessWinnerListDialog but onClick never uses it.
 */
package com.lorvero.hm.pager.data;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final GuessWinnerListDialog owner;
    private final Dialog dialog;

    DismissDialogClickListener(GuessWinnerListDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
