/*
 * Requests the ReqDayProductForecastListPage method through an ApiUrls token URL with PRESET_B
 * settings, sending the condition as a URL parameter and parsing replies into
 * PastProductDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.PastProductDataXmlConfig;
import com.lorvero.hm.xml.PastProductXmlConfig;

import app.toolkit.util.NetSettings;

public class PastProductRequest
  extends SignedDataRequest<PastProductXmlConfig> {

  public PastProductRequest(Context context, String condition) {
    // Uses the constructor without a body, so condition x gives
    // ReqDayProductForecastListPage&Condition=x with no sign parameter.
    super(
      context,
      ApiUrls.buildTokenApiUrl(
        context, "ReqDayProductForecastListPage" + "&Condition=" + condition, ""),
      netSettings());
  }

  private static NetSettings netSettings() {
    return NetSettings.PRESET_B;
  }

  @Override
  protected Object newTarget() {
    return new PastProductDataXmlConfig();
  }
}
