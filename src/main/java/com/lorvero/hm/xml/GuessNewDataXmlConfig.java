/*
 * Groups USERS as UserXmlConfig entries with GL_DAY_PRODUCT_LIST_DETAIL as
 * DayProductRoundDetailXmlConfig round records. Unlike in GuessDataXmlConfig, productInfoItems
 * here holds round details; each list has its own accessor pair, is passed by reference, and stays
 * null until set.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class GuessNewDataXmlConfig {

	@XmlList(name = "USERS", elementType = UserXmlConfig.class, flatten = true)
	private ArrayList<UserXmlConfig> users;
	
	@XmlList(name = "GL_DAY_PRODUCT_LIST_DETAIL", elementType = DayProductRoundDetailXmlConfig.class, flatten = true)
	private ArrayList<DayProductRoundDetailXmlConfig> productInfoItems;
	

	public GuessNewDataXmlConfig() {
		super();
	}
	public final ArrayList<DayProductRoundDetailXmlConfig> getProductInfoItems() {
		return productInfoItems;
	}

	public final void setProductInfoItems(
			ArrayList<DayProductRoundDetailXmlConfig> productInfoItems) {
		this.productInfoItems = productInfoItems;
	}
	public final ArrayList<UserXmlConfig> getUsers() {
		return users;
	}

	public final void setUsers(ArrayList<UserXmlConfig> users) {
		this.users = users;
	}

}
