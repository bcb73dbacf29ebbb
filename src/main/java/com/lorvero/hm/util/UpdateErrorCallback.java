/*
 * Error side of the update check: any network error sends what 2 to the owning checker's handler,
 * the same outcome as a failed parse, and other events are ignored.
 */
package com.lorvero.hm.util;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class UpdateErrorCallback extends NetCallbackAdapter
{
	final UpdateChecker owner;

	UpdateErrorCallback(UpdateChecker owner)
	{
		this.owner = owner;
	}

	@Override
	public void onError(int errorStatus, Exception cause, Object context)
	{
		// 获取更新地址失败
		Message msg = new Message();
		msg.what = 2;
		owner.handler.sendMessage(msg);
	}

	@Override
	public void onEvent(Object message, Object context)
	{
	}
}
