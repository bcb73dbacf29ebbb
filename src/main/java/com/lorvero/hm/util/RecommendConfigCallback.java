/*
 * Status listener for recommendation config loads. On any status it marks its BannerListController
 * as loaded and, when a callback is set, calls it with code 2 and null arguments.
 */
package com.lorvero.hm.util;

import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.RecommendXmlConfig;

class RecommendConfigCallback implements StatusListener<RecommendXmlConfig> {
    final BannerListController owner;

    RecommendConfigCallback(final BannerListController owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(Object sender, int status, Object e) {
        owner.loaded = true;

        if (owner.callback != null) {
            owner.callback.callback(2, null, null);
        }
    }
};
