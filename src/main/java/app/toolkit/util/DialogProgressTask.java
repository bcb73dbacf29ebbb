/*
 * Runs a network task that can show a ToolkitProgressDialog while it works. onPreExecute creates
 * and shows the dialog. onStateChanged sends each state through publishProgress to
 * onProgressUpdate and updateProgress, which retitle the dialog, and handleResult dismisses it
 * before passing the result on. These steps share the progressDialog field, which stays null
 * unless showProgress was true when onPreExecute ran.
 */
package app.toolkit.util;

import android.content.Context;

import yjc.toolkit.system.ErrorListener;
import yjc.toolkit.system.ValueCallback;
import yjc.toolkit.widget.ToolkitProgressDialog;

final class DialogProgressTask extends NetTask {

    private final boolean showProgress;
    private ToolkitProgressDialog progressDialog;

    public DialogProgressTask(Context context, NetSettings settings, Object tag,
                              ErrorListener errorListener, ValueCallback result) {
        super(context, settings, tag, errorListener, result);

        // The flag is read once, from the settings' isCacheEnabled value, and every dialog step
        // checks it.
        showProgress = settings.isCacheEnabled();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((NetTask2) values[0]);
    }

    @Override
    protected void handleResult(NetResult result) {
        if (this.showProgress && progressDialog != null) {
            progressDialog.dismiss();
        }
        super.handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        if (this.showProgress) {
            Context context = getContext();
            NetSettings settings = getSettings();

            progressDialog = new ToolkitProgressDialog(context, true);

            settings.getTitle();
            // The user can cancel the dialog, and with it this task, only when isNotify is set.
            if (settings.isNotify()) {
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            }
            else {
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    protected void updateProgress(NetTask2 ...states) {
        if (this.showProgress && progressDialog != null) {
            NetTask2 state = states[0];
            progressDialog.setTitle(state.getTitle());
        }
    }

    @Override
    protected void onStateChanged(NetStatus type, NetTask2 state) {
        if (showProgress && getSettings().isVerbose()) {
            publishProgress(state);
        }
    }
}
