/*
 * Handler base that turns results and errors sent from any thread into onResult and onError calls
 * on its Looper's thread. It uses the MSG_RESULT and MSG_ERROR codes; subclasses implement both
 * callbacks.
 */
package com.lorvero.hm.util.net.loader;

import android.os.Handler;
import android.os.Message;

public abstract class ResultHandler extends Handler {
	public static final int MSG_RESULT = 0x10;
	public static final int MSG_ERROR = 0x11;
	
    public void sendResult(Object result) {
        Message m = obtainMessage(MSG_RESULT);
        m.obj = result;
        sendMessage(m);
    }
    
    public void sendError(int code, String message) {
        Message m = obtainMessage(MSG_ERROR);
        m.arg1 = code;
        m.obj = message;
        sendMessage(m);
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case MSG_RESULT:
                onResult(msg.obj);
                break;
        case MSG_ERROR:
                // The error code travels in arg1 and the message, possibly null, in obj.
                onError(msg.arg1, (String) msg.obj);
                break;
        default:
                super.handleMessage(msg);
		}
	}

	protected abstract void onResult(Object result);

	protected abstract void onError(int code, String message);
   
}
