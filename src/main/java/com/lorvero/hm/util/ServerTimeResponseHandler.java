/*
 * Turns the signed response body into a Date and notifies the owner's Handler. It sends
 * successWhat with the date in a Bundle when a body is present, and failWhat when decoding gives
 * null.
 */
package com.lorvero.hm.util;

import android.os.Bundle;
import android.os.Message;

import java.text.SimpleDateFormat;

import app.toolkit.util.NetTask2;
import com.lorvero.hm.util.net.SignedResponseHandler;
import yjc.toolkit.system.ResultListener;

class ServerTimeResponseHandler extends SignedResponseHandler {
	final ServerTimeLoader owner;
	private final int successWhat;
	private final int failWhat;

	ServerTimeResponseHandler(final ServerTimeLoader owner,int successWhat,int failWhat) {
		this.owner = owner;
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}

	@Override
	public Object decode(byte[] data, NetTask2 task, ResultListener resultListener, Object extra) {
		byte[] arrCorrect = (byte[]) super.decode(data, task, resultListener, extra);
		Message msg = new Message();
		try {				
			if (arrCorrect != null) {
				// Built with the platform default charset; the text must match year-month-day
				// hour:minute:second and is read in the device's default time zone.
				String stime = new String(arrCorrect);
				Logger.debug("", "---服务器时间---"+stime);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				owner.serverTime = format.parse(stime);
				Logger.debug("", "---服务器时间---"+owner.serverTime.getTime() + "---当前时间---" + System.currentTimeMillis());
				msg.what = successWhat;
				Bundle b = new Bundle();
				b.putSerializable("com.lorvero.hm.intent.extra.serverTime", owner.serverTime);
				msg.setData(b);
				owner.handler.sendMessage(msg);
			}else{
				msg.what = failWhat;
				owner.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the decoded bytes, not the Date.
		return arrCorrect;
	}
};
