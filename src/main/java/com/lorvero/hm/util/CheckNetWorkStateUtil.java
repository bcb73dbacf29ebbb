/*
 * Checks whether the device has an active network that reports itself available, and either logs
 * that it is or shows a toast saying it is not connected.
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.lorvero.app.R;

/**
 * 检查网络状态
 * 
 */
public class CheckNetWorkStateUtil {

	private Context context;

	public CheckNetWorkStateUtil(Context context) {
		this.context = context;

	}

	/**
	 * 显示网络状态
	 */
	public void showNetworkState() {
		if (isNetworkAvailable(context)) {
			Log.d(context.getResources().getString(R.string.network_state),
					context.getResources().getString(R.string.network_available));
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.network_not_connected), 1000).show();
		}
	}

	/**
	 * 检测网络是否可用
	 */
	public boolean isNetworkAvailable(Context context) {
		// A null context, or no active network at all, gives false; otherwise the active network's
		// isAvailable decides.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			if (network != null) {
				return network.isAvailable();
			}
		}
		return false;
	}
}
