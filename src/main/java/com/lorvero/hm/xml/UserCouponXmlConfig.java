package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Coupon held by the user (COUPON_LIST, USERS_COUPON_INFO): the coupon type's fields plus the
 * shop's name and logo and how many the user holds.
 */
public class UserCouponXmlConfig implements Serializable {

	/**
	 * A fixed value keeps serialized coupons readable after fields change.
	 */
	private static final long serialVersionUID = -665370224870945331L;

	/**
	 * Id of the coupon type, the ID of the redirect page that binds the coupon.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "PCT_ID")
	private int couponPctId;
	@XmlCollection(getItemName = "PCT_NAME")
	private String couponName;
	@XmlCollection(getItemName = "PCT_MONEY_NAME")
	private String moneyName;
	@XmlCollection(getItemName = "PCT_DESC")
	private String desc;
	/**
	 * This is the end date of the coupon type, so it applies to every coupon counted in the row.
	 */
	@XmlCollection(getItemName = "PCT_EN_DATE")
	private Date endDate;
	@XmlCollection(getItemName = "PCT_BI_ID")
	private int shopId;
	/**
	 * Name of the shop.
	 */
	@XmlCollection(getItemName = "BI_NAME")
	private String name;
	/**
	 * Logo of the shop.
	 */
	@XmlCollection(getItemName = "BI_IM_FILE_PATH")
	private String filePath;
	/**
	 * A row stands for count coupons of one type, for example 3. The name, description and end
	 * date are shared by all of them.
	 */
	@XmlCollection(getItemName = "PCL_COUNT")
	private int count;

	public int getCouponPctId() {
		return couponPctId;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getMoneyName() {
		return moneyName;
	}

	public String getDesc() {
		return desc;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getCount() {
		return count;
	}
}
