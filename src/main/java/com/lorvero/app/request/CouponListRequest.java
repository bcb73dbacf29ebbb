/*
 * Requests the wGetCouponListPage method through an ApiUrls token URL, posting a signed body under
 * PRESET_B settings and parsing replies into CouponDataXmlConfig. A second constructor adds a Top
 * parameter to the same URL.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.CouponDataXmlConfig;
import com.lorvero.hm.xml.UserCouponXmlConfig;

import app.toolkit.util.NetSettings;

public class CouponListRequest
  extends SignedDataRequest<UserCouponXmlConfig>
{
  /**
   * Named int values; whichever one is passed is written into the URL as its decimal text.
   */
  public static final int TYPE_NONE   = 0;
  public static final int TYPE_FIRST  = 1;
  public static final int TYPE_ANY    = -1;
  public static final int TYPE_SECOND = 1;
  public static final int TYPE_DEFAULT  = 0;
  /**
   * type fills Group and top fills Type, so type 1 with top 0 gives
   * wGetCouponListPage&Group=1&Type=0.
   */
  public CouponListRequest(
    Context context, byte[] bodyData, int type, int top) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context,
        "wGetCouponListPage" + "&Group=" + type + "&Type=" + top,
        ""),
      netSettings(), bodyData);
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  /**
   * Builds the same URL as above plus &Top=limit, so limit 5 appends &Top=5.
   */
  public CouponListRequest(
    Context context, byte[] bodyData, int type, int top, int limit) {
    super(context,
      ApiUrls.buildTokenApiUrl(
        context,
        "wGetCouponListPage" + "&Group=" + type + "&Type=" + top + "&Top=" + limit,
        ""),
      netSettings(), bodyData);
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.PRESET_B;
  }

  @Override
  protected Object newTarget() {
    return new CouponDataXmlConfig();
  }
}
