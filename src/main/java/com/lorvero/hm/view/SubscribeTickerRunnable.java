/*
 * Tick task that runs one SubscribeGuessTimeText update; that update posts this same runnable
 * again.
 */
package com.lorvero.hm.view;

class SubscribeTickerRunnable implements Runnable {
	
	final SubscribeGuessTimeText text;
	
	SubscribeTickerRunnable(SubscribeGuessTimeText text){
		this.text = text;
	}
	
	@Override
	public void run() {
		text._doUpdate();
	}
}
