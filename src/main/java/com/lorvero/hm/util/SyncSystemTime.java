/*
 * Fetches the server time and stores in HmApplication the offset of the server clock minus the
 * device clock. For example, a server time of 1,000,500 ms against a local 1,000,000 ms stores
 * 500. The static dataLoader keeps one request in flight across instances, and either reply clears
 * it so the next construction can ask again.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvero.hm.pager.data.ServerTimeFetcher;
import com.lorvero.hm.sys.HmApplication;

import java.util.Date;

public class SyncSystemTime {

	private static ServerTimeFetcher dataLoader;
	private Context context;
	private TimeSyncHandler handler;

	public SyncSystemTime(Context context) {
		this.context = context;
		// Handler() binds to the constructing thread's Looper, so this constructor must run on a
		// thread that has one.
		handler = new TimeSyncHandler();
		if (dataLoader == null) {
			dataLoader = new ServerTimeFetcher(this.context, handler);
			dataLoader.requestServerTime(ActivityNavigator.VALUE_1,
					ActivityNavigator.VALUE_2);
		}
	}

	class TimeSyncHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case ActivityNavigator.VALUE_1:
				Date serverTime = (Date) bundle
						.getSerializable(ActivityNavigator.SERVER_TIME_EXTRA);
				long serverTimeMill = serverTime.getTime();

				long systemTimeMill = System.currentTimeMillis();
				HmApplication.getHmApplication().setLastSyncTime(
						serverTimeMill - systemTimeMill);
				dataLoader = null;
				break;
			case ActivityNavigator.VALUE_2:
				dataLoader = null;
				break;
			default:
				break;
			}
		}
	}
}
