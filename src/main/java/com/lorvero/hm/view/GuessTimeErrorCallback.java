/*
 * Turns a failed guess-time request into message 2 on the owning view's handler, the same code the
 * data callback sends for an empty list; events are ignored.
 */
package com.lorvero.hm.view;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessTimeErrorCallback extends NetCallbackAdapter{

	final IndexGuessView guessView;
	
	GuessTimeErrorCallback(IndexGuessView guessView){
		this.guessView = guessView;
	}
	
	@Override
	public void onError(int responseCode, Exception err,
			Object callbackData) {
		Message msg=new Message();
		msg.what=2;
		guessView.indexGuessHandler.sendMessage(msg);
	}
	
	@Override
	public void onEvent(Object data, Object callbackData) {
	}
}
