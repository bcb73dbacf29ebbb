/*
 * Wraps the list of DAY_PRODUCT_HIS_TAB elements, each bound to a PastTabXmlConfig. The getter
 * returns the stored ArrayList itself, so changes made by callers affect this holder.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlElementList;

public class PastTabDataXmlConfig {

	@XmlElementList(required = true, objectType = PastTabXmlConfig.class, elementName = "DAY_PRODUCT_HIS_TAB")
	private ArrayList<PastTabXmlConfig> pastTabItems;

	public final ArrayList<PastTabXmlConfig> getPastTabItems() {
		return pastTabItems;
	}

	public final void setPastTabItems(ArrayList<PastTabXmlConfig> pastTabItems) {
		this.pastTabItems = pastTabItems;
	}

}
