/*
 * AsyncTask that logs the user out for the account-settings listener's activity. onPreExecute
 * shows that activity's progress dialog, creating it if absent. doInBackground calls
 * AccountManager.logout on the worker thread. onPostExecute dismisses the dialog, returns to
 * IndexGuessActivity with the relogin extra and finishes the settings activity.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.widgets.HmProgressDialog;

class LoginLogoutTask extends AsyncTask<String, Boolean, String> {
    final AccountSettingActionListener owner;

    LoginLogoutTask(AccountSettingActionListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(String... params) {
        return this.logout(params);
    }

    @Override
    protected void onPostExecute(String result) {
        this.restartIndexAfterRelogin(result);
    }

    protected String logout(String... params) {
        AccountManager.getInstance().logout(owner.activity);
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (owner.activity.progressDialog == null) {
            owner.activity.progressDialog = new HmProgressDialog(owner.activity);
        }
        owner.activity.progressDialog.show();
    }

    protected void restartIndexAfterRelogin(String result) {
        // Runs from onPostExecute on the UI thread. The dialog is dismissed only if it exists and
        // is still showing.
        super.onPostExecute(result);
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        // 重新启动主页
        Intent intent = new Intent();
        intent.setClass(owner.activity, IndexGuessActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing IndexGuessActivity to the front, closing
        // the activities above it, and delivers this intent to that instance instead of creating
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("com.lorvero.hm.intent.extra.RELOGI", true);
        owner.activity.startActivity(intent);

        // The settings activity finishes after the index is started, so back navigation does not
        // return to it.
        owner.activity.finish();
    }
}
