package com.lorvero.hm.pager.data;

import android.os.Message;

import com.lorvero.app.R;
import com.lorvero.hm.sys.HmApplication;
import com.lorvero.hm.util.net.NetCallbackAdapter;

	/**
	 * A network error reaches the caller as its failWhat message, with flag as obj and the network
	 * error text under "message"; events are ignored.
	 */
	class CollectErrorCallback extends NetCallbackAdapter {
		
		@Override
		public void onEvent(Object stage, Object data) {
			
		}

		@Override
		public void onError(int type, Exception ex, Object data) {
			Message msg = owner.handler.obtainMessage(failWhat, flag);
			msg.getData().putString("message", HmApplication.getHmApplication().getString(R.string.network_error));
			msg.sendToTarget();
		}

		final CollectRequest owner;
		private final boolean flag;
		private final int failWhat;

		CollectErrorCallback(CollectRequest owner, boolean flag, int failWhat) {
			this.owner = owner;
			this.flag = flag;
			this.failWhat = failWhat;
		}
	}
