/*
 * Wraps PRODUCT_IMAGE elements as ProductImageXmlConfig items and exposes them through the
 * toolkit's ListSource interface. getList returns the same list object as getImageItems.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlElementList;

public class ProductImageDataXmlConfig implements
		ListSource<ProductImageXmlConfig> {

	/**
	 * 商品图片信息
	 */
	@XmlElementList(required = true, objectType = ProductImageXmlConfig.class, elementName = "PRODUCT_IMAGE")
	private ArrayList<ProductImageXmlConfig> imageItems;

	public final ArrayList<ProductImageXmlConfig> getImageItems() {
		return imageItems;
	}

	public final void setImageItems(ArrayList<ProductImageXmlConfig> imageItems) {
		this.imageItems = imageItems;
	}

	@Override
	public List<ProductImageXmlConfig> getList() {
		return imageItems;
	}

	/**
	 * Returns a constant 0 regardless of imageItems, so a page holding three images still reports
	 * 0.
	 */
	@Override
	public int size() {
		return 0;
	}
}
