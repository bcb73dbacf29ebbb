/*
 * Drives the level-by-level region picker: a tapped code entry either loads the next level or ends
 * the activity with that entry as its result.
 */
package com.lorvero.hm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.CodeTableXmlConfig;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	
	final CityListActivity activity;

	CityListItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = activity.pager.getItem(position);
		if ((item instanceof CodeTableXmlConfig)) {
			activity.codeConfig = ((CodeTableXmlConfig) item);
			// 编码以00结尾时为省/市级，继续加载下一级
			if ((activity.codeConfig.getCodeValue().charAt(activity.codeConfig.getCodeValue().length() - 2) == '0') && (activity.codeConfig.getCodeValue().charAt(activity.codeConfig.getCodeValue().length() - 1) == '0')) {
				// Codes are read by character position. For 110000, characters 3-6 are "0000", so
				// the name fills the province button; for 110100, only characters 5-6 are "00", so
				// it fills the city button.
				if (activity.codeConfig.getCodeValue().substring(2, 6).equals("0000")) {
					activity.provinceButton.setText(activity.codeConfig.getCodeName());
					activity.provinceButton.setVisibility(View.VISIBLE);
				} else if (activity.codeConfig.getCodeValue().substring(4, 6).equals("00")) {
					activity.cityButton.setText(activity.codeConfig.getCodeName());
					activity.cityButton.setVisibility(View.VISIBLE);
				}
				// Either way the next level is loaded for this code, and earlier buttons keep
				// their names.
				activity.loadArea(activity.codeConfig.getCodeValue());
			}
			else{
				// A code not ending in 00, e.g. 110105, is a final pick and goes back to the
				// caller under the ADDR_CITY_DATA extra.
				ActivityNavigator.finishWithResult(activity, "com.lorvero.hm.intent.extra.ADDR_CITY_DATA", activity.codeConfig);
				Logger.debug("", "--------zipCodezipCode-----------" + activity.codeConfig.getCodeValue());
			}
		}
	}

}
