/*
 * DigitalClock subclass that shows a round's action label and tells an owner Handler which phase
 * the round is in, once per second while attached. Callers set the start and end times, which are
 * compared with milliseconds, plus the message codes, the owner handler, num and the wantG and
 * winnersListF flags. onAttachedToWindow registers a Settings.System observer, creates a Handler
 * and runs a HomeGuessTimeTextUpdater. _doUpdate picks the phase from a server-corrected clock,
 * sets the text, sends a Message and posts mTicker for the next whole second. Detaching sets
 * mTickerStopped and removes the queued tick, which ends the cycle.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;

import java.util.Calendar;

/**
 * 首页夺宝进度显示TextView
 */
public class HomeGuessTimeText extends DigitalClock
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
			// The Handler is bound to the constructing thread's Looper, so onChange runs there.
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
	private HomeGuessTimeText.TimeReachedListener mClockListener; // 时钟计时结束监听器
	Calendar mCalendar;
	private Runnable mTicker;
	private Handler mHandler;
	private boolean mTickerStopped = false;

	private long startTime;
	private long endTime;

	public HomeGuessTimeText(Context context)
	{
		super(context);
		initClock(context);
	}

	public HomeGuessTimeText(Context context, AttributeSet attr)
	{
		super(context, attr);
		initClock(context);
	}

	private void initClock(Context context)
	{
		// The Context is saved statically for dealStartTime and dealEndTime, so each construction
		// replaces it.
		HomeGuessTimeText.context = context;
		if (mCalendar == null)
		{
			mCalendar = Calendar.getInstance();
		}
		// The observer is created here but registered only in onAttachedToWindow, so settings
		// changes before the first attach are not seen.
		mFormatChangeObserver = new FormatChangeObserver();
		setFormat();
	}

	/**
	 * wantG chooses between the two pre-start labels; winnersListF forces the winners-list branch
	 * whatever the times are.
	 */
	private boolean wantG = true;
	private boolean winnersListF = false;
	private static Context context;

	@Override
	protected void onAttachedToWindow()
	{
		mTickerStopped = false;
		// Listens to every Settings.System change while attached; unregistered on detach.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		mHandler = new Handler();
		/**
		 * requests a tick on the next hard-second boundary
		 */
		mTicker = new HomeGuessTimeTextUpdater(this);
		mTicker.run();
	}

	/**
	 * 更新时钟
	 */
	public void updateState()
	{
		// This does nothing before the first attach, while mHandler and mTicker are null.
		// Otherwise it drops the queued tick and updates at once, and _doUpdate posts the next
		// tick itself, so one tick stays queued.
		if (mHandler != null && mTicker != null)
		{
			mHandler.removeCallbacks(mTicker);
			_doUpdate();
		}
	}

	/**
	 * 时钟更新内部实现
	 */
	final void _doUpdate()
	{
		if (!mTickerStopped)
		{
			// Server time is estimated as the device clock plus the value from getLastSyncTime, in
			// milliseconds.
			long sysTime = HmApplication.getHmApplication().getLastSyncTime() + System.currentTimeMillis();
			long serverTime = sysTime / 1000;
			long endTime2 = endTime / 1000;
			
			// Integer division truncates toward zero, so a start 900 ms away gives 0 and already
			// selects the running branch; the end switch likewise comes up to a second early.
			long slipsTime = (startTime - sysTime) / 1000;
			long slipsTime2 = (endTime - sysTime) / 1000;
			// A new Message is built on each tick, because a Message already handed to a Handler
			// cannot be sent again.
			Message msg = new Message();
			
			if (!winnersListF)
			{
				// Phase order: before the start, guessWant is sent; between start and end,
				// toGuess; after the end, winnersList with num. All three codes are 0 until their
				// setters run.
				if (slipsTime > 0)
				{
					if (wantG)
					{
						setText(context.getResources().getString(R.string.guess_want));
					}
					else
					{
						setText(context.getResources().getString(R.string.guess_wanted));
					}
					if (myHandler != null)
					{
						msg.what = guessWant;
						myHandler.sendMessage(msg);
					}
				}
				else if (slipsTime2 > 0)
				{
					setText(context.getResources().getString(R.string.guess_btn_text));
					if (myHandler != null)
					{
						msg.what = toGuess;
						myHandler.sendMessage(msg);
					}
				}
				else
				{
					setText(context.getResources().getString(R.string.guess_winners_list));
					if (myHandler != null)
					{
						msg.what = winnersList;
						// num is boxed to an Integer to fit in msg.obj.
						msg.obj = num;
						myHandler.sendMessage(msg);
					}
				}
			}
			else
			{
				setText(context.getResources().getString(R.string.guess_winners_list));
				if (myHandler != null)
				{
					msg.what = winnersList;
					msg.obj = num;
					myHandler.sendMessage(msg);
				}
			}
			invalidate();
			long now = SystemClock.uptimeMillis();
			// The next tick aligns to the next whole second of uptime: at 12345 ms it is posted
			// for 13000, and at exactly 13000 it goes to 14000, never to the same instant.
			long next = now + (1000 - now % 1000);
			mHandler.postAtTime(mTicker, next);
		}
	}

	private int num;

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	/**
	 * 距开始的剩余秒数转换成时分秒文字
	 * @param oldTime 待转换时间
	 */
	public static String dealStartTime(long oldTime)
	{
		StringBuffer td = new StringBuffer();
		// Days are counted into the hours, so 90061 seconds reads as 25:01:01.
		long hours = oldTime / (60 * 60);
		long minutes = oldTime % (60 * 60 * 24) % (60 * 60) / 60;
		long second = oldTime % (60 * 60 * 24) % (60 * 60) % 60;
		String hourStr = String.valueOf(hours);
		String minuteStr = String.valueOf(minutes);
		String secondStr = String.valueOf(second);
		hourStr = timeStrFormat(hourStr);
		minuteStr = timeStrFormat(minuteStr);
		secondStr = timeStrFormat(secondStr);

		// The text is R.string.other, then hours, minutes and seconds each followed by its unit
		// string, then R.string.start. Hours are not capped, so 360000 seconds shows 100.
		td.append(context.getResources().getString(R.string.other)).append(hourStr)
				.append(context.getResources().getString(R.string.hour)).append(minuteStr)
				.append(context.getResources().getString(R.string.minute)).append(secondStr)
				.append(context.getResources().getString(R.string.second))
				.append(context.getResources().getString(R.string.start));

		return td.toString();
	}

	/**
	 * 距结束的剩余秒数转换成时分秒文字
	 * @param oldTime 待转换时间
	 */
	public static String dealEndTime(long oldTime)
	{
		StringBuffer td = new StringBuffer();
		// As in dealStartTime, whole days stay in the hours, so 86400 seconds gives 24, 00, 00;
		// the static context must already be set.
		long hours = oldTime / (60 * 60);
		long minutes = oldTime % (60 * 60 * 24) % (60 * 60) / 60;
		long second = oldTime % (60 * 60 * 24) % (60 * 60) % 60;
		String hourStr = String.valueOf(hours);
		String minuteStr = String.valueOf(minutes);
		String secondStr = String.valueOf(second);
		hourStr = timeStrFormat(hourStr);
		minuteStr = timeStrFormat(minuteStr);
		secondStr = timeStrFormat(secondStr);

		// 其余时间如下格式:离最终结束时间剩
		td.append(context.getResources().getString(R.string.distance)).append(hourStr)
				.append(context.getResources().getString(R.string.hour)).append(minuteStr)
				.append(context.getResources().getString(R.string.minute)).append(secondStr)
				.append(context.getResources().getString(R.string.second))
				.append(context.getResources().getString(R.string.end));

		return td.toString();
	}

	/**
	 * 功能描述: 转换时间格式
	 * @param s 当前时间字符串
	 * @return rs 转换了格式后的时间字符串
	 */
	private static String timeStrFormat(String s)
	{
		String rs = s;
		// "5" becomes "05"; strings of two or more characters are returned as they are.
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
		// Stops _doUpdate from rescheduling and removes a tick that is already queued.
		mTickerStopped = true;
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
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
	
	/**
	 * 设置显示时钟的HANDER
	 * @param myHandler 参数
	 */
	private Handler myHandler;

	public final void setMyHandler(Handler myHandler)
	{
		this.myHandler = myHandler;
	}
	
	/**
	 * 参与夺宝handler
	 */
	private int toGuess;

	public void setToGuess(int toGuess)
	{
		this.toGuess = toGuess;
	}
	
	/**
	 * 想要参与handler
	 */
	private int guessWant;

	public void setGuessWant(int guessWant)
	{
		this.guessWant = guessWant;
	}
	
	/**
	 * 查看结果handler
	 */
	private int winnersList;

	public void setWinnersList(int winnersList)
	{
		this.winnersList = winnersList;
	}

	/**
	 * 判断是否24小时格式
	 * @return 是否24小时返回true,否则false
	 */
	private boolean get24HourMode()
	{
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	/**
	 * 设置时间显示格式
	 */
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
	public void setClockListener(HomeGuessTimeText.TimeReachedListener listener)
	{
		mClockListener = listener;
	}

	public boolean isWantG()
	{
		return wantG;
	}

	public void setWantG(boolean wantG)
	{
		this.wantG = wantG;
	}

	public boolean isWinnersListF()
	{
		return winnersListF;
	}

	public void setWinnersListF(boolean winnersListF)
	{
		this.winnersListF = winnersListF;
	}
}
