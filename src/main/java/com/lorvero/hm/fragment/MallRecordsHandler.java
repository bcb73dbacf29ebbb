/*
 * Handles messages for MallRecordsFragment on the looper of the thread that created it. What 16
 * notifies the adapter and ends the pull refresh; every other code is ignored.
 */
package com.lorvero.hm.fragment;

import android.os.Handler;
import android.os.Message;

class MallRecordsHandler extends Handler {
	final MallRecordsFragment fragment;

	MallRecordsHandler(MallRecordsFragment mallRecordsFragment) {
		fragment = mallRecordsFragment;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 16:
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshList.onRefreshComplete();
		}
	}
}
