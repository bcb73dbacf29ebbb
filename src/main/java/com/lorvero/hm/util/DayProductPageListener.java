/*
 * Page callback for a DayProductListLoader that receives each loaded page; for a non-null page it
 * reads the item list but stores nothing from it.
 */
package com.lorvero.hm.util;

import com.lorvero.app.request.DataCallback;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;
import yjc.toolkit.data.Page;

class DayProductPageListener implements DataCallback<DayProductDetailXmlConfig> {
	final DayProductListLoader owner;

	DayProductPageListener(final DayProductListLoader owner) {

		this.owner = owner;
	}

	@Override
	public void onData(Object sender, Page<DayProductDetailXmlConfig> data) {
		if (data != null) {
			data.getItems();
		}
	}

};
