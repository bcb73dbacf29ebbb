/*
 * Holds the delivery address attached to an order as a serializable record. Each field is bound by
 * XmlCollection to a DI_ item, the same item names UserDeliverXmlConfig binds, so one element
 * layout serves both types. Every field has a setter, so code can fill an instance field by field,
 * while areaCode and postCode have no getter here.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Delivery address of an order (PRODUCT_ORDER_DELIVER); diId is the user's address it was
 * copied from.
 */
public class OrderFromDeliverXmlConfig implements Serializable {

	private static final long serialVersionUID = 3384506127746181399L;

	@XmlCollection(getItemName = "DI_ID")
	private int diId;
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

	public int getDiId() {
		return diId;
	}

	/**
	 * Takes the id of the chosen user address; nothing in this class checks that such an address
	 * exists.
	 */
	public void setDiId(int diId) {
		this.diId = diId;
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

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
}
