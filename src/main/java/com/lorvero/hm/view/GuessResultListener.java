/*
 * Receives a guess request's success or failure, each with code and description, then completion.
 */
package com.lorvero.hm.view;

public interface GuessResultListener {

	public void onSucceed(int responseCode,String responseDesc);
	
	public void onFail(int responseCode,String responseDesc);
	
	public void onFinished();
}
