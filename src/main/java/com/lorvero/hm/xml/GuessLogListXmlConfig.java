/*
 * Holds PRODUCT_GUESS_LOG entries as GuessLogXmlConfig items, along with the paging data for them
 * from inherited page info, and exposes both through ListSource.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 竞猜日志
 */
public class GuessLogListXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<GuessLogXmlConfig>{

	@XmlList(name = "PRODUCT_GUESS_LOG", elementType = GuessLogXmlConfig.class, flatten = true)
	private ArrayList<GuessLogXmlConfig> items;

	public GuessLogListXmlConfig() {
		super();
	}

	public final ArrayList<GuessLogXmlConfig> getProductInfoItems() {
		return items;
	}

	public final void setProductInfoItems(
			ArrayList<GuessLogXmlConfig> productInfoItems) {
		this.items = productInfoItems;
	}

	@Override
	public List<GuessLogXmlConfig> getList() {
		return items;
	}

	/**
	 * size reports the item count from the first page-info entry, not the length of items, so the
	 * two can differ; it depends on that first entry being present.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}

}
