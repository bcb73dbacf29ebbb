/*
 * Carries the FEN_TODAY_INFO elements as a list of FenTodayInfoXmlConfig items, handed out and
 * replaced by reference through getResult and setResult.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class FenTodayInfoDataXmlConfig {
	@XmlList(name = "FEN_TODAY_INFO", elementType = FenTodayInfoXmlConfig.class, flatten = true)
	private ArrayList<FenTodayInfoXmlConfig> result;

	public final ArrayList<FenTodayInfoXmlConfig> getResult() {
		return result;
	}

	public final void setResult(ArrayList<FenTodayInfoXmlConfig> result) {
		this.result = result;
	}
}
