/*
 * Wraps a paged response that holds PRODUCT_RECOMMEND items and exposes them through ListSource,
 * so list code can read both the items and a total count.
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
public class RecommendDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<RecommendXmlConfig> {

    @XmlList(name = "PRODUCT_RECOMMEND", required = true, itemType = RecommendXmlConfig.class)
    private ArrayList<RecommendXmlConfig> recommends;

    public final ArrayList<RecommendXmlConfig> getRecommends() {
        return recommends;
    }

    public final void setRecommends(ArrayList<RecommendXmlConfig> recommends) {
        this.recommends = recommends;
    }

    @Override
    public List<RecommendXmlConfig> getList() {
        return recommends;
    }

    /**
     * Returns the item count of the first page-info entry, not recommends.size(), so the total
     * reported need not match the items actually held.
     */
    @Override
    public int size() {
        return getPageInfo().get(0).getItemCount();
    }

}
