/*
 * Paged day-product list. Repeated GL_DAY_PRODUCT elements bind into DayProductDetailXmlConfig
 * items, the same item type the GL_DAY_PRODUCT_LIST wrapper uses. getList returns the bound list
 * directly. size() returns the item count from the first page-info record inherited from
 * PageInfoDataXmlConfig.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class DayProductListXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<DayProductDetailXmlConfig> {

	@XmlList(elementName = "GL_DAY_PRODUCT", collection = true, itemClass = DayProductDetailXmlConfig.class)
	private ArrayList<DayProductDetailXmlConfig> dayProductInfoItems;

	public final ArrayList<DayProductDetailXmlConfig> getProductInfoItems() {
		return dayProductInfoItems;
	}

	public final void setProductInfoItems(
			ArrayList<DayProductDetailXmlConfig> dayProductInfoItems) {
		this.dayProductInfoItems = dayProductInfoItems;
	}

	@Override
	public List<DayProductDetailXmlConfig> getList() {
		return this.dayProductInfoItems;
	}

	@Override
	public int size() {
		// Requires page info to be bound with an entry at index 0.
		return getPageInfo().get(0).getItemCount();
	}
}
