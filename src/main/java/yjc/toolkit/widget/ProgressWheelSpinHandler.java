/*
 * Drives a ProgressWheel's spin loop. Every message redraws the wheel. While isSpinning holds, it
 * also advances progress by spinSpeed and posts the next message after delayMillis.
 */
package yjc.toolkit.widget;

import android.os.Handler;
import android.os.Message;

class ProgressWheelSpinHandler
	extends Handler
{
	final ProgressWheel wheel;

	ProgressWheelSpinHandler(ProgressWheel wheel)
	{
		super();
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message message)
	{
		wheel.invalidate();

		if (wheel.isSpinning)
		{
			wheel.progress += wheel.spinSpeed;
			// Wraps only above 360, so 358 plus a speed of 5 gives 0, not 3.
			if (wheel.progress > 360)
			{
				wheel.progress = 0;
			}
			wheel.spinHandler.sendEmptyMessageDelayed(0, wheel.delayMillis);
		}
	}
}
