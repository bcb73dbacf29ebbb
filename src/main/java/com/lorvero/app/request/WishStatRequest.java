/*
 * Requests the wWishStatPage method through an ApiUrls token URL, posting a signed body with
 * default settings and parsing replies into ProductInfoListXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductInfoListXmlConfig;
import com.lorvero.hm.xml.ProductInfoXmlConfig;

import app.toolkit.util.NetSettings;

public class WishStatRequest
  extends SignedDataRequest<ProductInfoXmlConfig>
{
  public WishStatRequest(Context context, byte[] bodyData) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context, "wWishStatPage", ""),
      NetSettings.DEFAULT,
      bodyData);
    setUsePostBody(true);
    // setPostBody adds the body's signature to the URL, so it must run after super.
    setPostBody(bodyData);
  }

  @Override
  protected Object newTarget() {
    return new ProductInfoListXmlConfig();
  }
}
