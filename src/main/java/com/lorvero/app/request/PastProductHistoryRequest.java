/*
 * Requests ReqDayProductHistotyTabListPage with code appended unchanged as the Condition
 * parameter, through the two-argument SignedDataRequest constructor that takes no body, and
 * supplies a PastProductDataXmlConfig target.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.PastProductDataXmlConfig;
import com.lorvero.hm.xml.PastProductXmlConfig;

import app.toolkit.util.NetSettings;

/**
 * 往期商品历史列表
 */

public class PastProductHistoryRequest extends SignedDataRequest<PastProductXmlConfig>{

	
	public PastProductHistoryRequest(Context context, String code) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqDayProductHistotyTabListPage&Condition=" + code, ""),
				getNetSettings());
	}

	/**
	 * Static so it can run in the super(...) argument list; it always returns PRESET_B.
	 */
	private static NetSettings getNetSettings() {
		return NetSettings.PRESET_B;
	}

	@Override
	protected Object newTarget() {
		return new PastProductDataXmlConfig();
	}

}
