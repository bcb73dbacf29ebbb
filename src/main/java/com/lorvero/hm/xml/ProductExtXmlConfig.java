/*
 * Holds one key/value entry: keyF is bound to item F and valueV to item V. Both are strings kept
 * as supplied and stay null until set.
 */
package com.lorvero.hm.xml;

import yjc.toolkit.xml.binding.XmlCollection;

public class ProductExtXmlConfig {

	/**
	 * 键
	 */
	@XmlCollection(itemName = "F")
	private String keyF;
	/**
	 * 值
	 */
	@XmlCollection(itemName = "V")
	private String valueV;

	public String getKeyF() {
		return keyF;
	}

	public void setKeyF(String keyF) {
		this.keyF = keyF;
	}

	public String getValueV() {
		return valueV;
	}

	public void setValueV(String valueV) {
		this.valueV = valueV;
	}
}
