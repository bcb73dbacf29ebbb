/*
 * Holds one of the user's saved addresses as a serializable record bound by XmlCollection to DI_
 * items, the same names OrderFromDeliverXmlConfig binds plus DI_CHECK_FIRST. Every field but
 * areaCode has both a getter and a setter, so code can edit an address in place; areaCode can only
 * be read.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Delivery address of the user (USERS_DELIVER_INFO); checkFirst is 1 for the default address.
 */
public class UserDeliverXmlConfig implements Serializable {

	private static final long serialVersionUID = -4413245787373520471L;

	/**
	 * Carries the FieldFlags ignored mark like the id fields of the other records, while still
	 * naming the DI_ID item.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "DI_ID")
	private int id;
	@XmlCollection(getItemName = "DI_CONSIGNEE")
	private String consignee;
	@XmlCollection(getItemName = "DI_MOBILE")
	private String mobile;
	@XmlCollection(getItemName = "DI_AREA")
	private String area;
	@XmlCollection(getItemName = "DI_AREA_CODE")
	private String areaCode;
	@XmlCollection(getItemName = "DI_ADDR")
	private String addr;
	@XmlCollection(getItemName = "DI_POST_CODE")
	private String postCode;
	@XmlCollection(getItemName = "DI_CHECK_FIRST")
	private int checkFirst;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public int getCheckFirst() {
		return checkFirst;
	}

	/**
	 * Changes only this instance; marking one address as the default here leaves the flag on other
	 * addresses as it was.
	 */
	public void setCheckFirst(int checkFirst) {
		this.checkFirst = checkFirst;
	}
}
