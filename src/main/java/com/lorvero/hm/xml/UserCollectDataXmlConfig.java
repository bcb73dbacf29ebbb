/*
 * Wraps a paged PRODUCT_COLLECT response as a ListSource of ProductCollectXmlConfig items.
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
public class UserCollectDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<ProductCollectXmlConfig> {

	@XmlList(name = "PRODUCT_COLLECT", required = true, itemType = ProductCollectXmlConfig.class)
	private ArrayList<ProductCollectXmlConfig> userCollectItems;

	public final ArrayList<ProductCollectXmlConfig> getUserCollectItems() {
		return userCollectItems;
	}

	public final void setUserCollectItems(
			ArrayList<ProductCollectXmlConfig> userCollectItems) {
		this.userCollectItems = userCollectItems;
	}

	/**
	 * Returns the live userCollectItems list, so changes made through it alter this object.
	 */
	@Override
	public List<ProductCollectXmlConfig> getList() {
		return userCollectItems;
	}

	/**
	 * Uses the first page-info entry's item count, which need not equal userCollectItems.size().
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}
}
