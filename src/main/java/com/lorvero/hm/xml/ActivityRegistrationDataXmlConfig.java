/*
 * Binding target for the registration response. Repeated RESULT elements become MessageXmlConfig
 * items in result, and repeated USERS elements become UserXmlConfig items in users. Both lists are
 * null until the binder or a setter fills them.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class ActivityRegistrationDataXmlConfig {
	@XmlList(elementName = "RESULT", collection = true, itemClass = MessageXmlConfig.class)
	private ArrayList<MessageXmlConfig> result;
	@XmlList(elementName = "USERS", collection = true, itemClass = UserXmlConfig.class)
	private ArrayList<UserXmlConfig> users;

	public final ArrayList<MessageXmlConfig> getResult() {
		return result;
	}

	public final void setResult(ArrayList<MessageXmlConfig> result) {
		this.result = result;
	}

	public final ArrayList<UserXmlConfig> getUsers() {
		return users;
	}

	public final void setUsers(ArrayList<UserXmlConfig> users) {
		this.users = users;
	}
}
