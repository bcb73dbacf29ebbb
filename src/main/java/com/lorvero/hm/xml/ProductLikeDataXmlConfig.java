/*
 * Holds one page of PRODUCT_COLLECT like records together with the paging data inherited from
 * PageInfoDataXmlConfig, and offers them as a ListSource.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlElementList;

/**
 * 商品喜欢信息。
 */
public class ProductLikeDataXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<ProductLikeXmlConfig> {

	/**
	 * 查询到的商品喜欢信息。
	 */
	@XmlElementList(required = true, objectType = ProductLikeXmlConfig.class, elementName = "PRODUCT_COLLECT")
	private ArrayList<ProductLikeXmlConfig> productLikeItems;

	public final ArrayList<ProductLikeXmlConfig> getProductLikeItems() {
		return productLikeItems;
	}

	public final void setProductLikeItems(
			ArrayList<ProductLikeXmlConfig> productLikeItems) {
		this.productLikeItems = productLikeItems;
	}

	@Override
	public List<ProductLikeXmlConfig> getList() {
		return productLikeItems;
	}

	/**
	 * Reads the item count from the first page-info entry instead of counting productLikeItems.
	 * With 10 items loaded and a reported count of 37, it returns 37. At least one page-info entry
	 * must be present.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}

}
