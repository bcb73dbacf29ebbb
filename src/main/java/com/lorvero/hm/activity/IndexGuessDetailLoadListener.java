/*
 * Receives the product-detail page for the index screen. It binds any items to the activity and
 * then runs the activity's readiness checks in order: refreshIfReady, then checkReadyToShow.
 */
package com.lorvero.hm.activity;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import yjc.toolkit.data.Page;

/**
 * 监听产品明细数据的加载
 */
class IndexGuessDetailLoadListener implements DataCallback<DayProductDetailXmlConfig> {
    final IndexGuessActivity owner;

    IndexGuessDetailLoadListener(IndexGuessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onData(Object refType, Page<DayProductDetailXmlConfig> dataPage) {
        // Only a page with a non-null item list is bound and sets menuLoaded. productsLoaded is
        // set in every case, so a null or empty page still lets the checks below proceed.
        if (dataPage != null && dataPage.getItems() != null) {
            // 绑定商品明细数据
            owner.bindProducts(dataPage);
            // 标记已加载产品明细数据
            owner.menuLoaded = true;
        }
        owner.productsLoaded = true;
        owner.refreshIfReady();
        owner.checkReadyToShow();
    }
}
