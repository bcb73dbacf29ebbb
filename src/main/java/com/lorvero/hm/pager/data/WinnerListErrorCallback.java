/*
 * On any network error, sends what 2 to the owning dialog's responseHandler. That handler has no
 * case for 2, so the dialog's result views stay hidden. Stage events are ignored.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

	class WinnerListErrorCallback extends NetCallbackAdapter {
		
		@Override
		public void onEvent(Object stage, Object data) {
			
		}

		@Override
		public void onError(int type, Exception ex, Object data) {
			Message msg = new Message();
			msg.what = 2;
			owner.responseHandler.sendMessage(msg);
		}

		final WinnerListDialog owner;

		WinnerListErrorCallback(WinnerListDialog owner) {
			this.owner = owner;
		}
	}
