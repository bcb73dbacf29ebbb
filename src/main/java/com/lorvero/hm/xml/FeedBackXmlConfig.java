/*
 * Write-only holder: the app sets the four fields through setters, and each annotation names the
 * XML item that field is written as. There are no getters.
 */
package com.lorvero.hm.xml;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Feedback sent in the PRODUCT_FEEDBACK list.
 */
public class FeedBackXmlConfig {

	@XmlCollection(getItemName = "USER_ID")
	private int userId;
	@XmlCollection(getItemName = "CONTENT")
	private String content;
	@XmlCollection(getItemName = "EMAIL")
	private String email;
	@XmlCollection(getItemName = "MOBILE")
	private String mobile;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
