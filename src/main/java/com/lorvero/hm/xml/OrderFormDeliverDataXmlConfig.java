/*
 * Binds a delivery result that holds six repeated XML lists: deliveries, users, orders, product
 * info, ext entries and business info. ListSource sees only the delivery list, together with the
 * item count taken from the inherited page info. The other lists can be read only through their
 * own getters.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class OrderFormDeliverDataXmlConfig extends PageInfoDataXmlConfig 
implements ListSource<OrderFromDeliverXmlConfig>{
	@XmlList(repeated=true,type=OrderFromDeliverXmlConfig.class,name="PRODUCT_ORDER_DELIVER")
	private ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItems;
	
	/**
	 * This list and the four after it are not returned by getList; they are filled beside the
	 * delivery rows, and code that needs them must call their getters.
	 */
	@XmlList(repeated=true,type=UserXmlConfig.class,name="USERS")
	private ArrayList<UserXmlConfig> users;
	
	@XmlList(repeated=true,type=OrderFormXmlConfig.class,name="PRODUCT_ORDER_FORM")
	private ArrayList<OrderFormXmlConfig> orderFormItems;
	
	@XmlList(repeated=true,type=ProductInfoXmlConfig.class,name="PRODUCT_INFO")
	private ArrayList<ProductInfoXmlConfig> productInfoItems;
	
	@XmlList(repeated=true,type=ProductExtXmlConfig.class,name="INFO_EXT")
	private ArrayList<ProductExtXmlConfig> productExtItems;

	@XmlList(repeated=true,type=BusinessInfoXmlConfig.class,name="B_BUSINESS_INFO")
	private ArrayList<BusinessInfoXmlConfig> businessInfoItems;
	
	public final ArrayList<OrderFromDeliverXmlConfig> getOrderFormDeliverItems() {
		return orderFormDeliverItems;
	}

	public final void setOrderFormDeliverItems(ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItems) {
		this.orderFormDeliverItems = orderFormDeliverItems;
	}
	
	/**
	 * Exposes only the PRODUCT_ORDER_DELIVER rows to ListSource consumers.
	 */
	@Override
	public List<OrderFromDeliverXmlConfig> getList() {
		return orderFormDeliverItems;
	}

	public final ArrayList<UserXmlConfig> getUsers() {
		return users;
	}

	public final void setUsers(ArrayList<UserXmlConfig> users) {
		this.users = users;
	}

	public final ArrayList<OrderFormXmlConfig> getOrderFormItems() {
		return orderFormItems;
	}

	public final void setOrderFormItems(ArrayList<OrderFormXmlConfig> orderFormItems) {
		this.orderFormItems = orderFormItems;
	}

	public final ArrayList<ProductInfoXmlConfig> getProductInfoItems() {
		return productInfoItems;
	}

	public final void setProductInfoItems(ArrayList<ProductInfoXmlConfig> productInfoItems) {
		this.productInfoItems = productInfoItems;
	}

	public final ArrayList<ProductExtXmlConfig> getProductExtItems() {
		return productExtItems;
	}

	public final void setProductExtItems(ArrayList<ProductExtXmlConfig> productExtItems) {
		this.productExtItems = productExtItems;
	}

	/**
	 * Returns ITEMCOUNT from the first PAGE_INFO entry, which can differ from the size of any
	 * bound list. It throws if pageInfo is null or empty.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}

	/**
	 * Unlike the other accessors in this class, the business info getter and setter are not final,
	 * so a subclass may override them.
	 */
	public ArrayList<BusinessInfoXmlConfig> getBusinessInfoItems() {
		return businessInfoItems;
	}

	public void setBusinessInfoItems(ArrayList<BusinessInfoXmlConfig> businessInfoItems) {
		this.businessInfoItems = businessInfoItems;
	}
}
