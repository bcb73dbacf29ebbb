/*
 * On any button click, dismisses the dialog and then calls the callback's onResult, if a callback
 * was given.
 */
package com.lorvero.hm.view;

import android.content.DialogInterface;

import com.lorvero.hm.util.DialogHelper;

class DialogDismissActionListener
    implements DialogInterface.OnClickListener
{

    private final DialogHelper.DialogCallback callback;

    DialogDismissActionListener(DialogHelper.DialogCallback dialogShownCallback)
    {
        callback = dialogShownCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissal comes first, so onResult runs after the dialog has been dismissed.
        dialog.dismiss();
        if (callback != null)
            callback.onResult();
    }
}
