/*
 * Cancels the owning DialogProgressTask, passing true to cancel, whenever its progress dialog is
 * cancelled.
 */
package app.toolkit.util;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final DialogProgressTask owner;

    ProgressCancelListener(DialogProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.cancel(true);
    }
}
