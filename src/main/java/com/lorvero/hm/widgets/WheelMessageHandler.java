package com.lorvero.hm.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sends rotation events to the listener on this handler's looper; each case does nothing when no
 * listener is set.
 */
class WheelMessageHandler extends Handler
{

	final LotteryWheelView wheelView;

	WheelMessageHandler(LotteryWheelView this_value, Looper looper)
	{
		super(looper);
		wheelView = this_value;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 65537:
			if (wheelView.mOnRotateListener!=null)
			{
				wheelView.mOnRotateListener.onFinished();
			}
			break;
		case 65538:
			if (wheelView.mOnRotateListener!=null)
			{
				// arg1 and a String obj are read for completion and failure; any other obj type
				// throws ClassCastException. The listener (LotteryActivity) shows the draw's
				// result for the slot the wheel stopped on in onFail.
				wheelView.mOnRotateListener.onFail(msg.arg1, (String) msg.obj);
			}
			break;
		case 65539:
			if (wheelView.mOnRotateListener!=null)
			{
				wheelView.mOnRotateListener.onFail(msg.arg1, (String) msg.obj);
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
