/*
 * Error path for RecommendLoader: clears the owner's loading flag, leaves loaded as load set it,
 * and passes result code 2 with the status to the owner's callback if one is set.
 */
package com.lorvero.hm.util;

import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.RecommendXmlConfig;

class RecommendErrorListener implements StatusListener<RecommendXmlConfig>
{
	final RecommendLoader owner;

	RecommendErrorListener(RecommendLoader owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStatus(Object resultList, int status, Object context)
	{
		owner.loading = false;

		if (owner.callback != null)
		{
			owner.callback.callback(2, null, status);
		}
	}
}
