/*
 * Paged coupon list. Repeated COUPON_LIST elements bind into userCouponItems as
 * UserCouponXmlConfig objects, which getList returns directly. size() takes the item count from
 * the first page-info record inherited from PageInfoDataXmlConfig, not from the bound list.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class CouponDataXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<UserCouponXmlConfig> {

	@XmlList(elementName = "COUPON_LIST", collection = true, itemClass = UserCouponXmlConfig.class)
	private ArrayList<UserCouponXmlConfig> userCouponItems;

	public final ArrayList<UserCouponXmlConfig> getUserCouponItems() {
		return userCouponItems;
	}

	public final void setUserCouponItems(
			ArrayList<UserCouponXmlConfig> userCouponItems) {
		this.userCouponItems = userCouponItems;
	}

	@Override
	public List<UserCouponXmlConfig> getList() {
		return this.userCouponItems;
	}

	@Override
	public int size() {
		// Requires page info to be bound with an entry at index 0.
		return getPageInfo().get(0).getItemCount();
	}

}
