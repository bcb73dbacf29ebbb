/*
 * Serializable record for one GUESS_PRICE element, keeping the DPL_GUESS_PRICE and DPLD_ID child
 * values as plain strings with no parsing or checks.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * The column type matches the GUESS_PRICE element name that the winner-list container binds these
 * items from.
 */
@ColumnInfo(type = "GUESS_PRICE")
public class WinnerListDpldIdXmlConfig implements Serializable{
	private static final long serialVersionUID = -5872880471956629638L;
	@XmlCollection(itemName = "DPL_GUESS_PRICE")
	private String dplGuessPrice;
	@XmlCollection(itemName = "DPLD_ID")
	private String dpldId;

	public String getDplGuessPrice() {
		return dplGuessPrice;
	}

	public void setDplGuessPrice(String dplGuessPrice) {
		this.dplGuessPrice = dplGuessPrice;
	}

	public String getDpldId() {
		return dpldId;
	}

	public void setDpldId(String dpldId) {
		this.dpldId = dpldId;
	}
	
}
