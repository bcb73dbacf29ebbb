/*
 * Requests wBusInfoListPage with PRESET_D net settings and the given bytes set as the POST body,
 * and newTarget yields a fresh DayProductDetailListXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import app.toolkit.util.NetSettings;

public class DayProductDetailRequest extends SignedDataRequest<DayProductDetailXmlConfig> {

	public DayProductDetailRequest(Context context, byte[] postBody) {
		super(context, ApiUrls.buildTokenApiUrl(context, "wBusInfoListPage", ""), getNetSettings(), postBody);
		setUsePostBody(true);
		setPostBody(postBody);
	}

	/**
	 * Static because it is called inside the super(...) arguments, where no instance method may
	 * yet be used.
	 */
	private static NetSettings getNetSettings() {
		return NetSettings.PRESET_D;
	}

	@Override
	protected Object newTarget() {
		return new DayProductDetailListXmlConfig();
	}

}
