/*
 * Extends DigitalClock with countdown text helpers and ticker control. Constructors store the
 * context in a static field and register an observer on system settings that keeps a 12 or 24 hour
 * pattern in mFormat. Attaching to a window re-registers that observer and starts an
 * SgdClockTicker on a new Handler; detaching stops the ticker and unregisters the observer. The
 * static dealStartTime and dealEndTime turn a count of seconds into day, hour, minute and second
 * text with localized labels, and they read the static context, so an instance must be constructed
 * before they are called.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.lorvero.app.R;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

import java.util.Calendar;

/**
 * 倒计时文本类 用于竞猜倒计时
 */
public class SGDGuessTimeClock extends DigitalClock {
    long endTime;
    long startTime;
    public int num;
    public int totalNum;
    public DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig;
    Calendar mCalendar;
    /**
     * Shared by all instances and replaced by each new one; the static text helpers load their
     * string resources through it.
     */
    static Context context;
    private final static String m12 = "h:mm aa";
    private final static String m24 = "k:mm";
    private FormatChangeObserver mFormatChangeObserver;
    Handler mHandler;
    public Handler handler;
    Runnable mTicker;
    /**
     * Set to false on attach and true on detach.
     */
    boolean mTickerStopped = false;
    private String mFormat;
    boolean countEndF = true;
    public boolean isFirst = true;
    public boolean isFirst2 = true;

    public SGDGuessTimeClock(Context context) {
        super(context);
        initClock(context);
    }

    public SGDGuessTimeClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        SGDGuessTimeClock.context = context;
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }
        mFormatChangeObserver = new FormatChangeObserver();
        // Registered on every construction; unregistered on detach and registered again on attach.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        setFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        // Unregistering first prevents a second registration of the same observer, since the
        // constructor already registered it.
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        setFormat();
        // The Handler binds to the thread that attaches the view, and the ticker's first run
        // happens directly here rather than being posted.
        mHandler = new Handler();
        mTicker = new SgdClockTicker(this);
        mTicker.run();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isFirst2() {
        return isFirst2;
    }

    public void setFirst2(boolean first2) {
        isFirst2 = first2;
    }

    /**
     * Overrides View.getHandler to return the handler passed to setHandler, which is null until
     * set, instead of the view's own handler.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public DayProductRoundDetailXmlConfig getDayProductRoundDetailXmlConfig() {
        return dayProductRoundDetailXmlConfig;
    }

    public void setDayProductRoundDetailXmlConfig(DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig) {
        this.dayProductRoundDetailXmlConfig = dayProductRoundDetailXmlConfig;
    }

    /**
     * startTime is a count of seconds. For example, 90061 s splits into 1 day, 1 h, 1 min and 1 s
     * and is rendered as 1, 01, 01, 01 with the day, hour, minute and second strings between them
     * and the start string last. Days are never padded.
     */
    public static String dealStartTime(long startTime) {
        StringBuffer buffer = new StringBuffer();
        long day = startTime / (60 * 60 * 24);
        long hour = (startTime % (60 * 60 * 24)) / (60 * 60);
        long min = (startTime % (60 * 60 * 24)) % (60 * 60) / 60;
        long sec = (startTime % (60 * 60 * 24)) % (60 * 60) % 60;
        String strDay = String.valueOf(day);
        String strHour = timeStrFormat(String.valueOf(hour));
        String strMin = timeStrFormat(String.valueOf(min));
        String strSec = timeStrFormat(String.valueOf(sec));
        buffer.append(strDay).append(context.getResources().getString(R.string.day)).append(strHour).append(context.getResources().getString(R.string.hour))
                .append(strMin).append(context.getResources().getString(R.string.minute)).append(strSec).append(context.getResources().getString(R.string.second))
                .append(context.getResources().getString(R.string.start));
        return buffer.toString();
    }

    /**
     * Uses the same split as dealStartTime but ends with the end string instead of the start
     * string.
     */
    public static String dealEndTime(long endTime) {
        StringBuffer buffer = new StringBuffer();
        long day = endTime / (60 * 60 * 24);
        long hour = (endTime % (60 * 60 * 24)) / (60 * 60);
        long min = (endTime % (60 * 60 * 24)) % (60 * 60) / 60;
        long sec = (endTime % (60 * 60 * 24)) % (60 * 60) % 60;
        String strDay = String.valueOf(day);
        String strHour = timeStrFormat(String.valueOf(hour));
        String strMin = timeStrFormat(String.valueOf(min));
        String strSec = timeStrFormat(String.valueOf(sec));
        buffer.append(strDay).append(context.getResources().getString(R.string.day)).append(strHour).append(context.getResources().getString(R.string.hour))
                .append(strMin).append(context.getResources().getString(R.string.minute)).append(strSec).append(context.getResources().getString(R.string.second))
                .append(context.getResources().getString(R.string.end));
        return buffer.toString();
    }

    /**
     * Pads a one-character string with a leading zero, so 7 becomes 07; longer strings are
     * returned unchanged.
     */
    private static String timeStrFormat(String str) {
        switch (str.length()) {
            case 1:
                str = "0" + str;
                break;
        }
        return str;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
        // mHandler stays null if the view was never attached, so callback removal is skipped in
        // that case.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTicker);
        }
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Pulls 12/24 mode from system settings
     */
    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    private void setFormat() {
        if (get24HourMode()) {
            mFormat = SGDGuessTimeClock.m24;
        } else {
            mFormat = SGDGuessTimeClock.m12;
        }
    }

    /**
     * Each instance is created in initClock, so new Handler() binds it to the constructing thread,
     * which needs a Looper. Because it is registered with descendants on Settings.System, any
     * change there recomputes mFormat.
     */
    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

    /**
     * 倒计时接口
     */
    public interface ClockListener {
        /**
         * 时间变化监听
         */
        public void onTick();
    }

    private ClockListener mClockListener;

    public void setClockListener(ClockListener clockListener) {
        this.mClockListener = clockListener;
    }

    public boolean isCountEndF() {
        return countEndF;
    }

    public void setCountEndF(boolean countEndF) {
        this.countEndF = countEndF;
    }
}
