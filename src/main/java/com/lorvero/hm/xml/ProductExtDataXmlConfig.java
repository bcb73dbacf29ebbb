/*
 * Holds the INFO_EXT elements as ProductExtXmlConfig key/value pairs. The list is read with
 * getProductExt and replaced with setPageInfo, which assigns productExt.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlElementList;

public class ProductExtDataXmlConfig {
	@XmlElementList(required = true, objectType = ProductExtXmlConfig.class, elementName = "INFO_EXT")
	private ArrayList<ProductExtXmlConfig> productExt;

	public final ArrayList<ProductExtXmlConfig> getProductExt() {
		return productExt;
	}

	public final void setPageInfo(ArrayList<ProductExtXmlConfig> productExt) {
		this.productExt = productExt;
	}
}
