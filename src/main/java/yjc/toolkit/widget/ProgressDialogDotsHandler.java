/*
 * Animates the trailing dots of a ToolkitProgressDialog. Each message with what 1 writes one to
 * three dots into tv_point and, while the dialog is showing, posts itself again after 300 ms.
 */
package yjc.toolkit.widget;

import android.os.Handler;
import android.os.Message;

class ProgressDialogDotsHandler
	extends Handler
{
	final ToolkitProgressDialog dialog;
	private int dotCount = 0;

	ProgressDialogDotsHandler(ToolkitProgressDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			StringBuilder builder = new StringBuilder();
			// The count cycles 1, 2, 3, 1: at 3 it resets to 0 and then becomes 1, giving a single
			// dot. Once the dialog is hidden the count resets, so the next run starts at one dot.
			if (dotCount >= 3)
			{
				dotCount = 0;
			}
			dotCount += 1;
			for (int index = 0; index < dotCount; index++)
			{
				builder.append('.');
			}
			dialog.tv_point.setText(builder.toString());
			if (dialog.isShowing())
				dialog.handler.sendEmptyMessageDelayed(1, 300L);
			else
				dotCount = 0;
			break;
		}
	}
}
