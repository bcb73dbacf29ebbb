/*
 * Requests the wWishTypePage method through an ApiUrls token URL with PRESET_D settings, parsing
 * replies into ProductTypeDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductTypeDataXmlConfig;
import com.lorvero.hm.xml.ProductTypeXmlConfig;

import app.toolkit.util.NetSettings;

public class WishTypeRequest
  extends SignedDataRequest<ProductTypeXmlConfig>
{
  public WishTypeRequest(Context context, byte[] bodyData) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context, "wWishTypePage", ""),
      NetSettings.PRESET_D,
      bodyData);
    // No body is set, so the URL carries no sign parameter and decode parses the response
    // directly.
    setUsePostBody(false);
  }

  @Override
  protected Object newTarget() {
    return new ProductTypeDataXmlConfig();
  }
}
