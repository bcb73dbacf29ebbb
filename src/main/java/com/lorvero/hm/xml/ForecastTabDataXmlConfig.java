/*
 * Holds the DAY_PRODUCT_FORECAST_TAB entries as ForecastTabXmlConfig items; getPastTabItems and
 * setPastTabItems read and replace that same forecastTabItems list by reference, without copying
 * it.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class ForecastTabDataXmlConfig {
	@XmlList(name = "DAY_PRODUCT_FORECAST_TAB", elementType = ForecastTabXmlConfig.class, flatten = true)
	private ArrayList<ForecastTabXmlConfig> forecastTabItems;

	public ForecastTabDataXmlConfig() {
		super();
	}

	public final ArrayList<ForecastTabXmlConfig> getPastTabItems() {
		return forecastTabItems;
	}

	public final void setPastTabItems(
			ArrayList<ForecastTabXmlConfig> pastTabItems) {
		this.forecastTabItems = pastTabItems;
	}
}
