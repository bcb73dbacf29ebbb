/*
 * Status listener for the product-detail request. Whatever the status or message, it sets
 * productsLoaded and calls refreshIfReady, so a failed load does not block the activity's
 * readiness check.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

class IndexGuessDetailErrorListener implements StatusListener<DayProductDetailXmlConfig> {
    final IndexGuessActivity owner;

    IndexGuessDetailErrorListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(Object refType, int status, Object message) {
        owner.productsLoaded = true;
        owner.refreshIfReady();
    }
}
