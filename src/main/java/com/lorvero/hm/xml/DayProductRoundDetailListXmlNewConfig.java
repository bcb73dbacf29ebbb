/*
 * Wraps the list of round detail records read from GL_DAY_PRODUCT_LIST_DETAIL elements and exposes
 * it through the ListSource interface. getList hands back the same list object that the getter and
 * setter use, without copying it.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class DayProductRoundDetailListXmlNewConfig implements
		ListSource<DayProductRoundDetailXmlConfig> {

	/**
	 * The list stays null until setDayProductRoundDetailItems or the XML binding fills it, so
	 * getList can return null.
	 */
	@XmlList(name = "GL_DAY_PRODUCT_LIST_DETAIL", elementType = DayProductRoundDetailXmlConfig.class, flatten = true)
	private ArrayList<DayProductRoundDetailXmlConfig> dayProductRoundDetailItems;

	public DayProductRoundDetailListXmlNewConfig() {
		super();
	}

	public ArrayList<DayProductRoundDetailXmlConfig> getDayProductRoundDetailItems() {
		return dayProductRoundDetailItems;
	}

	public void setDayProductRoundDetailItems(
			ArrayList<DayProductRoundDetailXmlConfig> dayProductDetailItems) {
		this.dayProductRoundDetailItems = dayProductDetailItems;
	}

	@Override
	public List<DayProductRoundDetailXmlConfig> getList() {
		return dayProductRoundDetailItems;
	}

	@Override
	public int size() {
		return 0;
	}

}
