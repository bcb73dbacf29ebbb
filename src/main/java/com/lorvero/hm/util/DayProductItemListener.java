/*
 * Status listener tied to a DayProductListLoader; it keeps a reference to its owner, and its
 * onStatus override has an empty body.
 */
package com.lorvero.hm.util;

import com.lorvero.app.request.StatusListener;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

class DayProductItemListener implements StatusListener<DayProductDetailXmlConfig> {
	final DayProductListLoader owner;

	DayProductItemListener(final DayProductListLoader owner) {

		this.owner = owner;
	}

	@Override
	public void onStatus(Object sender, int status, Object e) {
	}
	
}
