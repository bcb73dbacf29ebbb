/*
 * Closes the dialog passed at construction whenever the view it is registered on is clicked,
 * without checking which view it was.
 */
package com.lorvero.hm.view;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final WinnersListDialog owner;
    private final Dialog dialog;

    DismissDialogClickListener(WinnersListDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
