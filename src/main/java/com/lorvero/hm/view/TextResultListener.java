/*
 * Receives one string result, passed as its time parameter.
 */
package com.lorvero.hm.view;

public interface TextResultListener {
	
	public void onResult(String time);

}
