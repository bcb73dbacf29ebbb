/*
 * Serializable bean for one extension value, bound to IEX_ID, IEX_IX_ID and IEX_VALUE. It also
 * carries an enable flag that is not bound to XML.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class MallProductInfoValueXmlConfig implements Serializable {

	private static final long serialVersionUID = 786993324198437656L;

	/**
	 * Only this id is flagged ignored=true for the toolkit.
	 */
	@XmlCollection(name = "IEX_ID")
	@FieldFlags(ignored = true)
	private int iexId;

	@XmlCollection(name = "IEX_IX_ID")
	private int iexIxId;

	@XmlCollection(name = "IEX_VALUE")
	private String iexValue;

	private boolean isEnable = true;

	public int getIexId() {
		return iexId;
	}

	public void setIexId(int iexId) {
		this.iexId = iexId;
	}

	public int getIexIxId() {
		return iexIxId;
	}

	public void setIexIxId(int iexIxId) {
		this.iexIxId = iexIxId;
	}

	public String getIexValue() {
		return iexValue;
	}

	public void setIexValue(String iexValue) {
		this.iexValue = iexValue;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

}
