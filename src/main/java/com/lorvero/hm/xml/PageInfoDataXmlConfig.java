/*
 * Base class for the paged data beans: it binds the repeated PAGE_INFO elements into a list.
 * Subclasses read element 0 of that list for their item count.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class PageInfoDataXmlConfig {

	@XmlList(repeated=true,type=PageInfoXmlConfig.class,name="PAGE_INFO")
	private ArrayList<PageInfoXmlConfig> pageInfo;

	public final ArrayList<PageInfoXmlConfig> getPageInfo() {
		return pageInfo;
	}

	public final void setPageInfo(ArrayList<PageInfoXmlConfig> pageInfo) {
		this.pageInfo = pageInfo;
	}

}
