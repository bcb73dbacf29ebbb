/*
 * Handles failures of the favorites request by showing a network-error toast and then ending the
 * grid's refresh animation; events are ignored.
 */
package com.lorvero.hm.fragment;

import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.net.NetCallbackAdapter;

class FavoriteErrorCallback extends NetCallbackAdapter
{
	FavoriteErrorCallback(FavoriteFragment outerThis)
	{
		fragment = outerThis;
	}

	final FavoriteFragment fragment;

	@Override
	public void onEvent(Object eventName, Object params)
	{
	}

	@Override
	public void onError(int errorCode, Exception ex, Object errorData)
	{
		// A detached fragment has no activity for the toast, so the toast is skipped but the
		// refresh still completes.
		if (fragment.getActivity() != null)
		{
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
		fragment.gridView.onRefreshComplete();
	}
}
