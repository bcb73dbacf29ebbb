/*
 * DigitalClock subclass that labels a round with its start time and its state, refreshed once per
 * second while attached. Callers pass start and end Dates. onAttachedToWindow registers a
 * Settings.System observer, creates a Handler and runs a HomeIndexClockUpdater. updateTime
 * compares a server-corrected clock with the two times, sets text and color, calls the listener in
 * the end second and posts mTicker for the next whole second. Detaching sets mTickerStopped and
 * removes the queued tick.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import app.toolkit.util.DateUtils;
import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.Logger;

import java.util.Calendar;
import java.util.Date;

public class HomeIndexDigitalClock extends DigitalClock
{

	// 时钟处理接口TimeReachedListener
	public static interface TimeReachedListener
	{
		void onTimeReached();
	}

	private class FormatChangeObserver extends ContentObserver
	{

		public FormatChangeObserver()
		{
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange)
		{
			setFormat();
		}
	}

	private static final String FORMAT_12H = "h:mm aa";
	private static final String FORMAT_24H = "k:mm";
	private String mFormat;
	private FormatChangeObserver mFormatChangeObserver;
	private HomeIndexDigitalClock.TimeReachedListener mClockListener;
	Calendar mCalendar;
	private Runnable mTicker;
	private Handler mHandler;
	private boolean mTickerStopped = false;
	private Date startDate;
	private Date endData;

	private long startTime;
	private long endTime;
	private static Context context;
	private static Drawable drawable;
	SpannableString spanstring;

	public HomeIndexDigitalClock(Context context)
	{
		super(context);
		initClock(context);
	}

	public HomeIndexDigitalClock(Context context, AttributeSet attr)
	{
		super(context, attr);
		initClock(context);
	}

	private void initClock(Context context)
	{
		// Saved statically, so each construction replaces the Context whose resources give the
		// label colors.
		HomeIndexDigitalClock.context = context;
		if (mCalendar == null)
		{
			mCalendar = Calendar.getInstance();
		}
		mFormatChangeObserver = new FormatChangeObserver();
		// The observer is registered only while the view is attached to a window.
		setFormat();
	}

	@Override
	protected void onAttachedToWindow()
	{
		getContext().getContentResolver()
				.registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		// The 12/24-hour setting is read again because changes made while detached were not
		// observed.
		setFormat();
		mTickerStopped = false;
		mHandler = new Handler();
		/**
		 * requests a tick on the next hard-second boundary
		 */
		mTicker = new HomeIndexClockUpdater(this);
		mTicker.run();
	}

	public void updateTime()
	{
		if (!mTickerStopped)
		{
			// The device clock plus the getLastSyncTime value gives the estimated server time in
			// milliseconds.
			long sysTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
			long serverTime = sysTime / 1000;
			long endTime2 = endTime / 1000;
			// The listener fires only on a tick whose whole second equals the end's whole second;
			// for example, sysTime 1500999 and endTime 1500000 both give 1500. A tick in any other
			// second does not fire it.
			if (serverTime == endTime2)
			{
				if (mClockListener != null)
				{
					Logger.debug("====HomeIndexDigitalClock=====", "" + sysTime);
					mClockListener.onTimeReached();
				}
			}

			// 判断是否进行当中,更改等待和进行当中的显示
			long slipsTime = (startTime - sysTime) / 1000;
			long slipsTime2 = (endTime - sysTime) / 1000;
			// color_g2 marks waiting and ended, color_p1 marks running; every branch sets VISIBLE,
			// so a view hidden elsewhere shows again on the next tick.
			if (slipsTime > 0)
			{// 等待
				setVisibility(DigitalClock.VISIBLE);
				setTextColor(context.getResources().getColor(R.color.color_g2));
				setText(DateUtils.formatTime(startDate) + " 即将开始");
			}
			else if (slipsTime2 > 0)
			{// 进行当中
				setVisibility(DigitalClock.VISIBLE);
				setTextColor(context.getResources().getColor(R.color.color_p1));
				setText(DateUtils.formatTime(startDate) + " 正在进行");
			}
			else
			{// 结束
				setVisibility(DigitalClock.VISIBLE);
				setTextColor(context.getResources().getColor(R.color.color_g2));
				// When DateUtils.formatTime returns null for startDate, a fixed 00:00 label is
				// used instead.
				if (DateUtils.formatTime(startDate) == null)
				{
					setText("00:00 已结束");
				}
				else
				{
					setText(DateUtils.formatTime(startDate) + " 已结束");
				}
			}
			invalidate();
			long now = SystemClock.uptimeMillis();
			// This aligns to whole uptime seconds: at 4321 ms the next tick is posted for 5000.
			long next = now + (1000 - now % 1000);
			mHandler.postAtTime(mTicker, next);
		}

	}

	public static void dealStartTime(long slipsTime)
	{
	}

	public static void dealEndTime(long slipsTime)
	{
	}

	/**
	 * 功能描述:转换时间格式
	 * @param s 当前时间字符串
	 * @return 转换了格式后的时间字符串
	 */
	private static String timeStrFormat(String s)
	{
		String rs = s;
		// "3" becomes "03"; longer strings are left alone.
		switch (s.length())
		{
			case 1:
			{
				rs = "0" + s;
				break;
			}
			default:
				break;
		}
		return rs;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mTickerStopped = true;
		// mHandler is null only when the view is detached without a prior attach.
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	/**
	 * 总倒记时结束时间设置
	 * @param endDate 时间
	 */
	public void setEndTime(Date endDate)
	{
		// endDate must be non-null because getTime is called on it; endTime keeps its milliseconds
		// for the phase test.
		this.endData = endDate;
		this.endTime = endDate.getTime();
	}

	/**
	 * 时钟开始显示时间设置
	 * @param startDate 时间
	 */
	public void setStartTime(Date startDate)
	{
		// startDate is kept as a Date because each tick formats it into the label, and startTime
		// holds its milliseconds; a null argument fails at getTime.
		this.startDate = startDate;
		this.startTime = startDate.getTime();
	}

	private boolean get24HourMode()
	{
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	private void setFormat()
	{
		if (get24HourMode())
		{
			mFormat = FORMAT_24H;
		}
		else
		{
			mFormat = FORMAT_12H;
		}
	}

	/**
	 * 时钟到时结束回调函数设置
	 * @param listener 参数
	 */
	public void setClockListener(HomeIndexDigitalClock.TimeReachedListener listener)
	{
		mClockListener = listener;
	}
}
