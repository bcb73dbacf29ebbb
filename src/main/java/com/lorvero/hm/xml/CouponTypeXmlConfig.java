/*
 * Describes a coupon type bound from PCT_ elements. It holds an amount with its money type and
 * their display names, a linked shop id, an attached file's name, size and path, a description,
 * and start and end dates. It extends BusinessInfoXmlConfig but overrides getId and setId with a
 * final pair backed by its own id field. Because of that, code reading the id through a
 * BusinessInfoXmlConfig reference gets the PCT_ID value.
 */
package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

public class CouponTypeXmlConfig extends BusinessInfoXmlConfig {
	private static final long serialVersionUID = 1998168029724262913L;
	/**
	 * Kept apart from any id the base class holds. The final overrides below make this field the
	 * one every getId call on an instance returns.
	 */
	@XmlCollection(getItemName = "PCT_ID")
	private int id;
	@XmlCollection(getItemName = "PCT_NAME")
	private String couponName;
	@XmlCollection(getItemName = "PCT_BI_ID")
	private int shopId;
	/**
	 * Stored as a float, so an amount such as 9.9 is held only approximately.
	 */
	@XmlCollection(getItemName = "PCT_MONEY")
	private float money;
	@XmlCollection(getItemName = "PCT_MONEY_NAME")
	private String moneyName;
	@XmlCollection(getItemName = "PCT_MONEY_TYPE")
	private int moneyType;
	@XmlCollection(getItemName = "PCT_MONEY_TYPE_NAME")
	private String moneyTypeName;
	@XmlCollection(getItemName = "PCT_FILE_NAME")
	private String couponFileName;
	@XmlCollection(getItemName = "PCT_FILE_SIZE")
	private int couponFileSize;
	@XmlCollection(getItemName = "PCT_DESC")
	private String desc;
	@XmlCollection(getItemName = "PCT_FILE_PATH")
	private String couponFilePath;
	/**
	 * Element names are matched as written: the end date reads PCT_EN_DATE and the start date
	 * reads PCL_START_DATE.
	 */
	@XmlCollection(getItemName = "PCT_EN_DATE")
	private Date pclEndDate;
	@XmlCollection(getItemName = "PCL_START_DATE")
	private Date pclStartDate;

	@Override
	public final int getId() {
		return id;
	}

	@Override
	public final void setId(int id) {
		this.id = id;
	}

	public final String getCouponName() {
		return couponName;
	}

	public final void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public final int getShopId() {
		return shopId;
	}

	public final void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public final float getMoney() {
		return money;
	}

	public final void setMoney(float money) {
		this.money = money;
	}

	/**
	 * Unlike most accessors in this class, the moneyName pair is not final, so a subclass can
	 * override it.
	 */
	public String getMoneyName() {
		return moneyName;
	}

	public void setMoneyName(String moneyName) {
		this.moneyName = moneyName;
	}

	public final int getMoneyType() {
		return moneyType;
	}

	public final void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public final String getMoneyTypeName() {
		return moneyTypeName;
	}

	public final void setMoneyTypeName(String moneyTypeName) {
		this.moneyTypeName = moneyTypeName;
	}

	public final String getCouponFileName() {
		return couponFileName;
	}

	public final void setCouponFileName(String couponFileName) {
		this.couponFileName = couponFileName;
	}

	public final int getCouponFileSize() {
		return couponFileSize;
	}

	public final void setCouponFileSize(int couponFileSize) {
		this.couponFileSize = couponFileSize;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final String getCouponFilePath() {
		return couponFilePath;
	}

	public final void setCouponFilePath(String couponFilePath) {
		this.couponFilePath = couponFilePath;
	}

	public final Date getPclStartDate() {
		return pclStartDate;
	}

	public final void setPclStartDate(Date pclStartDate) {
		this.pclStartDate = pclStartDate;
	}

	public final Date getPclEndDate() {
		return pclEndDate;
	}

	public final void setPclEndDate(Date pclEndDate) {
		this.pclEndDate = pclEndDate;
	}

}
