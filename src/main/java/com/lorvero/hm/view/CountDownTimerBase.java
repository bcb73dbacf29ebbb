package com.lorvero.hm.view;

import android.os.Handler;

/**  
 * A countdown timer whose duration may be changed while the timer is running.<br> 
 */ 
public abstract class CountDownTimerBase { 
	/** The interval in millis that the user receives callbacks */ 
	final long intervalMillis; 

	long totalMillis; 

	long remainingMillis; 
	private static final int MSG_TICK = 1; 
	private static final int MSG_PAUSE = 2; 

	private Handler handler = new CountdownHandler(this); 

	public CountDownTimerBase(long totalMillis, long intervalMillis) { 
		this.totalMillis = totalMillis; 
		this.intervalMillis = intervalMillis; 
		remainingMillis = totalMillis; 
	} 

	/**
	 * progress is reported between 0 and 100.
	 */
	abstract public void onTick(long millisUntilFinished, int progress); 
	/** 
	 * Callback fired when the time is up. 
	 */ 
	abstract public void onFinish(); 
	/** 
	 * 
	 * @param progress Between 0 and 100. 
	 */ 
	public final void setProgressPercent(int progress) { 
		synchronized (this) { 
			// Sets the time left from a percent done: with progress 25 and totalMillis 60000,
			// remainingMillis becomes 45000.
			remainingMillis = (100 - progress) * totalMillis / 100; 
		} 
	} 
	public final void setTotalMillis(long totalMillis) { 
		synchronized (this) { 
			this.totalMillis = totalMillis; 
			// Changing the total also restarts the time left from the full new total.
			this.remainingMillis = totalMillis; 
		} 
	} 

	public final void stop() { 
		handler.removeMessages(MSG_TICK); 
		handler.removeMessages(MSG_PAUSE); 
	} 
	public final void resume() { 
		handler.removeMessages(MSG_PAUSE); 
		handler.removeMessages(MSG_TICK); 
		// Puts the tick at the front of the queue, so resuming takes effect before other pending
		// messages; a tick that was still pending is dropped first.
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_TICK)); 
	} 
	public final void pause() { 
		handler.removeMessages(MSG_TICK); 
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_PAUSE)); 
	} 
	/**  
	 * Schedules the first tick after one interval if time remains. 
	 */ 
	public final synchronized CountDownTimerBase start() { 
		// Nothing is scheduled when no time is left, so onTick is not called from here.
		if (remainingMillis > 0) { 
			handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), intervalMillis); 
		} 
		return this; 
	} 

}
