/*
 * Dialog callback that, when the dialog reports a result, starts a LoginLogoutTask and hands it
 * this listener, through which the task reaches the stored activity.
 */
package com.lorvero.hm.activity;

import com.lorvero.hm.util.DialogHelper;

class AccountSettingActionListener implements DialogHelper.DialogCallback {

    final AccountSettingActivity activity;

    AccountSettingActionListener(AccountSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult() {

        new LoginLogoutTask(this).execute("");
    }
}
