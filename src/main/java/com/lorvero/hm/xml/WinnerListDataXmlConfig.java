/*
 * Binds two required, independent repeated sections of a winner-list response: GUESS_LIST elements
 * into guess-winner records and GUESS_PRICE elements into price-and-ID records.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class WinnerListDataXmlConfig {
	@XmlList(required=true, elementName = "GUESS_LIST", itemType = GuessWinnersListXmlConfig.class)
	private ArrayList<GuessWinnersListXmlConfig> winnerList1Items;
	/**
	 * The item type declares a GUESS_PRICE column type that matches this element name; each setter
	 * replaces its whole list.
	 */
	@XmlList(required=true, elementName = "GUESS_PRICE", itemType = WinnerListDpldIdXmlConfig.class)
	private ArrayList<WinnerListDpldIdXmlConfig> winnerListDpldIdItems;
	public final ArrayList<GuessWinnersListXmlConfig> getWinnerList1Items() {
		return winnerList1Items;
	}
	public final void setWinnerList1Items(
			ArrayList<GuessWinnersListXmlConfig> winnerList1Items) {
		this.winnerList1Items = winnerList1Items;
	}
	public final ArrayList<WinnerListDpldIdXmlConfig> getWinnerListDpldIdItems() {
		return winnerListDpldIdItems;
	}
	public final void setWinnerListDpldIdItems(
			ArrayList<WinnerListDpldIdXmlConfig> winnerListDpldIdItems) {
		this.winnerListDpldIdItems = winnerListDpldIdItems;
	}
	
}
