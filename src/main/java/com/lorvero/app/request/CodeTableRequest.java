/*
 * Fetches from a caller-supplied URL with default net settings and no post body, parsing the reply
 * into CodeTableDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.xml.CodeTableDataXmlConfig;
import com.lorvero.hm.xml.CodeTableXmlConfig;

import app.toolkit.util.NetSettings;

public class CodeTableRequest
  extends SignedDataRequest<CodeTableXmlConfig> {

  public CodeTableRequest(Context context, String url) {
    // No body is set, so no sign parameter is added to the URL.
    super(context, url, netSettings());
  }

  private static NetSettings netSettings() {
    return NetSettings.DEFAULT;
  }

  @Override
  protected Object newTarget() {
    return new CodeTableDataXmlConfig();
  }
}
