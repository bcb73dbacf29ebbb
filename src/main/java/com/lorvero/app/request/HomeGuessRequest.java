/*
 * Requests the ReqHomeGuessIndexPage method through an ApiUrls token URL with default settings,
 * parsing replies into DayProductDetailListXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.DayProductDetailListXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import app.toolkit.util.NetSettings;

public class HomeGuessRequest
  extends SignedDataRequest<DayProductDetailXmlConfig> {

  public HomeGuessRequest(
    Context context, byte[] bodyData) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context, "ReqHomeGuessIndexPage", ""),
      netSettings(),
      bodyData);
    // No body is set, so no sign parameter is added to the URL, and decode parses the response
    // bytes directly without the signature step.
    setUsePostBody(false);
  }

  private static NetSettings netSettings() {
    return NetSettings.DEFAULT;
  }

  @Override
  protected Object newTarget() {
    return new DayProductDetailListXmlConfig();
  }
}
