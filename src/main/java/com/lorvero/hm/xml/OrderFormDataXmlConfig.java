/*
 * Binds one page of orders: the repeated PRODUCT_ORDER_FORM elements fill the list, and the
 * inherited PAGE_INFO list supplies the count reported to ListSource callers.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class OrderFormDataXmlConfig extends PageInfoDataXmlConfig 
implements ListSource<OrderFormXmlConfig>{
	@XmlList(repeated=true,type=OrderFormXmlConfig.class,name="PRODUCT_ORDER_FORM")
	private ArrayList<OrderFormXmlConfig> orderFormItems;

	public final ArrayList<OrderFormXmlConfig> getOrderFormItems() {
		return orderFormItems;
	}

	public final void setOrderFormItems(ArrayList<OrderFormXmlConfig> orderFormItems) {
		this.orderFormItems = orderFormItems;
	}
	
	@Override
	public List<OrderFormXmlConfig> getList() {
		return orderFormItems;
	}

	/**
	 * Returns ITEMCOUNT from the first PAGE_INFO entry, not the length of the order list. It
	 * throws if that list is null or empty.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}
}
