/*
 * Requests the wGetNewsBusinessPage method through an ApiUrls token URL, posting a signed body
 * with default settings and parsing replies into DayProductDetailListXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import app.toolkit.util.NetSettings;

public class NewsBusinessRequest
  extends SignedDataRequest<DayProductDetailXmlConfig>
{
  public NewsBusinessRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(
        context,
        "wGetNewsBusinessPage",
        ""),
      netSettings(),
      bodyData);
    // setPostBody reads the URL built by super and appends sign=<signature>& to it, so it must
    // come after the constructor call.
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.DEFAULT;
  }

  @Override
  protected Object newTarget() {
    return new DayProductDetailListXmlConfig();
  }
}
