/*
 * Posts the given bytes to ReqProductInfoNewPage, the same endpoint ProductInfoListRequest uses,
 * with default net settings; the two differ in newTarget, which here returns a
 * ProductImageDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductImageDataXmlConfig;
import com.lorvero.hm.xml.ProductImageXmlConfig;

import app.toolkit.util.NetSettings;

public class ProductImageRequest extends SignedDataRequest<ProductImageXmlConfig> {
	
	public ProductImageRequest(Context context, byte[] postBody) {
		super(context, ApiUrls.buildTokenApiUrl(context, "ReqProductInfoNewPage", ""), NetSettings.DEFAULT, postBody);
		setUsePostBody(true);
		setPostBody(postBody);
	}
	
	@Override
	protected Object newTarget() {
		return new ProductImageDataXmlConfig();
	}
	
}
