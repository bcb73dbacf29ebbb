/*
 * Clock view built on DigitalClock that holds the timing and display state for one round. Callers
 * store start and end times, a total and a number, a TextView, a round config, a handler and a
 * listener. Attaching the view builds a HomeGuessTimeTicker around this instance and runs it at
 * once; detaching stops it through mTickerStopped and removeCallbacks. A Settings.System observer,
 * registered at construction and registered again on attach, keeps mFormat matched to the device's
 * 12/24-hour choice. The static dealStartTime and dealEndTime turn a count of seconds into
 * day-and-clock text, reading the Context saved by the latest construction.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.xml.DayProductRoundDetailXmlConfig;

import java.util.Calendar;

/**
 * 首页夺宝进度
 */
public class HomeGuessTimeClock extends DigitalClock
{

	// 时钟处理接口TimeReachedListener
	public static interface TimeReachedListener
	{
		void onTimeReached();
	}

	/**
	 * Its Handler is bound to the constructing thread's Looper, so onChange runs on that thread
	 * and re-reads the 12/24-hour setting after any Settings.System change.
	 */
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
	private HomeGuessTimeClock.TimeReachedListener mClockListener; // 时钟计时结束监听器
	/**
	 * These are package-private, so same-package classes such as HomeGuessTimeTicker can reach
	 * them; startTime and endTime stay 0 until their setters run.
	 */
	Calendar mCalendar;
	Runnable mTicker;
	Handler mHandler;
	boolean mTickerStopped = false;

	long startTime;
	long endTime;

	public HomeGuessTimeClock(Context context)
	{
		super(context);
		initClock(context);
	}

	public HomeGuessTimeClock(Context context, AttributeSet attr)
	{
		super(context, attr);
		initClock(context);
	}

	private void initClock(Context context)
	{
		// The Context is stored in a static field read by the static formatters, so each
		// construction overwrites it and the last constructed view's Context is the one used.
		HomeGuessTimeClock.context = context;

		if (mCalendar == null)
		{
			mCalendar = Calendar.getInstance();
		}

		mFormatChangeObserver = new FormatChangeObserver();
		// Registered on every construction; detaching the view unregisters it and attaching the view
		// registers it again.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);

		setFormat();
	}

	boolean countEndF = true;
	static Context context;

	@Override
	protected void onAttachedToWindow()
	{
		mTickerStopped = false;
		// Unregistering first means the registration made in initClock is not stacked under a
		// second one when the view is first attached.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		// A new Handler on the attaching thread and a new ticker are made on each attach, and the
		// ticker is run directly rather than posted, so its first step happens inside this call.
		mHandler = new Handler();

		mTicker = new HomeGuessTimeTicker(this);
		mTicker.run();
	}

	public int totalNum;

	public int getTotalNum()
	{
		return totalNum;
	}

	public void setTotalNum(int totalNum)
	{
		this.totalNum = totalNum;
	}
	
	public boolean isFirst = true;

	public boolean isFirst()
	{
		return isFirst;
	}

	public void setFirst(boolean isFirst)
	{
		this.isFirst = isFirst;
	}
	
	public boolean isFirst2 = true;

	public boolean isFirst2()
	{
		return isFirst2;
	}

	public void setFirst2(boolean isFirst2)
	{
		this.isFirst2 = isFirst2;
	}

	public Handler handler;

	/**
	 * This overrides View.getHandler to return the field set by setHandler, so it gives null until
	 * setHandler is called, whatever the view's attachment state.
	 */
	@Override
	public Handler getHandler()
	{
		return handler;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public int num;

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}
	
	public TextView curGuessLun;

	public TextView getCurGuessLun()
	{
		return curGuessLun;
	}

	public void setCurGuessLun(TextView curGuessLun)
	{
		this.curGuessLun = curGuessLun;
	}
	
	public DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig;

	public DayProductRoundDetailXmlConfig getDayProductRoundDetailXmlConfig()
	{
		return dayProductRoundDetailXmlConfig;
	}

	public void setDayProductRoundDetailXmlConfig(DayProductRoundDetailXmlConfig dayProductRoundDetailXmlConfig)
	{
		this.dayProductRoundDetailXmlConfig = dayProductRoundDetailXmlConfig;
	}

	/**
	 * The seconds are split into days, hours, minutes and seconds. For 90061: 1 day, 3661 left, 1
	 * hour, 1 minute, 1 second, giving 1, the day string, then 01:01:01. Under a day, 3725 gives
	 * 01:02:05. The day branch reads the static context, so an instance must have been constructed
	 * first.
	 */
	public static String dealStartTime(long oldTime)
	{
		StringBuffer td = new StringBuffer();
		long days = oldTime / (60 * 60 * 24);
		long hours = oldTime % (60 * 60 * 24) / (60 * 60);
		long minutes = oldTime % (60 * 60 * 24) % (60 * 60) / 60;
		long second = oldTime % (60 * 60 * 24) % (60 * 60) % 60;
		String dayStr = String.valueOf(days);
		String hourStr = String.valueOf(hours);
		String minuteStr = String.valueOf(minutes);
		String secondStr = String.valueOf(second);
		hourStr = timeStrFormat(hourStr);
		minuteStr = timeStrFormat(minuteStr);
		secondStr = timeStrFormat(secondStr);
		
		if (days > 0)
		{
			td.append(dayStr).append(context.getResources().getString(R.string.day)).append(hourStr).append(":")
					.append(minuteStr).append(":").append(secondStr);
		}
		else
		{
			td.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
		}
		return td.toString();
	}

	/**
	 * This uses the same arithmetic and layout as dealStartTime, so equal input gives equal text.
	 */
	public static String dealEndTime(long oldTime)
	{
		StringBuffer td = new StringBuffer();
		long days = oldTime / (60 * 60 * 24);
		long hours = oldTime % (60 * 60 * 24) / (60 * 60);
		long minutes = oldTime % (60 * 60 * 24) % (60 * 60) / 60;
		long second = oldTime % (60 * 60 * 24) % (60 * 60) % 60;
		String dayStr = String.valueOf(days);
		String hourStr = String.valueOf(hours);
		String minuteStr = String.valueOf(minutes);
		String secondStr = String.valueOf(second);
		hourStr = timeStrFormat(hourStr);
		minuteStr = timeStrFormat(minuteStr);
		secondStr = timeStrFormat(secondStr);

		if (days > 0)
		{
			td.append(dayStr).append(context.getResources().getString(R.string.day)).append(hourStr).append(":")
					.append(minuteStr).append(":").append(secondStr);
		}
		else
		{
			td.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
		}
		return td.toString();
	}

	/**
	 * 功能描述:转换时间格式
	 * @param s 当前时间字符串
	 * @return 转换了格式后的时间字符串
	 */
	private static String timeStrFormat(String s)
	{
		String rs = s;
		// Only one-character strings are padded: "7" becomes "07", while "12", "100" or "-5" come
		// back unchanged.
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
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		// Stops the ticker: the flag ends the loop and a queued tick is removed.
		mTickerStopped = true;
		// mHandler is null only when the view is detached without ever having been attached.
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
	}

	/**
	 * 总倒记时结束时间设置
	 * @param endTime 时间
	 */
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * 时钟开始显示时间设置
	 * @param startTime 时间
	 */
	public final void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	private boolean get24HourMode()
	{
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	private void setFormat()
	{
		// mFormat follows settings changes only while the observer is registered; construction and
		// each observer callback set it.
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
	public void setClockListener(HomeGuessTimeClock.TimeReachedListener listener)
	{
		mClockListener = listener;
	}

	public boolean isCountEndF()
	{
		return countEndF;
	}

	public void setCountEndF(boolean countEndF)
	{
		this.countEndF = countEndF;
	}

}
