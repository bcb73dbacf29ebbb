/*
 * Shows a countdown clock that reports status changes to a weakly held listener. The format
 * observer is created once in initClock but is registered on each attach and unregistered on each
 * detach, so it listens only while the view is in a window. On attach, a
 * GuessForecastListTimeTicker built around this view runs once, and a Handler is created so that
 * detach can remove a queued tick. dealStartTime and dealEndTime build the same
 * day/hour/minute/second label from resource unit strings, using the static context of the most
 * recently constructed clock.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.lorvero.app.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class GuessForecastListTimeClock extends DigitalClock {

	boolean isDebug = false;

	private final static String FORMAT_24H = "k:mm";
	private final static String FORMAT_12H = "h:mm aa";

	Calendar mCalendar;
	private String mFormat;
	/**
	 * Shared by all instances and replaced by each constructor; the static label builders need at
	 * least one clock constructed first.
	 */
	static Context context;
	private FormatChangeObserver mFormatChangeObserver;
	Runnable mTicker;
	Handler mHandler;
	long startTime, endTime;

	/**
	 * Status codes passed to changeStatus and on to StatusListener.onStatusChanged; STATUS_INIT
	 * marks that no status has been recorded yet.
	 */
	private final int STATUS_INIT = -1;
	private final int STATUS_COMMING = 1;
	private final int STATUS_NOW = 2;
	private final int STATUS_END = 3;
	private int mStatus = STATUS_INIT;

	private WeakReference<StatusListener> mClockListenerWR;

	public GuessForecastListTimeClock(Context context) {
		super(context);
		initClock(context);
	}

	public GuessForecastListTimeClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	private void initClock(Context context) {
		this.context = context;
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		mFormatChangeObserver = new FormatChangeObserver();

		setFormat();
	}

	boolean mTickerStopped = false;

	@Override
	protected void onAttachedToWindow() {
		mTickerStopped = false;
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
		mHandler = new Handler();

		mTicker = new GuessForecastListTimeTicker(this);
		mTicker.run();
	}

	public static String dealStartTime(long endTime) {
		StringBuffer sb = new StringBuffer();
		// Input is seconds, and days are always shown, even when 0. Example: 90061 gives 1, 01,
		// 01, 01, each followed by its unit string from resources; 59 gives 0 days, 00, 00, 59.
		long days = endTime / (60 * 60 * 24);
		long hours = (endTime % (60 * 60 * 24)) / (60 * 60);
		long minutes = (endTime % (60 * 60 * 24)) % (60 * 60) / 60;
		long seconds = (endTime % (60 * 60 * 24)) % (60 * 60) % 60;
		String day = String.valueOf(days);
		String hour = timeStrFormat(String.valueOf(hours));
		String minute = timeStrFormat(String.valueOf(minutes));
		String second = timeStrFormat(String.valueOf(seconds));
		sb.append(day).append(context.getResources().getString(R.string.day))
				.append(hour)
				.append(context.getResources().getString(R.string.time_format_hour))
				.append(minute)
				.append(context.getResources().getString(R.string.time_format_min))
				.append(second)
				.append(context.getResources().getString(R.string.time_format_second));
		return sb.toString();
	}

	/**
	 * Produces exactly the same string as dealStartTime for the same input.
	 */
	public static String dealEndTime(long endTime) {
		StringBuffer sb = new StringBuffer();
		long days = endTime / (60 * 60 * 24);
		long hours = (endTime % (60 * 60 * 24)) / (60 * 60);
		long minutes = (endTime % (60 * 60 * 24)) % (60 * 60) / 60;
		long seconds = (endTime % (60 * 60 * 24)) % (60 * 60) % 60;
		String day = String.valueOf(days);
		String hour = timeStrFormat(String.valueOf(hours));
		String minute = timeStrFormat(String.valueOf(minutes));
		String second = timeStrFormat(String.valueOf(seconds));
		sb.append(day).append(context.getResources().getString(R.string.day))
				.append(hour)
				.append(context.getResources().getString(R.string.time_format_hour))
				.append(minute)
				.append(context.getResources().getString(R.string.time_format_min))
				.append(second)
				.append(context.getResources().getString(R.string.time_format_second));
		return sb.toString();
	}

	private static String timeStrFormat(String str) {
		switch (str.length()) {
		case 1:
			// int 0 plus a String concatenates, so "7" becomes "07"; strings of other lengths pass
			// through.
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
		mTickerStopped = true;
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

	/*
	 * 改变状态，及回调监听器
	 */
	final void changeStatus(int status) {

		// The first status after STATUS_INIT is only recorded, and a repeat of the current status
		// is ignored. Example: INIT then COMMING is silent, COMMING then NOW notifies with 2, and
		// NOW then NOW does nothing.
		if (mStatus != STATUS_INIT && mStatus != status) {
			// Skips the callback if no listener was set or it has been garbage-collected; the
			// status is still stored below.
			if (null != mClockListenerWR && null != mClockListenerWR.get()) {
				mClockListenerWR.get().onStatusChanged(status);
			}
		}

		mStatus = status;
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
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}

	public void setClockListener(StatusListener listener) {
		// Only a weak reference is kept, so the caller must hold the listener strongly or
		// callbacks stop once it is collected.
		mClockListenerWR = new WeakReference<StatusListener>(listener);
	}

	public interface StatusListener {
		public void onStatusChanged(int status);
	}

}
