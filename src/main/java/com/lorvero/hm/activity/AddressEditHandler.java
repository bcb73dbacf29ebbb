/*
 * Runs on the handler's thread and turns save results into feedback: what 1 confirms, returns
 * RESULT_OK to the caller and closes the screen; what 2 reports failure and keeps the screen open;
 * other codes are ignored.
 */
package com.lorvero.hm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvero.app.R;

class AddressEditHandler extends Handler {

    final AddressEditActivity activity;

    AddressEditHandler(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1:
                Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
                toast.show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 2:
                // A missing "message" key gives null, which string concatenation prints as the
                // text null.
                String hint = activity.getResources().getString(R.string.save_failed) + bundle.getString("message");
                toast = Toast.makeText(activity, hint, Toast.LENGTH_SHORT);
                toast.show();

                break;

        }
    }

}
