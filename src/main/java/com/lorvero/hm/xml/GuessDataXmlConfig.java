/*
 * Groups two independent lists: USERS as UserXmlConfig entries and GL_DAY_PRODUCT_LIST as
 * DayProductDetailXmlConfig entries. Each list has its own getter and setter, neither touches the
 * other, and either may be null when not set.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class GuessDataXmlConfig {

	@XmlList(name = "USERS", elementType = UserXmlConfig.class, flatten = true)
	private ArrayList<UserXmlConfig> users;
	
	@XmlList(name = "GL_DAY_PRODUCT_LIST", elementType = DayProductDetailXmlConfig.class, flatten = true)
	private ArrayList<DayProductDetailXmlConfig> productInfoItems;
	

	public GuessDataXmlConfig() {
		super();
	}
	public final ArrayList<DayProductDetailXmlConfig> getProductInfoItems() {
		return productInfoItems;
	}

	public final void setProductInfoItems(
			ArrayList<DayProductDetailXmlConfig> productInfoItems) {
		this.productInfoItems = productInfoItems;
	}
	public final ArrayList<UserXmlConfig> getUsers() {
		return users;
	}

	public final void setUsers(ArrayList<UserXmlConfig> users) {
		this.users = users;
	}

}
