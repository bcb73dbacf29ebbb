/*
 * Requests the wGetCouponListHistoryPage method through an ApiUrls token URL, posting a signed
 * body under PRESET_D settings and parsing replies into CouponDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.CouponDataXmlConfig;
import com.lorvero.hm.xml.UserCouponXmlConfig;

import app.toolkit.util.NetSettings;

public class CouponHistoryRequest extends SignedDataRequest<UserCouponXmlConfig> {

  public CouponHistoryRequest(
    Context context, byte[] bodyData, int type, int top) {
    // type fills the Group parameter and top fills Type, so type 2 with top 1 gives
    // wGetCouponListHistoryPage&Group=2&Type=1.
    super(context,
      ApiUrls.buildTokenApiUrl(
        context,
        "wGetCouponListHistoryPage" + "&Group=" + type + "&Type=" + top,
        ""),
      netSettings(), bodyData);
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.PRESET_D;
  }

  @Override
  protected Object newTarget() {
    return new CouponDataXmlConfig();
  }
}
