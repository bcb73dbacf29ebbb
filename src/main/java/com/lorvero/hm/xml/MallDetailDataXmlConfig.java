/*
 * Groups six record lists, each bound through XmlList to a repeated element: PRODUCT_INFO,
 * PRODUCT_IMAGE, B_BUSINESS_INFO, PRODUCT_INFO_EXT, PRODUCT_INFO_EXT_VALUE and PRODUCT_INFO_SKU.
 * Every list is null until its setter runs. Each setter stores the caller's list itself, so later
 * changes the caller makes to that list show through the getter. Unlike its item classes, this
 * class does not implement Serializable.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

/**
 * 商品列表记录XML
 */
public class MallDetailDataXmlConfig{

	/**
	 * 商品详细列表
	 */
	@XmlList(isList=true, name = "PRODUCT_INFO", itemType = MallDetailXmlConfig.class)
	private ArrayList<MallDetailXmlConfig> mallDetailItems;
	
	@XmlList(isList=true, name = "PRODUCT_IMAGE", itemType = MallImageXmlConfig.class)
	private ArrayList<MallImageXmlConfig> mallImageItems;
	
	@XmlList(isList=true, name="B_BUSINESS_INFO", itemType = MallBusinessInfoXmlConfig.class)
	private ArrayList<MallBusinessInfoXmlConfig> mallBusinessInfoItems;	
	
	@XmlList(isList=true, name="PRODUCT_INFO_EXT", itemType = MallProductInfoExtXmlConfig.class)
	private ArrayList<MallProductInfoExtXmlConfig> mallProductInfoExtItems;
	
	@XmlList(isList=true, name="PRODUCT_INFO_EXT_VALUE", itemType = MallProductInfoValueXmlConfig.class)
	private ArrayList<MallProductInfoValueXmlConfig> mallProductInfoValueItems;
	
	@XmlList(isList=true, name="PRODUCT_INFO_SKU", itemType = MallProductInfoSkuXmlConfig.class)
	private ArrayList<MallProductInfoSkuXmlConfig> mallProductInfoSkuItems;
	
	/**
	 * The getter takes its name from the PRODUCT_INFO element while the setter follows the field
	 * name, so the two do not form one bean property; callers read the detail items through
	 * getProductInfoItems.
	 */
	public final ArrayList<MallDetailXmlConfig> getProductInfoItems() {
		return mallDetailItems;
	}
	/**
	 * Like every accessor in this class the setter is final and makes no copy, and passing null
	 * clears the list.
	 */
	public final void setMallDetailItems(ArrayList<MallDetailXmlConfig> item1) {
		this.mallDetailItems = item1;
	}
	//image
	public final ArrayList<MallImageXmlConfig> getMallImageItems() {
		return mallImageItems;
	}
	public final void setMallImageItems(ArrayList<MallImageXmlConfig> item1) {
		this.mallImageItems = item1;
	}
	//businessInfo
	public final ArrayList<MallBusinessInfoXmlConfig> getMallBusinessInfoItems() {
		return mallBusinessInfoItems;
	}
	public final void setMallBusinessInfoItems(ArrayList<MallBusinessInfoXmlConfig> item1) {
		this.mallBusinessInfoItems = item1;
	}
	
	//ProductInfoExt
	public final ArrayList<MallProductInfoExtXmlConfig> getMallProductInfoExtItems() {
		return mallProductInfoExtItems;
	}
	public final void setMallProductInfoExtItems(ArrayList<MallProductInfoExtXmlConfig> item1) {
		this.mallProductInfoExtItems = item1;
	}
	
	//ProductInfoValue
	public final ArrayList<MallProductInfoValueXmlConfig> getMallProductInfoValueItems() {
		return mallProductInfoValueItems;
	}
	public final void setMallProductInfoValueItems(ArrayList<MallProductInfoValueXmlConfig> item1) {
		this.mallProductInfoValueItems = item1;
	}
	
	//ProductInfoSku
	public final ArrayList<MallProductInfoSkuXmlConfig> getMallProductInfoSkuItems() {
		return mallProductInfoSkuItems;
	}
	public final void setMallProductInfoSkuItems(ArrayList<MallProductInfoSkuXmlConfig> item1) {
		this.mallProductInfoSkuItems = item1;
	}
}
