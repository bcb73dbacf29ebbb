/*
 * Holds the PRODUCT_WISH elements as ProductWishXmlConfig items. getProductWishItems reads the
 * list and setProductInfoItems replaces it.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlElementList;

public class ProductWishDataXmlConfig {
	@XmlElementList(required = true, objectType = ProductWishXmlConfig.class, elementName = "PRODUCT_WISH")
	private ArrayList<ProductWishXmlConfig> productWishItems;

	public final ArrayList<ProductWishXmlConfig> getProductWishItems() {
		return productWishItems;
	}

	public final void setProductInfoItems(
			ArrayList<ProductWishXmlConfig> productWishItems) {
		this.productWishItems = productWishItems;
	}
}
