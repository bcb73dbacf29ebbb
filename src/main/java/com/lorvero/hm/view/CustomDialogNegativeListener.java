/*
 * Forwards a click on a custom dialog's negative button to the builder's negative listener,
 * passing the dialog and BUTTON_NEGATIVE.
 */
package com.lorvero.hm.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogNegativeListener
    implements View.OnClickListener
{

    final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    CustomDialogNegativeListener(CustomDialog.Builder builder, CustomDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The builder's listener is read when the click happens, so it has to be set by then.
        builder.negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
