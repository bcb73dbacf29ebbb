/*
 * Holds paging metadata bound from ITEMCOUNT, CURRENTPAGE and PAGESIZE, on top of
 * ProductImageXmlConfig. The data classes that implement ListSource return itemCount as their
 * size().
 */
package com.lorvero.hm.xml;

import yjc.toolkit.xml.binding.XmlCollection;

public class PageInfoXmlConfig extends ProductImageXmlConfig{

	private static final long serialVersionUID = 6171499228637709772L;

	/**
	 * Setters store values without range checks, so zero or negative values from the XML are kept
	 * as they are.
	 */
	@XmlCollection(name="ITEMCOUNT")
	private int itemCount;	//当前内容项数量
	
	@XmlCollection(name="CURRENTPAGE")
	private int currentPage;  //当前页码
	
	@XmlCollection(name="PAGESIZE")
	private int pageSize;		//每页大小
	
	
	
	public final int getItemCount() {
		return itemCount;
	}

	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	
}
