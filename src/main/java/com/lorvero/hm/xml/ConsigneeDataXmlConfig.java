/*
 * Consignee list response. Repeated USERS_DELIVER_INFO elements bind into userDeliverItems, and
 * getList returns that list directly. size() returns the count carried in the first inherited
 * page-info record, not the length of the bound list.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class ConsigneeDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<UserDeliverXmlConfig> {

	@XmlList(elementName = "USERS_DELIVER_INFO", collection = true, itemClass = UserDeliverXmlConfig.class)
	private ArrayList<UserDeliverXmlConfig> userDeliverItems;

	public final ArrayList<UserDeliverXmlConfig> getUserDeliverItems() {
		return userDeliverItems;
	}

	public final void setUserDeliverItems(ArrayList<UserDeliverXmlConfig> userDeliverItems) {
		this.userDeliverItems = userDeliverItems;
	}

	@Override
	public List<UserDeliverXmlConfig> getList() {
		return this.userDeliverItems;
	}

	@Override
	public int size() {
		// Requires page info to be bound with at least one entry, because only index 0 is read.
		return getPageInfo().get(0).getItemCount();
	}

}
