/*
 * Wraps PRODUCT_INFO elements as ProductInfoXmlConfig items and offers them through ListSource.
 * getList and getProductInfoItems return the same list object.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlElementList;

public class ProductInfoListXmlConfig implements
		ListSource<ProductInfoXmlConfig> {

	/**
	 * 商品信息
	 */
	@XmlElementList(required = true, objectType = ProductInfoXmlConfig.class, elementName = "PRODUCT_INFO")
	private ArrayList<ProductInfoXmlConfig> productInfoItems;

	public final ArrayList<ProductInfoXmlConfig> getProductInfoItems() {
		return productInfoItems;
	}

	public final void setProductInfoItems(
			ArrayList<ProductInfoXmlConfig> productInfoItems) {
		this.productInfoItems = productInfoItems;
	}

	@Override
	public List<ProductInfoXmlConfig> getList() {
		return productInfoItems;
	}

	/**
	 * Returns a constant 0 and never looks at productInfoItems, so five loaded products still give
	 * 0.
	 */
	@Override
	public int size() {
		return 0;
	}
}
