/*
 * Wraps the FORGET_PASSWORD elements as a list of ForgetPasswordXmlConfig entries, exposing the
 * same list by reference through getForgetItems and setForgetItems; the list is null until one is
 * set.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class ForgetPasswordDataXmlConfig {

	@XmlList(name = "FORGET_PASSWORD", elementType = ForgetPasswordXmlConfig.class, flatten = true)
	private ArrayList<ForgetPasswordXmlConfig> forgetItems;

	public ForgetPasswordDataXmlConfig() {
		super();
	}

	public final ArrayList<ForgetPasswordXmlConfig> getForgetItems() {
		return forgetItems;
	}

	public final void setForgetItems(
			ArrayList<ForgetPasswordXmlConfig> forgetItems) {
		this.forgetItems = forgetItems;
	}

	

}
