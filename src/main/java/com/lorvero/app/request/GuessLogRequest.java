/*
 * Posts the given bytes to ReqGuessListPage with default net settings and post-body use on, and
 * returns a new GuessLogListXmlConfig from newTarget as the object to fill.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.GuessLogListXmlConfig;
import com.lorvero.hm.xml.GuessLogXmlConfig;

import app.toolkit.util.NetSettings;

/**
 * 竞猜记录列表
 */

public class GuessLogRequest extends SignedDataRequest<GuessLogXmlConfig> {

	public GuessLogRequest(Context context, byte[] postBody) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqGuessListPage", ""), NetSettings.DEFAULT, postBody);
		setUsePostBody(true);
		setPostBody(postBody);
	}


	@Override
	protected Object newTarget() {
		return new GuessLogListXmlConfig();
	}

}
