/*
 * Holds business-info records bound from repeated B_BUSINESS_INFO elements and offers them as a
 * ListSource. getList returns the same list the binder filled, and setPageInfo replaces that list.
 * size() is fixed at 0 and never reads the list.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class BusinessInfoDataXmlConfig implements
		ListSource<BusinessInfoXmlConfig> {

	@XmlList(elementName = "B_BUSINESS_INFO", collection = true, itemClass = BusinessInfoXmlConfig.class)
	private ArrayList<BusinessInfoXmlConfig> businessInfo;

	public final ArrayList<BusinessInfoXmlConfig> getBusinessInfo() {
		return businessInfo;
	}

	public final void setPageInfo(ArrayList<BusinessInfoXmlConfig> businessInfo) {
		this.businessInfo = businessInfo;
	}

	@Override
	public List<BusinessInfoXmlConfig> getList() {
		return this.businessInfo;
	}

	@Override
	public int size() {
		return 0;
	}
}
