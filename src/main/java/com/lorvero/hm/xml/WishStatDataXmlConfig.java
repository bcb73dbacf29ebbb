/*
 * Wraps the required repeated WISH_STAT elements as one list of wish-stat records.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class WishStatDataXmlConfig {
	@XmlList(required=true, elementName = "WISH_STAT", itemType = WishStatXmlConfig.class)
	private ArrayList<WishStatXmlConfig> wishStatItems;

	public final ArrayList<WishStatXmlConfig> getWishStatItems() {
		return wishStatItems;
	}

	/**
	 * Replaces the whole list that getWishStatItems returns.
	 */
	public final void setProductInfoItems(
			ArrayList<WishStatXmlConfig> wishStatItems) {
		this.wishStatItems = wishStatItems;
	}
	
}
