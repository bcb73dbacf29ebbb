/*
 * Requests the wGetAllLotteryPage token API URL with default net settings; the content is handed
 * to SignedDataRequest with post-body use turned off, and newTarget supplies a
 * ProductLotteryDateXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductLotteryDateXmlConfig;
import com.lorvero.hm.xml.ProductLotteryXmlConfig;

import app.toolkit.util.NetSettings;

public class AllLotteryRequest extends SignedDataRequest<ProductLotteryXmlConfig> {

	public AllLotteryRequest(Context context, byte[] content) {
		super(context, ApiUrls.buildTokenApiUrl(context, "wGetAllLotteryPage", ""), NetSettings.DEFAULT, content);
		super.setUsePostBody(false);
	}

	@Override
	protected Object newTarget() {
		return new ProductLotteryDateXmlConfig();
	}

}
