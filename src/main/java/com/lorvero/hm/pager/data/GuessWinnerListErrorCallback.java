/*
 * Forwards a failed winner-list request to the dialog's handler as message 2, the empty-list code,
 * which that handler only logs; events are ignored.
 */
package com.lorvero.hm.pager.data;

import android.os.Message;

import com.lorvero.hm.util.net.NetCallbackAdapter;

class GuessWinnerListErrorCallback extends NetCallbackAdapter {
    final GuessWinnerListDialog owner;

    GuessWinnerListErrorCallback(GuessWinnerListDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(int code, Exception error, Object additionalData) {
    	Message msg = new Message();
        // 2 = list empty
        msg.what=2;
		owner.handler.sendMessage(msg);
    }

    @Override
    public void onEvent(Object event, Object data) {
    }
}
