/*
 * Holds only the USERS list of UserXmlConfig items from a response; the setter stores the given
 * list itself and the getter returns it unchanged.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class UserDataXmlConfig {

	@XmlList(name = "USERS", required = true, itemType = UserXmlConfig.class)
	private ArrayList<UserXmlConfig> users;

	public final ArrayList<UserXmlConfig> getUsers() {
		return users;
	}

	public final void setUsers(ArrayList<UserXmlConfig> users) {
		this.users = users;
	}
}
