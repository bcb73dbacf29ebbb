/*
 * Animates the progress dialog's dots: each message 1 shows one to three dots and, while the
 * dialog is showing, schedules the next message after 300 ms.
 */
package com.lorvero.hm.widgets;

import android.os.Handler;
import android.os.Message;

class ProgressDotsHandler extends Handler
{

	final HmProgressDialog progressDialog;

	private int dotCount;

	ProgressDotsHandler(HmProgressDialog this_value)
	{
		super();
		dotCount = 0;
		progressDialog = this_value;
	}

	public void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			StringBuilder stringbuilder = new StringBuilder();
			// The count cycles 1, 2, 3, 1, because at 3 it resets to 0 before the pre-increment.
			if (dotCount>=3)
			{
				dotCount = 0;
			}
			int j = ++dotCount;
			for (int k = 0; k<j; k++)
			{
				stringbuilder.append('.');
			}

			progressDialog.tv_point.setText(stringbuilder.toString());
			if (progressDialog.isShowing())
			{
				progressDialog.handler.sendEmptyMessageDelayed(1, 300L);
			}
			else
			{
				dotCount = 0;
			}
		}
	}
}
