/*
 * Binds one page of past products from repeated GL_DAY_PRODUCT_LIST elements. It reports them
 * through ListSource, using the inherited page info for the count.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class PastProductDataXmlConfig extends PageInfoDataXmlConfig 
implements ListSource<PastProductXmlConfig>{
	@XmlList(repeated=true,type=PastProductXmlConfig.class,name="GL_DAY_PRODUCT_LIST")
	private ArrayList<PastProductXmlConfig> pastProductItems;

	/**
	 * Despite its name, this getter returns the past product list, the same object that getList
	 * returns.
	 */
	public final ArrayList<PastProductXmlConfig> getProductInfoItems() {
		return pastProductItems;
	}

	public final void setPastProductItems(ArrayList<PastProductXmlConfig> pastProductItems) {
		this.pastProductItems = pastProductItems;
	}
	
	@Override
	public List<PastProductXmlConfig> getList() {
		return pastProductItems;
	}

	/**
	 * Returns ITEMCOUNT of the first PAGE_INFO entry rather than the list length. It throws if
	 * pageInfo is null or empty.
	 */
	@Override
	public int size() {
		return getPageInfo().get(0).getItemCount();
	}
}
