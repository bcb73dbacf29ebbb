/*
 * Requests wGetLotteryPage with typeID appended as the Type parameter, for example typeID 3 gives
 * wGetLotteryPage&Type=3, using PRESET_D settings, post-body use off and a
 * ProductLotteryDateXmlConfig target.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductLotteryDateXmlConfig;
import com.lorvero.hm.xml.ProductLotteryXmlConfig;

import app.toolkit.util.NetSettings;

public class LotteryByTypeRequest extends SignedDataRequest<ProductLotteryXmlConfig> {

	public LotteryByTypeRequest(Context context, byte[] postBody, int typeID) {
		super(context, ApiUrls.buildTokenApiUrl(context, "wGetLotteryPage&Type=" + typeID, ""),
				NetSettings.PRESET_D, postBody);
		super.setUsePostBody(false);
	}

	@Override
	protected Object newTarget() {
		return new ProductLotteryDateXmlConfig();
	}

}
