/*
 * Wraps PRODUCT_LOTTERY elements as ProductLotteryXmlConfig items and exposes them through
 * ListSource. getList returns the very list held in productLotteryItems.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlElementList;

/**
 * 中奖产品XML映射实体
 */
public class ProductLotteryDateXmlConfig implements
		ListSource<ProductLotteryXmlConfig> {

	@XmlElementList(required = true, objectType = ProductLotteryXmlConfig.class, elementName = "PRODUCT_LOTTERY")
	private ArrayList<ProductLotteryXmlConfig> productLotteryItems;

	public final ArrayList<ProductLotteryXmlConfig> getProductLotteryItems() {
		return productLotteryItems;
	}

	public final void setProductLotteryItems(
			ArrayList<ProductLotteryXmlConfig> productLotteryItems) {
		this.productLotteryItems = productLotteryItems;
	}

	@Override
	public List<ProductLotteryXmlConfig> getList() {
		return productLotteryItems;
	}

	/**
	 * Returns a constant 0 without consulting productLotteryItems, so two lottery entries still
	 * report 0.
	 */
	@Override
	public int size() {
		return 0;
	}
}
