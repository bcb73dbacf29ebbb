/*
 * Requests the ReqUserConsigneePage method through an ApiUrls token URL by posting a signed body,
 * parsing replies into ConsigneeDataXmlConfig. Both constructors use default net settings.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.ConsigneeDataXmlConfig;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

import app.toolkit.util.NetSettings;

public class ConsigneeRequest
  extends SignedDataRequest<UserDeliverXmlConfig>
{
  public ConsigneeRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(context, "ReqUserConsigneePage", ""),
      netSettings(),
      bodyData);
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  /**
   * Adds the fixed query text Default=type after the method name and otherwise builds the same
   * signed request as the first constructor.
   */
  public ConsigneeRequest(Context context, byte[] bodyData, int top) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(
        context, "ReqUserConsigneePage&Default=type", ""),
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
    return new ConsigneeDataXmlConfig();
  }
}
