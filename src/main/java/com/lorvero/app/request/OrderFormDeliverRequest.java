/*
 * Requests the ReqOrderFormDetailPage method through an ApiUrls token URL, posting a signed body
 * under PRESET_D settings and parsing replies into OrderFormDeliverDataXmlConfig.
 */
package com.lorvero.app.request;

import android.content.Context;

import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.xml.OrderFormDeliverDataXmlConfig;
import com.lorvero.hm.xml.OrderFromDeliverXmlConfig;

import app.toolkit.util.NetSettings;

public class OrderFormDeliverRequest extends SignedDataRequest<OrderFromDeliverXmlConfig> {

    public OrderFormDeliverRequest(Context context, byte[] bodyData) {
        super(context,
                ApiUrls.buildTokenApiUrl(
                        context, "ReqOrderFormDetailPage", ""),
                NetSettings.PRESET_D,
                bodyData);
        // With posting on, decode splits off and verifies the 32-character response signature
        // before parsing.
        setUsePostBody(true);
        setPostBody(bodyData);
    }

    @Override
    protected Object newTarget() {
        return new OrderFormDeliverDataXmlConfig();
    }

}
