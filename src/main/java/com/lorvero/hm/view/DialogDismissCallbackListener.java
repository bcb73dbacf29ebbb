/*
 * On any button click, closes the dialog and then calls onResult on the stored callback, which may
 * be null.
 */
package com.lorvero.hm.view;

import android.content.DialogInterface;

import com.lorvero.hm.util.DialogHelper;

class DialogDismissCallbackListener
    implements DialogInterface.OnClickListener
{

    private final DialogHelper.DialogCallback callback;

    DialogDismissCallbackListener(DialogHelper.DialogCallback pasTxtCallback)
    {
        callback = pasTxtCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed before the callback runs, whichever button was pressed.
        dialog.dismiss();
        if (callback != null)
            callback.onResult();
    }
}
