/*
 * Holds one merchant's id, name and two links, as filled from XML through the toolkit annotations.
 * Only id and name have setters.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Merchant of the B_BUSINESS_INFO list. ProductInfoXmlConfig and CouponTypeXmlConfig override
 * the id and name accessors with their own fields.
 */
public class BusinessInfoXmlConfig implements Serializable {

	private static final long serialVersionUID = -2306153170245934167L;

	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "BI_ID")
	private int id;
	@XmlCollection(getItemName = "BI_NAME")
	private String name;
	@XmlCollection(getItemName = "BI_WAP_URL")
	private String wapUrl;
	@XmlCollection(getItemName = "BI_WEB_URL")
	private String webUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The two link fields have no setter in this class.
	 */
	public String getWapUrl() {
		return wapUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}
}
