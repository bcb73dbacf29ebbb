/*
 * Requests the ReqProductInfoNewPage method through an ApiUrls token URL with default net
 * settings, posting a signed, encoded body and parsing replies into BusinessInfoDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.BusinessInfoDataXmlConfig;
import com.lorvero.hm.xml.BusinessInfoXmlConfig;

import app.toolkit.util.NetSettings;

public class BusinessInfoRequest
  extends SignedDataRequest<BusinessInfoXmlConfig>
{
  public BusinessInfoRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(
        context, "ReqProductInfoNewPage", ""),
      NetSettings.DEFAULT,
      bodyData);
    setUsePostBody(true);
    // setPostBody reads the URL that super already set and appends the signature to it, so it must
    // follow the super call.
    setPostBody(bodyData);
  }

  @Override
  protected Object newTarget() {
    return new BusinessInfoDataXmlConfig();
  }
}
