/*
 * Schedules one-shot wake-up alarms that broadcast the ADD_ALARM action with an id extra and a
 * text extra, and cancels them. Each schedule method compares its trigger time against
 * getLastSyncTime() added to the device clock, sets the alarm only if the trigger is still ahead,
 * and returns whether it did. Alarms are keyed by request code: start reminders use id and reward
 * alarms use -id. Setting the same code again replaces the earlier pending intent's extras and its
 * alarm.
 */
package com.lorvero.hm.sys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lorvero.hm.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Offers only static methods; the private constructor stops instances being made.
 */
public class AlarmHelper {
    private static volatile AlarmHelper instance = null;

    @SuppressWarnings("unused")
	private AlarmHelper() {
    }

    /**
     * 设置竞猜提醒，在开始前五分钟触发
     */
    public static boolean setDailyAlarm(Context context, int id, Date start, Date endTime, String msg) {
        // Formats times as HH:mm, so a start of 20:00 and an end of 21:30 become "20:00" and
        // "21:30".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String startInt = formatter.format(start);
        String endInt = formatter.format(endTime);
        // The reference "now" is the device time plus getLastSyncTime().
        long nowTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
        // The trigger is 300000 ms (five minutes) before start; a start of 20:00:00 gives
        // 19:55:00.
        long toDisTime = Long.valueOf(start.getTime()-5*60*1000);        
        long tostartTime = toDisTime - nowTime;      
        Logger.debug("====tostartTime======", tostartTime+"");
        // If the reference now is 19:50:00, the gap is 300000, which is above 0, so the alarm is
        // set. At 19:56 the gap is negative, nothing is scheduled, and the method returns false.
        if (tostartTime > 0) {
        	Logger.debug("====startTime======", toDisTime+"");
            final Intent i = new Intent();
            i.setAction("com.lorvero.hm.intent.action.ADD_ALARM");
            // For example "20:00-21:30 竞猜 " followed by msg.
            String content = startInt+"-"+endInt+" 竞猜 "+msg;
            Logger.debug("=====content begin====",content+"");
            i.putExtra("com.lorvero.hm.intent.extra.id", id);
            i.putExtra("com.lorvero.hm.intent.extra.content", content);
            // Request code id with FLAG_UPDATE_CURRENT: an existing pending intent with the same
            // action and code takes the new extras.
            PendingIntent sender = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(toDisTime);
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // The trigger uses wall-clock time and wakes the device; set replaces any alarm
            // already held for an equal pending intent.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            return true;
        }
        return false;
    }
    
    /**
     * 设置提醒，在开始前五分钟触发，内容为 msg
     */
    public static boolean setSilentAlarm(Context context, int id, Date start, Date endTime, String msg) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        formatter.format(start);
        formatter.format(endTime);
        long nowTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
        long toDisTime = Long.valueOf(start.getTime()-5*60*1000);        
        long tostartTime = toDisTime - nowTime;
        Logger.debug("====tostartTime======", tostartTime+"");
        if (tostartTime > 0) {
        	Logger.debug("====startTime======", toDisTime+"");
            final Intent i = new Intent();
            i.setAction("com.lorvero.hm.intent.action.ADD_ALARM");
            // The text is msg alone, without the time range.
            String content = msg;
            Logger.debug("=====content begin====",content+"");
            i.putExtra("com.lorvero.hm.intent.extra.id", id);
            i.putExtra("com.lorvero.hm.intent.extra.content", content);
            PendingIntent sender = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(toDisTime);
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            return true;
        }
        return false;
    }
    
    /**
     * 设置开奖提醒，在结束时触发，请求码为 id 的相反数
     */
    public static boolean setRewardAlarm(Context context, int id, Date start, Date endTime, String msg) {
    	
        // For id 7 the code is -7, distinct from start reminder code 7; only id 0 maps to the same
        // code.
        int setDplId = id * -1;
        long nowTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();              
        // Fires at the end time itself, with no five-minute lead.
        long toDisTime = endTime.getTime();        
        long tostartTime = toDisTime - nowTime;
        
        Logger.debug("====tostartTime======", tostartTime+"");
        if (tostartTime > 0) {
        	Logger.debug("====startTime======", toDisTime+"");               
            final Intent i = new Intent();             
            Logger.debug("=====content 开奖====",msg+"");
            i.setAction("com.lorvero.hm.intent.action.ADD_ALARM");
            i.putExtra("com.lorvero.hm.intent.extra.id", setDplId);
            Logger.debug("====dplId======", setDplId+"");
            i.putExtra("com.lorvero.hm.intent.extra.content", msg);
            PendingIntent sender = PendingIntent.getBroadcast(context, setDplId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(toDisTime);
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);          
            return true;
        }
        return false;
    }

    /**
     * 取消触发器
     */
    public static boolean cancelAlarm(Context context, int id) {
        final Intent i = new Intent();
        i.setAction("com.lorvero.hm.intent.action.ADD_ALARM");
        AlarmManager dm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no matching pending intent exists. Matching uses the
        // action and request code, not the extras, so a reward alarm is cancelled by passing -id.
        PendingIntent sender2 = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_NO_CREATE);
        if (sender2 != null) {
            dm.cancel(sender2);
        }
        // Returns true whether or not anything was cancelled.
        return true;
    }
}
