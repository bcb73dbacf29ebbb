/*
 * On a time, date or time-zone change broadcast, constructs SyncSystemTime with the receiving
 * context to sync the system time again; any other action is only logged.
 */
package com.lorvero.hm.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.SyncSystemTime;

public class TimeChangedReceiver extends BroadcastReceiver {

    /**
     * These match Intent.ACTION_TIME_CHANGED, ACTION_DATE_CHANGED and ACTION_TIMEZONE_CHANGED;
     * HmApplication's filter registers only the first and third.
     */
    private static final String ACTION_TIME_SET = "android.intent.action.TIME_SET";

    private static final String ACTION_DATE_CHANGED = "android.intent.action.DATE_CHANGED";

    private static final String ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("===TimeChangedReceiver===", "=====" + intent.getAction() + "=====");
        this.context = context;
        //系统时间变化/修改
        if (ACTION_TIME_SET.equals(intent.getAction())
                || ACTION_DATE_CHANGED.equals(intent.getAction())
                || ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            //当系统时间变化/修改、日期变化/修改、时区变化/修改时，再次同步系统时间
            new SyncSystemTime(this.context);
        }
    }

}
