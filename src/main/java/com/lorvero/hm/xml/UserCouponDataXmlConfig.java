/*
 * Holds a USERS_COUPON_INFO list and a USERS list from one response, both marked required; with no
 * page info and no ListSource, callers read each list directly.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class UserCouponDataXmlConfig {

	@XmlList(name = "USERS_COUPON_INFO", required = true, itemType = UserCouponXmlConfig.class)
	private ArrayList<UserCouponXmlConfig> userCouponItems;
	
	/**
	 * Setters keep the list passed in rather than a copy, so the caller and this object share it.
	 */
	@XmlList(name = "USERS", required = true, itemType = UserXmlConfig.class)
    private ArrayList<UserXmlConfig> users;

	public final ArrayList<UserCouponXmlConfig> getUserCouponItems() {
		return userCouponItems;
	}

	public final void setUserCouponItems(
			ArrayList<UserCouponXmlConfig> userCouponItems) {
		this.userCouponItems = userCouponItems;
	}

    public final ArrayList<UserXmlConfig> getUsers() {
        return users;
    }

    public final void setUsers(ArrayList<UserXmlConfig> users) {
        this.users = users;
    }
}
