/*
 * Forwards a click on a custom dialog's positive button to the builder's positive listener,
 * passing the dialog and BUTTON_POSITIVE.
 */
package com.lorvero.hm.view;

import android.content.DialogInterface;
import android.view.View;

class CustomDialogPositiveListener
    implements View.OnClickListener
{

    final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    CustomDialogPositiveListener(CustomDialog.Builder builder, CustomDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The builder's listener is read when the click happens, so it has to be set by then.
        builder.positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
