/*
 * Requests the wCollectProductListPage method through an ApiUrls token URL, posting a signed body
 * and parsing replies into UserCollectDataXmlConfig. It has the same endpoint and result type as
 * CollectProductRequest but uses default net settings.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ProductCollectXmlConfig;
import com.lorvero.hm.xml.UserCollectDataXmlConfig;

import app.toolkit.util.NetSettings;

public class FavoriteProductRequest extends SignedDataRequest<ProductCollectXmlConfig> {

  public FavoriteProductRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(
        context, "wCollectProductListPage", ""),
      netSettings(),
      bodyData);
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.DEFAULT;
  }

  @Override
  protected Object newTarget() {
    return new UserCollectDataXmlConfig();
  }
}
