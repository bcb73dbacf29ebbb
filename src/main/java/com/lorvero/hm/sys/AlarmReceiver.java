/*
 * Handles the add-alarm broadcast: it reads an id from the extras and, only while the app is not
 * in the background, wakes the screen briefly and posts a notification with the intent's content
 * text. The wake lock is created in acquireWakeLock and released right after the notification;
 * both use the context saved at the start of onReceive, so it must be set first.
 */
package com.lorvero.hm.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {

    private android.os.PowerManager.WakeLock wakeLock = null;

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if ("com.lorvero.hm.intent.action.ADD_ALARM".equals(action)) {
            Bundle bundle = intent.getExtras();
            // The id is only logged here.
            int id = bundle.getInt("com.lorvero.hm.intent.extra.id");

            Logger.debug("=====id========", ((Integer) id).toString());
            if (!ActivityNavigator.isAppInBackground(context)) {
                acquireWakeLock(500L);
                //展示通知
                NotificationHelper.showNotification(context, intent.getStringExtra("com.lorvero.hm.intent.extra.content"),
                        1);
                releaseWakeLock();
            }
        }

    }

    /**
     * The lock is taken with a timeout, so it lapses after acquireTimeout milliseconds (500 from
     * onReceive) even without release. While wakeLock is non-null, another call builds no new
     * lock.
     */
    public void acquireWakeLock(long acquireTimeout) {
        if (wakeLock == null) {
            String tag = "AlarmReceiver";
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm
                    .newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE), tag);

            wakeLock.acquire(acquireTimeout);
        }
    }

    /**
     * Clearing the field after release lets the next acquireWakeLock build a fresh lock.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
