/*
 * Requests the ReqOrderFormListPage method through an ApiUrls token URL, posting a signed body
 * under PRESET_D settings and parsing replies into OrderFormDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.OrderFormDataXmlConfig;
import com.lorvero.hm.xml.OrderFormXmlConfig;

import app.toolkit.util.NetSettings;

public class OrderFormRequest extends SignedDataRequest<OrderFormXmlConfig> {

    public OrderFormRequest(Context context, byte[] bodyData) {
        super(context,
                ApiUrls.buildTokenApiUrl(
                        context, "ReqOrderFormListPage", ""),
                NetSettings.PRESET_D,
                bodyData);
        setUsePostBody(true);
        // setPostBody encodes, signs and packs the body, and also extends the URL with the
        // signature.
        setPostBody(bodyData);
    }

    @Override
    protected Object newTarget() {
        return new OrderFormDataXmlConfig();
    }

}
