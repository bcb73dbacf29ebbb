/*
 * Shows a DigitalClock that follows the system 12/24-hour setting and, while attached to a window,
 * drives a FavoriteDigitalClockTicker built around this view. A ContentObserver on system settings
 * re-runs setFormat on any change. It is registered at construction, unregistered and nulled on
 * detach, and registered again on the next attach. The static dealStartTime and dealEndTime turn a
 * count of seconds into a countdown label and set the shared statusDrawable, using the static
 * context stored by the most recently constructed clock.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.lorvero.app.R;

import java.util.Calendar;

public class FavoriteDigitalClock extends DigitalClock {
 
	private final static String FORMAT_24H = "k:mm";
	private final static String FORMAT_12H = "h:mm aa";
	
    Calendar mCalendar;
    private String mFormat;
    /**
     * Static, so all instances share it and each new clock replaces it. dealStartTime and
     * dealEndTime read it, so at least one clock must be constructed before they are called.
     */
    static Context context;
    private FormatChangeObserver mFormatChangeObserver;
    Runnable mTicker;
    Handler mHandler;
    long startTime,endTime;
    boolean mTickerStopped = false;
    /**
     * Overwritten by each dealStartTime or dealEndTime call, so it holds the drawable for
     * whichever label was built last.
     */
    static Drawable statusDrawable;
    private ClockListener mClockListener;
    public FavoriteDigitalClock(Context context) {
        super(context);
        initClock(context);
    }

    public FavoriteDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
    	this.context = context;
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mFormatChangeObserver = new FormatChangeObserver();
        // Passing true watches every URI under system settings, not only the time format entry, so
        // unrelated setting changes also re-run setFormat.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        
        setFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        // Handler() binds to the looper of the calling thread, which for attach is the UI thread;
        // onDetachedFromWindow uses it to cancel a queued tick.
        mHandler = new Handler();
        // Non-null on the first attach because initClock already registered the observer. It is
        // null only after a detach, so reattaching registers again and picks up any format change
        // missed while detached.
        if (mFormatChangeObserver == null) {
            mFormatChangeObserver = new FormatChangeObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);
            setFormat();
        }

        mTicker = new FavoriteDigitalClockTicker(this);
        // The first tick runs synchronously inside onAttachedToWindow.
        mTicker.run();
    }

    public static String dealStartTime(long endTime){
        StringBuffer sb = new StringBuffer();
        // The argument is a count of seconds. Example: 90061 gives 1 day, 1 hour, 1 minute and 1
        // second; since days > 0 the label is the prefix, a space, then 1天01:01, with the seconds
        // dropped. 3725 gives 0 days and the prefix followed by 01:02:05.
        long days = endTime / (60 * 60 * 24);  
        long hours = (endTime % (60 * 60 * 24)) / (60 * 60);  
        long minutes = (endTime % (60 * 60 * 24)) % (60 * 60) / 60;  
        long seconds = (endTime % (60 * 60 * 24)) % (60 * 60) % 60;
        String day = String.valueOf(days);
        String hour = timeStrFormat(String.valueOf(hours));
        String minute = timeStrFormat(String.valueOf(minutes));
        String second = timeStrFormat(String.valueOf(seconds));
        if (days > 0) {
            sb.append(context.getResources().getString(R.string.guess_product_to)).append(" ").append(day).append("天").append(hour).append(":").append(minute);
            statusDrawable = context.getResources().getDrawable(R.drawable.corners_guess_time);
        }else{
            sb.append(context.getResources().getString(R.string.guess_product_to)).append(" ").append(hour).append(":").append(minute).append(":").append(second);
            statusDrawable = context.getResources().getDrawable(R.drawable.corners_guess_time);
        }
        return sb.toString();
    }
    
    /**
     * Same split and layout as dealStartTime, but with the guess_product_ing prefix and the
     * corners_guessing_time drawable.
     */
    public static String dealEndTime(long endTime){
        StringBuffer sb = new StringBuffer();
        long days = endTime / (60 * 60 * 24);  
        long hours = (endTime % (60 * 60 * 24)) / (60 * 60);  
        long minutes = (endTime % (60 * 60 * 24)) % (60 * 60) / 60;  
        long seconds = (endTime % (60 * 60 * 24)) % (60 * 60) % 60;
        String hour = timeStrFormat(String.valueOf(hours));
        String minute = timeStrFormat(String.valueOf(minutes));
        String second = timeStrFormat(String.valueOf(seconds));
        String day = String.valueOf(days);
        if (days > 0) {
            sb.append(context.getResources().getString(R.string.guess_product_ing)).append(" ").append(day).append("天").append(hour).append(":").append(minute);
            statusDrawable = context.getResources().getDrawable(R.drawable.corners_guessing_time);
        }else{
            sb.append(context.getResources().getString(R.string.guess_product_ing)).append(" ").append(hour).append(":").append(minute).append(":").append(second);
            statusDrawable = context.getResources().getDrawable(R.drawable.corners_guessing_time);
        }
        return sb.toString();
    }
    /**
     * Pads a one-character number to two by prepending "0", since int 0 plus a String
     * concatenates: "7" becomes "07". Longer strings are returned unchanged, including a negative
     * such as "-5" that a negative input yields.
     */
    private static String timeStrFormat(String str){
        switch (str.length()) {
            case 1:
                str = 0 + str;
                break;
            default:
                break;
        }
        return str;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticker checks this flag and stops rescheduling once the view leaves the window; a
        // tick that is already queued is removed.
        mTickerStopped = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTicker);
        }
        if (mFormatChangeObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
            mFormatChangeObserver = null;
        }
    }

    public void setEndTime(long endTime){
        this.endTime =endTime;
    }
    
    public final void setStartTime(long startTime){
        this.startTime =startTime;
    }
    /**
     * Pulls 12/24 mode from system settings
     */
    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    private void setFormat() {
        if (get24HourMode()) {
            mFormat = FORMAT_24H;
        } else {
            mFormat = FORMAT_12H;
        }
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            // The observer's Handler is created on the constructing thread, so onChange and
            // setFormat run on that thread's looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }
    

    public void setClockListener(ClockListener listener) {
        this.mClockListener = listener;
    }
    
    public interface ClockListener {
        public void onClockUpdate();
    }

}
