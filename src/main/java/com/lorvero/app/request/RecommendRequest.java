/*
 * Requests ReqIndexPage with type sent as the Position parameter, e.g. type 2 gives
 * ReqIndexPage&Position=2, with default net settings, post-body use off and a
 * RecommendDataXmlConfig target.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.RecommendDataXmlConfig;
import com.lorvero.hm.xml.RecommendXmlConfig;

import app.toolkit.util.NetSettings;

public class RecommendRequest extends SignedDataRequest<RecommendXmlConfig> {

	public RecommendRequest(Context context, int type, byte[] content) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqIndexPage&Position=" + type, ""), NetSettings.DEFAULT,
				content);
		super.setUsePostBody(false);
	}

	@Override
	protected Object newTarget() {
		return new RecommendDataXmlConfig();
	}

}
