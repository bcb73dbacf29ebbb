/*
 * Requests the wLotteryHistoryListPage method through an ApiUrls token URL, posting a signed body
 * with default settings and parsing replies into UserLotteryDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.UserLotteryDataXmlConfig;
import com.lorvero.hm.xml.UserLotteryXmlConfig;

import app.toolkit.util.NetSettings;

public class LotteryHistoryRequest
  extends SignedDataRequest<UserLotteryXmlConfig>
{
  public LotteryHistoryRequest(Context context, byte[] bodyData) {
    super(
      context,
      ApiUrls.buildTokenApiUrl(context, "wLotteryHistoryListPage", ""),
      netSettings(),
      bodyData);
    // With posting on, decode expects a 32-character signature ahead of the encoded response body.
    setUsePostBody(true);
    setPostBody(bodyData);
  }

  private static NetSettings netSettings() {
    return NetSettings.DEFAULT;
  }

  @Override
  protected Object newTarget() {
    return new UserLotteryDataXmlConfig();
  }
}
