/*
 * A DigitalClock subclass that, once a second, turns start and end times into a state label and
 * reports the state to an optional caller handler. Before the start, it shows a want-guess label
 * chosen by wantG and sends guessWant. Until the end, it sends toGuess and, when a product detail
 * is set, checks preferences for a saved guess price so PriceHandler can show the guess word with
 * or without that price. Afterwards, or whenever winnersListF is set, it shows the winners-list
 * label and sends winnersList. Ticking runs from attach to detach.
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
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.PrefUtil;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import java.util.Calendar;

/**  
 * 如果正在竞猜，判断是否已经竞猜，如果已经竞猜，显示猜价格  
 */
public class SubscribeGuessTimeText extends DigitalClock {

	/**
	 * Static and overwritten by every new instance, so the static formatters and all instances use
	 * the context of the most recently constructed view.
	 */
	private static Context context;

	private static final String HOUR12_FORMAT = "h:mm aa";
	private static final String HOUR24_FORMAT = "k:mm";

	Calendar mCalendar;
	private String mFormat;
	private FormatObserver mFormatChangeObserver;

	private ClockListener mClockListener;

	/**
	 * Created on attach, so it is null before the first attach, and updateState returns early
	 * until then.
	 */
	private Handler mHandler;
	private Runnable mTicker;
	/**
	 * Set on detach and cleared on attach; _doUpdate checks it before doing anything.
	 */
	private boolean mTickerStopped = false;

	/**
	 * Milliseconds on the same scale as local time plus the application's last sync value; with
	 * both left at 0, every tick falls to the winners-list state.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Optional caller handler that gets one message per tick, whose code is guessWant, toGuess or
	 * winnersList by state.
	 */
	private Handler myHandler;
	/**
	 * Codes are supplied by the caller and default to 0 until set, so distinct values are needed
	 * for the receiver to tell states apart.
	 */
	private int toGuess;
	private int guessWant;
	private int winnersList;
	
	private DayProductDetailXmlConfig dayProductDetail;
		
	//是否猜价格
	private static final int SUB_EXIST = 1;
	/**
	 * These codes go only to the private PriceHandler, never to the caller's handler.
	 */
	private static final int SUB_UNEXIST = 2;
	/**
	 * Bound to the constructing thread's looper, so price text is applied on a later loop pass
	 * rather than inside _doUpdate.
	 */
	private PriceHandler subHandler;
	
	private boolean wantG = true;
	private boolean winnersListF = false;
	/**
	 * Set by PriceHandler once a saved price is displayed.
	 */
	private boolean showPrice = false;
	
	private String guessPrice = "";

	public SubscribeGuessTimeText(Context context) {
		super(context);		
		initClock(context);
	}

	public SubscribeGuessTimeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	/**
	 * Shared by both constructors: stores the static context, builds the price handler, registers
	 * the format observer on all system settings and reads the hour format.
	 */
	private void initClock(Context context) {
		SubscribeGuessTimeText.context = context;

		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}
		//猜价格
		subHandler = new PriceHandler();
		
		mFormatChangeObserver = new FormatObserver();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setFormat();
	}

	@Override
	protected void onAttachedToWindow() {
		mTickerStopped = false;
		// Unregistering first keeps the observer to a single registration even though initClock
		// already registered it.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		// A fresh handler on each attach, bound to the attaching thread's looper.
		mHandler = new Handler();

		/**
		 * requests a tick on the next hard-second boundary
		 */
		mTicker = new SubscribeTickerRunnable(this);
		// Runs the first update synchronously; each update then posts the next one.
		mTicker.run();
	}

	/**
	 * Forces an immediate refresh by dropping the pending tick and updating now, which reschedules
	 * itself. After detach it only removes callbacks, since _doUpdate sees the stopped flag.
	 */
	public void updateState() {
		if (mHandler == null || mTicker == null) {			
			return;
		}
		mHandler.removeCallbacks(mTicker);
		_doUpdate();
	}

	/**
	 * One tick: picks a state from the time gaps, updates text, notifies handlers and posts the
	 * next tick; package-visible so SubscribeTickerRunnable can call it.
	 */
	final void _doUpdate() {
		// Returning here also skips the repost, ending the loop.
		if (mTickerStopped)
			return;

		long now = HmApplication.getHmApplication().getLastSyncTime()
				+ System.currentTimeMillis();
		long currentTime = now / 1000L;
		long endTime2 = endTime / 1000L;
		// Gaps are truncated to whole seconds, so with the start 900 ms away beforeStart is 0 and
		// the view already counts as in progress.
		long beforeStart = (startTime - now) / 1000L;
		long beforeEnd = (endTime - now) / 1000L;

		Message msg = new Message();
		if (!winnersListF) {
			if (beforeStart > 0) {
				// 非进行中的产品
				if(wantG){
					setText(context.getResources().getString(
							R.string.sgd_want_guess));						
				}else{
					setText(context.getResources().getString(
							R.string.sgd_want_guessed));
				}
				
				// The caller handler is optional; with none set, only the text changes.
				if (null != myHandler) {
					msg.what = guessWant;
					myHandler.sendMessage(msg);
				}

			} else if (beforeEnd > 0) {
				// 进行中，显示猜字
				if(dayProductDetail != null ){
					// Once a saved price is shown, later ticks skip the lookup and keep that text.
					if(!showPrice){
						//如果没有猜过价格调用
						Message msgSub = new Message();
						//判断是否猜过价格
						String guessPriceTemp = PrefUtil.getString(context,String.valueOf(dayProductDetail.getId()),"");
						boolean subSuc = false;
						// A missing key yields the default, so any non-empty stored value counts
						// as a saved guess and is kept for PriceHandler to show.
						if(!guessPriceTemp.equals("")){
							guessPrice = guessPriceTemp;
							subSuc = true;
						}
						// The result is routed through subHandler instead of setting text here, so
						// it lands on a later loop pass.
						if(subSuc){
							msgSub.what = SUB_EXIST;
							subHandler.sendMessage(msgSub);
						}else{
							msgSub.what = SUB_UNEXIST;
							subHandler.sendMessage(msgSub);
						}
					}
				}else{
					// Without a product detail, only the plain guess word is shown.
					setText(context.getResources().getString(
							R.string.guess));
				}
				if (null != myHandler) {
					msg.what = toGuess;
					myHandler.sendMessage(msg);
				}

			} else {
				// 显示中奖名单
				setTextSize(context.getResources().getDimension(R.dimen.fontsize_l_px));
				// The large size set just above persists until PriceHandler's saved-price case
				// sets the small size; other states never reset it.
				setText(context.getResources().getString(
						R.string.sgd_winners_list));
				if (null != myHandler) {
					msg.what = winnersList;
					myHandler.sendMessage(msg);
				}

			}
		}else{
			// 显示中奖名单
			setTextSize(context.getResources().getDimension(R.dimen.fontsize_l_px));
			setText(context.getResources().getString(
					R.string.sgd_winners_list));
			if (null != myHandler) {
				msg.what = winnersList;
				myHandler.sendMessage(msg);
			}
		}

		invalidate();
		long now1 = SystemClock.uptimeMillis();
		// Aligns ticks to whole uptime seconds: at 12345 ms the next tick is at 13000, and at
		// exactly 13000 it is at 14000.
		long next = now1 + (1000 - now1 % 1000);
		mHandler.postAtTime(mTicker, next);
	}

	/**
	 * time is in seconds and days are counted into the hours: 3725 gives 01, 02, 05 and 90000 gives 25, 00, 00.
	 */
	public static String dealStartTime(long time) {
		StringBuffer strbuff = new StringBuffer();
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		hours = time / 3600;
		minutes = time % (24 * 3600) % 3600 / 60;
		// Taking the day remainder first changes nothing, because 3600 divides a day; hours are
		// never wrapped at 24.
		seconds = time % (24 * 3600) % 3600 % 60;
		String hoursStr = String.valueOf(hours);
		String minutesStr = String.valueOf(minutes);
		String secondsStr = String.valueOf(seconds);

		// Only single digits are padded; hours of 100 stay three digits, and -5 seconds gives 00,
		// 00 and -5.
		hoursStr = timeStrFormat(hoursStr);
		minutesStr = timeStrFormat(minutesStr);
		secondsStr = timeStrFormat(secondsStr);

		// Each label piece comes from string resources through the static context, so a view must
		// have been constructed before calling.
		strbuff.append(context.getResources().getString(R.string.other))
				.append(hoursStr)
				.append(context.getResources().getString(R.string.hour))
				.append(minutesStr)
				.append(context.getResources().getString(R.string.minute))
				.append(secondsStr)
				.append(context.getResources().getString(R.string.second))
				.append(context.getResources().getString(R.string.start));
		return strbuff.toString();
	}

	/**
	 * Same arithmetic as dealStartTime but framed by the distance and end strings; 59 gives 00,
	 * 00, 59.
	 */
	public static String dealEndTime(long time) {
		StringBuffer strbuff = new StringBuffer();
		long hours = 0;
		long minutes = 0;
		long seconds = 0;
		hours = time / 3600;
		minutes = time % (24 * 3600) % 3600 / 60;
		seconds = time % (24 * 3600) % 3600 % 60;
		String hoursStr = String.valueOf(hours);
		String minutesStr = String.valueOf(minutes);
		String secondsStr = String.valueOf(seconds);

		hoursStr = timeStrFormat(hoursStr);
		minutesStr = timeStrFormat(minutesStr);
		secondsStr = timeStrFormat(secondsStr);

		strbuff.append(context.getResources().getString(R.string.distance))
				.append(hoursStr)
				.append(context.getResources().getString(R.string.hour))
				.append(minutesStr)
				.append(context.getResources().getString(R.string.minute))
				.append(secondsStr)
				.append(context.getResources().getString(R.string.second))
				.append(context.getResources().getString(R.string.end));
		return strbuff.toString();
	}

	/**
	 * Left-pads one-character strings with a zero; longer or empty strings are returned unchanged.
	 */
	private static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops rescheduling: the next tick returns early and a tick that is already queued is
		// removed.
		mTickerStopped = true;
		if (mHandler != null) {
			mHandler.removeCallbacks(mTicker);
		}
		// Pairs with the registration made on construction or attach.
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	private class PlaceholderRunnable implements Runnable {
		@Override
		public void run() {
		}
	}

	/**
	 * Re-reads the 12/24-hour setting whenever any system setting changes, because it observes the
	 * whole settings URI.
	 */
	private class FormatObserver extends ContentObserver {
		public FormatObserver() {
			// The handler makes onChange run on the constructing thread's looper.
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			setFormat();
		}
	}

	/**
	 * Time and state setters take effect on the next tick; updateState applies them immediately.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Passing null stops state messages while the tick loop keeps running.
	 */
	public final void setMyHandler(Handler myHandler) {
		this.myHandler = myHandler;
	}

	public void setToGuess(int toGuess) {
		this.toGuess = toGuess;
	}

	public void setGuessWant(int guessWant) {
		this.guessWant = guessWant;
	}

	public void setWinnersList(int winnersList) {
		this.winnersList = winnersList;
	}

	private boolean get24HourMode() {
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	/**
	 * Picks the 24-hour or 12-hour pattern from the system setting.
	 */
	private void setFormat() {
		if (get24HourMode()) {
			mFormat = HOUR24_FORMAT;
		} else {
			mFormat = HOUR12_FORMAT;
		}
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	public interface ClockListener {
		public void onTick();
	}

	public boolean isWantG() {
		return wantG;
	}

	/**
	 * Matters only before the start, where it chooses between the two want-guess labels.
	 */
	public void setWantG(boolean wantF) {
		this.wantG = wantF;
	}

	public boolean isWinnersListF() {
		return winnersListF;
	}

	/**
	 * When set, every tick shows the winners-list label regardless of the times.
	 */
	public void setWinnersListF(boolean winnersListF) {
		this.winnersListF = winnersListF;
	}

	public DayProductDetailXmlConfig getDayProductDetail() {
		return dayProductDetail;
	}

	/**
	 * A non-null detail enables the saved-price lookup while in progress; null keeps the plain
	 * guess label.
	 */
	public void setDayProductDetail(DayProductDetailXmlConfig dayProductDetail) {
		this.dayProductDetail = dayProductDetail;
	}
	
	/**
	 * Applies the saved-price result. SUB_EXIST switches to small text and shows the guess word
	 * with a currency sign and the saved price. SUB_UNEXIST shows the plain guess word.
	 */
	class PriceHandler extends Handler {
		public void dispatchMessage(Message msg) {
			// handleMessage runs first but is not overridden, so all work happens in the switch
			// below.
			super.dispatchMessage(msg);
			Logger.debug("---subHandler--3---", "--------"+msg.what);
			switch (msg.what) {
			case SUB_EXIST:
				//存在，显示猜价格
				showPrice = true;
				setTextSize(context.getResources().getDimension(R.dimen.fontsize_s_px));
				SubscribeGuessTimeText.this.setText(context.getResources().getString(R.string.guess)+"(\uffe5"+guessPrice+")");
				break;
			case SUB_UNEXIST:
				// Clearing the flag keeps the preference lookup running every tick until a price
				// is saved.
				showPrice = false;
				setText(context.getResources().getString(R.string.guess));
				//不存在，只显示猜字
				break;
			}			
		}
	};
}
