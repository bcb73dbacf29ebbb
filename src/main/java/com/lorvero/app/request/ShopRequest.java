/*
 * Requests the ReqBusinessListPage method through an ApiUrls token URL, posting a signed body
 * under PRESET_D settings and parsing replies into ShopDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ShopDataXmlConfig;
import com.lorvero.hm.xml.ShopXmlConfig;

import app.toolkit.util.NetSettings;

public class ShopRequest
  extends SignedDataRequest<ShopXmlConfig>
{
  public ShopRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(context, "ReqBusinessListPage", ""),
      netSettings(),
      bodyData);
    // setPostBody needs the URL from super to be set already, because it appends the signature to
    // it.
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.PRESET_D;
  }

  @Override
  protected Object newTarget() {
    return new ShopDataXmlConfig();
  }
}
