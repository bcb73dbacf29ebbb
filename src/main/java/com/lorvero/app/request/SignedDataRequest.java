/*
 * Base for the signed page requests. A post body is encoded, signed and packed, and its signature
 * is added to the URL. Replies to posting requests are checked against a leading signature before
 * parsing. Subclasses choose the URL and net settings in their constructors and supply the parse
 * target through newTarget.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.DataCodec;

import yjc.toolkit.data.HttpPageLoader;
import app.toolkit.util.NetSettings;

public abstract class SignedDataRequest<E> extends HttpPageLoader<E> {

  public SignedDataRequest(Context context, String url, NetSettings netSettings) {
    super(context, url, netSettings);
  }

  public SignedDataRequest(Context context, String url, NetSettings netSettings, byte[] bodyData) {
    super(context, url, netSettings);
  }

  @Override
  public final void setPostBody(byte[] bodyData) {
    byte[] encoded = DataCodec.encodeBytes(bodyData);
    byte[] packed = DataCodec.packTransferData(encoded);
    String url = getUrl();
    // The sign parameter goes straight after the current URL text and is closed with &, so a URL
    // ending in ?a=1& becomes ?a=1&sign=<sig>&.
    url += "sign=";
    // The signature covers the encoded data, before it is packed for transfer.
    String sign = DataCodec.signData(encoded);
    url += sign;
    url += "&";
    setUrl(url);
    setUsePostBody(true);
    super.setPostBody(packed);
  }

  @Override
  protected void decode(Object target, byte[] bytes) {
    String text = new String(bytes);
    // Signed responses start with a 32-character signature of the rest of the body.
    if (isUsePostBody() && text.length() > 32) {
      String sign = text.substring(0, 32);
      String bodyText = text.substring(32);
      // On a signature mismatch super.decode is never called, so the target is left unparsed.
      if (DataCodec.signData(bodyText.getBytes()).equals(sign)) {
        super.decode(target, DataCodec.decodeToBytes(bodyText));
      }
    } else {
      super.decode(target, bytes);
    }
  }
}
