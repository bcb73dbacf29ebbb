/*
 * Animates one to three dots in a progress dialog. Each message with what 1 shows one more dot,
 * wrapping after three, and then sends another after 300 ms through the dialog's handler while the
 * dialog is showing.
 */
package com.lorvero.hm.view;

import android.os.Handler;
import android.os.Message;

import com.lorvero.hm.widgets.HmProgressDialog;

class ProgressDialogDotsHandler extends Handler {

    final HmProgressDialog dialog;
    private int dotCount;

    ProgressDialogDotsHandler(HmProgressDialog dialog) {
        dotCount = 0;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            StringBuilder sbTemp = new StringBuilder();
            // The count is reset before it is incremented, so it cycles 1, 2, 3, 1.
            if (dotCount >= 3) {
                dotCount = 0;
            }
            dotCount = dotCount + 1;
            for (int i = 0; i < dotCount; i++) {
                sbTemp.append('.');
            }

            dialog.tv_point.setText(sbTemp.toString());
            if (dialog.isShowing()) {
                dialog.handler.sendEmptyMessageDelayed(1, 300);
            } else {
                // Once the dialog is hidden the loop stops, and the next start shows one dot.
                dotCount = 0;
            }
        }

    }
}
