/*
 * Reports any network error of a GuessWinRequest by sending an empty message, whose what is the
 * failure code given at construction, to the owner's handler. Stage events are ignored.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

	class GuessWinErrorCallback extends NetCallbackAdapter {
		private final int what;
		
		@Override
		public void onEvent(Object stage, Object data) {
			
		}

		@Override
		public void onError(int type, Exception ex, Object data) {
			Message msg = new Message();
			msg.what = what;
			owner.handler.sendMessage(msg);
		}

		final GuessWinRequest owner;

		GuessWinErrorCallback(GuessWinRequest owner, int what) {
			this.owner = owner;
			this.what = what;
		}
	}
