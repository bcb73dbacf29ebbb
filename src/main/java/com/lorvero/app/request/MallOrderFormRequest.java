/*
 * Requests the ReqMallOrderFormListPage method through an ApiUrls token URL, posting a signed body
 * under PRESET_B settings and parsing replies into MallOrderFormDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.MallOrderFormDataXmlConfig;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;

import app.toolkit.util.NetSettings;

public class MallOrderFormRequest
  extends SignedDataRequest<MallOrderFormXmlConfig>
{
  public MallOrderFormRequest(Context context, byte[] bodyData) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context, "ReqMallOrderFormListPage", ""),
      netSettings(), null);
    // The body reaches the request only through setPostBody below, which encodes, signs and packs
    // it.
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.PRESET_B;
  }

  @Override
  protected Object newTarget() {
    return new MallOrderFormDataXmlConfig();
  }

}
