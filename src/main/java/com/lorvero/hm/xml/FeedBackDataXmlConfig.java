/*
 * Holds the PRODUCT_FEEDBACK items as FeedBackXmlConfig entries; the getter and setter share one
 * list reference, and the field stays null until it is set.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class FeedBackDataXmlConfig {
	@XmlList(name = "PRODUCT_FEEDBACK", elementType = FeedBackXmlConfig.class, flatten = true)
	private ArrayList<FeedBackXmlConfig> feedBackItems;

	public FeedBackDataXmlConfig() {
		super();
	}

	public final ArrayList<FeedBackXmlConfig> getFeedBackItemsItems() {
		return feedBackItems;
	}

	public final void setFeedBackItemsItems(
			ArrayList<FeedBackXmlConfig> feedBackItems) {
		this.feedBackItems = feedBackItems;
	}
}
