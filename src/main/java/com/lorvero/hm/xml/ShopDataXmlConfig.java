/*
 * Wraps a paged BUSINESS_LIST response as a ListSource of ShopXmlConfig items.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class ShopDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<ShopXmlConfig> {

    @XmlList(name = "BUSINESS_LIST", required = true, itemType = ShopXmlConfig.class)
    private ArrayList<ShopXmlConfig> shopItems;

    /**
     * Despite its name, this accessor pair reads and writes shopItems, the same list that getList
     * returns.
     */
    public final ArrayList<ShopXmlConfig> getUserCouponItems() {
        return shopItems;
    }

    public final void setUserCouponItems(ArrayList<ShopXmlConfig> shopItems) {
        this.shopItems = shopItems;
    }

    @Override
    public List<ShopXmlConfig> getList() {
        return shopItems;
    }

    /**
     * Reports the first page-info entry's item count rather than the length of shopItems.
     */
    @Override
    public int size() {
        return getPageInfo().get(0).getItemCount();
    }
}
