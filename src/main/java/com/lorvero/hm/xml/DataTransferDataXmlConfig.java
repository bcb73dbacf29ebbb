/*
 * Wrapper whose single field is the list bound from repeated DATA elements, each item a
 * DataTransferXmlConfig. The list is null until the binder or the setter fills it.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class DataTransferDataXmlConfig {

	@XmlList(elementName = "DATA", collection = true, itemClass = DataTransferXmlConfig.class)
	private ArrayList<DataTransferXmlConfig> dataTransferItems;

	public final ArrayList<DataTransferXmlConfig> getDataTransferItems() {
		return dataTransferItems;
	}

	public final void setDataTransferItems(ArrayList<DataTransferXmlConfig> dataTransferItems) {
		this.dataTransferItems = dataTransferItems;
	}

}
