/*
 * Carries one prize of the lottery wheel, with every field bound by XmlCollection to an item of
 * the same element. id, name and picPath have only getters, and key, type and userId only setters,
 * so the prize part is read from a reply while code fills in the request part.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Prize of the lottery wheel (PRODUCT_LOTTERY); a draw request sends key, type and userId in the
 * same element.
 */
public class ProductLotteryXmlConfig implements Serializable {

	private static final long serialVersionUID = -2875113498416530372L;

	@XmlCollection(getItemName = "ID")
	private int id;
	@XmlCollection(getItemName = "NAME")
	private String name;
	@XmlCollection(getItemName = "PIC_PATH")
	private String picPath;
	@XmlCollection(getItemName = "KEY")
	private int key;
	@XmlCollection(getItemName = "TYPE")
	private int type;
	@XmlCollection(getItemName = "USER_ID")
	private int userId;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
