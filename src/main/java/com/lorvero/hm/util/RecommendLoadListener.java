/*
 * Success path for RecommendLoader: marks the owner as no longer loading and as loaded, then hands
 * the received page to the owner's callback with RESULT_SUCCESS, if a callback is set.
 */
package com.lorvero.hm.util;

import com.lorvero.app.request.DataCallback;
import com.lorvero.app.request.ResultCallback;
import com.lorvero.hm.xml.RecommendXmlConfig;

import yjc.toolkit.data.Page;

class RecommendLoadListener implements DataCallback<RecommendXmlConfig>
{
	final RecommendLoader owner;

	RecommendLoadListener(RecommendLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public void onData(Object reqdata, Page<RecommendXmlConfig> page)
	{
		owner.loading = false;
		owner.loaded = true;

		if (owner.callback != null)
		{
			owner.callback.callback(ResultCallback.RESULT_SUCCESS, null, page);
		}
	}

}
