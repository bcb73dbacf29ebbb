/*
 * Wraps the APP_UPDATE elements as a list of HmAPPUpdateXmlConfig items; getHmAPPUpdateItemsItems
 * and setHmAPPUpdateItemsItems read and replace that one list by reference, without making a copy.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class HmAPPUpdateDataXmlConfig {

	@XmlList(name = "APP_UPDATE", elementType = HmAPPUpdateXmlConfig.class, flatten = true)
	private ArrayList<HmAPPUpdateXmlConfig> hmAPPUpdateItems;

	public HmAPPUpdateDataXmlConfig() {
		super();
	}

	public final ArrayList<HmAPPUpdateXmlConfig> getHmAPPUpdateItemsItems() {
		return hmAPPUpdateItems;
	}

	public final void setHmAPPUpdateItemsItems(
			ArrayList<HmAPPUpdateXmlConfig> hmAPPUpdateItems) {
		this.hmAPPUpdateItems = hmAPPUpdateItems;
	}

	

}
