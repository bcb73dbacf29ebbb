/*
 * Holds the QUERY elements, each bound to a QueryXmlConfig. The getter returns the list by
 * reference and the setter replaces it.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlElementList;

public class QueryDataXmlConfig {
	@XmlElementList(required = true, objectType = QueryXmlConfig.class, elementName = "QUERY")
	private ArrayList<QueryXmlConfig> queryItems;

	public final ArrayList<QueryXmlConfig> getQueryItems() {
		return queryItems;
	}

	public final void setQueryItems(ArrayList<QueryXmlConfig> queryItems) {
		this.queryItems = queryItems;
	}
}
