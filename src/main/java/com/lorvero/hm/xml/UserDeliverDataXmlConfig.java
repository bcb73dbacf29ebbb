/*
 * Holds a USERS_DELIVER_INFO list and a USERS list from one response, both marked required, and
 * offers no paging or ListSource view.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class UserDeliverDataXmlConfig {

	@XmlList(name = "USERS_DELIVER_INFO", required = true, itemType = UserDeliverXmlConfig.class)
	private ArrayList<UserDeliverXmlConfig> userDeliverItems;
	
	@XmlList(name = "USERS", required = true, itemType = UserXmlConfig.class)
    private ArrayList<UserXmlConfig> users;

	/**
	 * Returns the stored list itself, so edits by the caller change this object's contents.
	 */
	public final ArrayList<UserDeliverXmlConfig> getUserDeliverItems() {
		return userDeliverItems;
	}

	public final void setUserDeliverItems(
			ArrayList<UserDeliverXmlConfig> userDeliverItems) {
		this.userDeliverItems = userDeliverItems;
	}

    public final ArrayList<UserXmlConfig> getUsers() {
        return users;
    }

    public final void setUsers(ArrayList<UserXmlConfig> users) {
        this.users = users;
    }
}
