/*
 * Binds repeated GL_DAY_PRODUCT_LIST elements into DayProductDetailXmlConfig items and serves them
 * through ListSource. Unlike DayProductListXmlConfig it carries no page info. Its size() is a
 * constant 0, so the real count has to come from getList().
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class DayProductDetailListXmlConfig implements ListSource<DayProductDetailXmlConfig> {

	@XmlList(elementName = "GL_DAY_PRODUCT_LIST", collection = true, itemClass = DayProductDetailXmlConfig.class)
	private ArrayList<DayProductDetailXmlConfig> dayProductDetailItems;

	public final ArrayList<DayProductDetailXmlConfig> getProductInfoItems() {
		return dayProductDetailItems;
	}

	public final void setProductInfoItems(
			ArrayList<DayProductDetailXmlConfig> dayProductDetailItems) {
		this.dayProductDetailItems = dayProductDetailItems;
	}

	@Override
	public List<DayProductDetailXmlConfig> getList() {
		return this.dayProductDetailItems;
	}

	@Override
	public int size() {
		return 0;
	}
}
