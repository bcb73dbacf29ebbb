/*
 * Wraps PRODUCT_TYPE elements together with inherited page info and exposes them through
 * ListSource. The getProductInfoItems and setProductInfoItems pair reads and replaces
 * productTypeItems.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlElementList;

public class ProductTypeDataXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<ProductTypeXmlConfig> {
	@XmlElementList(required = true, objectType = ProductTypeXmlConfig.class, elementName = "PRODUCT_TYPE")
	private ArrayList<ProductTypeXmlConfig> productTypeItems;

	public final ArrayList<ProductTypeXmlConfig> getProductInfoItems() {
		return productTypeItems;
	}

	public final void setProductInfoItems(
			ArrayList<ProductTypeXmlConfig> productTypeItems) {
		this.productTypeItems = productTypeItems;
	}

	@Override
	public List<ProductTypeXmlConfig> getList() {
		return productTypeItems;
	}

	/**
	 * Returns a constant 0 and does not read the inherited page info, unlike
	 * ProductLikeDataXmlConfig.size.
	 */
	@Override
	public int size() {
		return 0;
	}
}
