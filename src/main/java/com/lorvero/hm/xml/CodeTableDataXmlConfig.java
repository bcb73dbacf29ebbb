/*
 * Code-table response made of value/name pairs bound from repeated CD_TABLE elements into
 * codeItems. getImageItems and getList read that list. size() instead reports the item count from
 * the first page-info record inherited from PageInfoDataXmlConfig.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class CodeTableDataXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<CodeTableXmlConfig> {

	@XmlList(elementName = "CD_TABLE", collection = true, itemClass = CodeTableXmlConfig.class)
	private ArrayList<CodeTableXmlConfig> codeItems;

	public final ArrayList<CodeTableXmlConfig> getImageItems() {
		return codeItems;
	}

	public final void setImageItems(ArrayList<CodeTableXmlConfig> codeItems) {
		this.codeItems = codeItems;
	}

	@Override
	public List<CodeTableXmlConfig> getList() {
		return this.codeItems;
	}

	@Override
	public int size() {
		// Assumes page info has been bound and has an entry at index 0.
		return getPageInfo().get(0).getItemCount();
	}
}
