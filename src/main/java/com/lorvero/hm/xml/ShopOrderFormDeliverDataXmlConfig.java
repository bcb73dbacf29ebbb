/*
 * Bundles six lists from one paged response: delivery records, users, order forms, product info,
 * product extensions and business info. Only the delivery records back the ListSource view, so
 * getList describes PRODUCT_ORDER_DELIVER alone. The other five lists are reached only through
 * their own accessors. Page data comes from PageInfoDataXmlConfig, and size reads it rather than
 * any list held here.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

/**
 * 网络访问返回后数据的Xml封装
 * 
 */
public class ShopOrderFormDeliverDataXmlConfig extends PageInfoDataXmlConfig implements ListSource<OrderFromDeliverXmlConfig> {

	/**
	 * getList hands out this list directly, so edits made through either one are seen by both.
	 */
	@XmlList(name = "PRODUCT_ORDER_DELIVER", required = true, itemType = OrderFromDeliverXmlConfig.class)
	private ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItems;
	
	/**
	 * Each further list is marked required like the first, and none of them is consulted by
	 * getList or size.
	 */
	@XmlList(name = "USERS", required = true, itemType = UserXmlConfig.class)
    private ArrayList<UserXmlConfig> users;

	@XmlList(name = "PRODUCT_ORDER_FORM", required = true, itemType = ShopOrderFormXmlConfig.class)
	private ArrayList<ShopOrderFormXmlConfig> orderFormItems;

	@XmlList(name = "PRODUCT_INFO", required = true, itemType = ProductInfoXmlConfig.class)
	private ArrayList<ProductInfoXmlConfig> productInfoItems;
	
	@XmlList(name = "INFO_EXT", required = true, itemType = ProductExtXmlConfig.class)
    private ArrayList<ProductExtXmlConfig> productExtItems;

	@XmlList(name = "B_BUSINESS_INFO", required = true, itemType = BusinessInfoXmlConfig.class)
    private ArrayList<BusinessInfoXmlConfig> businessInfoItems;
	
	public final ArrayList<OrderFromDeliverXmlConfig> getOrderFormDeliverItems() {
		return orderFormDeliverItems;
	}

	public final void setOrderFormDeliverItems(
			ArrayList<OrderFromDeliverXmlConfig> orderFormDeliverItems) {
		this.orderFormDeliverItems = orderFormDeliverItems;
	}

	@Override
	public List<OrderFromDeliverXmlConfig> getList() {
		return orderFormDeliverItems;
	}

	/**
	 * Counts from the first page-info entry, so the result is not tied to
	 * orderFormDeliverItems.size().
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}

    /**
     * Setters store the given list itself without copying, so later changes to the caller's list
     * show through here.
     */
    public final ArrayList<UserXmlConfig> getUsers() {
        return users;
    }

    public final void setUsers(ArrayList<UserXmlConfig> users) {
        this.users = users;
    }

	public final ArrayList<ShopOrderFormXmlConfig> getOrderFormItems() {
		return orderFormItems;
	}

	public final void setOrderFormItems(
			ArrayList<ShopOrderFormXmlConfig> orderFormItems) {
		this.orderFormItems = orderFormItems;
	}

	public final ArrayList<ProductInfoXmlConfig> getProductInfoItems() {
		return productInfoItems;
	}

	public final void setProductInfoItems(
			ArrayList<ProductInfoXmlConfig> productInfoItems) {
		this.productInfoItems = productInfoItems;
	}

    public final ArrayList<ProductExtXmlConfig> getProductExtItems() {
        return productExtItems;
    }

    public final void setProductExtItems(ArrayList<ProductExtXmlConfig> productExtItems) {
        this.productExtItems = productExtItems;
    }

	public ArrayList<BusinessInfoXmlConfig> getBusinessInfoItems()
    {
        return businessInfoItems;
    }

    public void setBusinessInfoItems(ArrayList<BusinessInfoXmlConfig> businessInfoItems)
    {
        this.businessInfoItems = businessInfoItems;
    }
   
}
