/*
 * Holds the paged list of user lottery win records bound from repeated PD_LOTTERY_WIN elements,
 * and exposes that same list as a ListSource alongside the paging info inherited from the parent.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 用户中奖信息列表
 */
public class UserLotteryDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<UserLotteryXmlConfig> {

	@XmlList(required=true, elementName = "PD_LOTTERY_WIN", itemType = UserLotteryXmlConfig.class)
	private ArrayList<UserLotteryXmlConfig> userLotteryInfoItems;

	public final ArrayList<UserLotteryXmlConfig> getUserLotteryInfoItems() {
		return userLotteryInfoItems;
	}

	public final void setUserLotteryInfoItems(
			ArrayList<UserLotteryXmlConfig> userLotteryInfoItems) {
		this.userLotteryInfoItems = userLotteryInfoItems;
	}

	@Override
	public List<UserLotteryXmlConfig> getList() {
		return userLotteryInfoItems;
	}

	@Override
	public int size() {
		// Reports the item count of the first page-info entry rather than counting the bound list.
		return getPageInfo().get(0).getItemCount();
	}

}
