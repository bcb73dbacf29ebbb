/*
 * Posts the given bytes to ReqProductInfoNewPage with default net settings and post-body use on;
 * newTarget supplies a fresh ProductInfoListXmlConfig, unlike ProductImageRequest on the same
 * endpoint.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductInfoListXmlConfig;
import com.lorvero.hm.xml.ProductInfoXmlConfig;

import app.toolkit.util.NetSettings;

public class ProductInfoListRequest extends SignedDataRequest<ProductInfoXmlConfig> {
	public ProductInfoListRequest(Context context, byte[] postBody) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqProductInfoNewPage", ""), NetSettings.DEFAULT, postBody);
		setUsePostBody(true);
		setPostBody(postBody);
	}

	@Override
	protected Object newTarget() {
		return new ProductInfoListXmlConfig();
	}

}
