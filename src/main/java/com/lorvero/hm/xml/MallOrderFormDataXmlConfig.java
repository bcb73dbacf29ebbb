/*
 * Wraps one page of order records for XML binding and exposes them as a ListSource, with the
 * paging data inherited from PageInfoDataXmlConfig.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 订单记录XML
 */
public class MallOrderFormDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<MallOrderFormXmlConfig>{

	@XmlList(isList=true, name = "PRODUCT_ORDER_FORM", itemType = MallOrderFormXmlConfig.class)
	private ArrayList<MallOrderFormXmlConfig> mallRecordsItems;

	public ArrayList<MallOrderFormXmlConfig> getMallRecordsItems() {
		return mallRecordsItems;
	}
	public void setMallRecordsItems(ArrayList<MallOrderFormXmlConfig> mallRecordsItems) {
		this.mallRecordsItems = mallRecordsItems;
	}
	
	@Override
	public List<MallOrderFormXmlConfig> getList() {
		return mallRecordsItems;
	}
	@Override
	public int size() {
		// Reports the item count of the first page-info entry rather than the length of getList(),
		// so an entry must exist at index 0.
		return getPageInfo().get(0).getItemCount();
	}
}
