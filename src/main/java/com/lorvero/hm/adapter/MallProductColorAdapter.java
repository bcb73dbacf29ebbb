/*
 * Shows the values of the first product attribute, one text row each. The constructor walks
 * valueConfigs once. For every entry whose attribute id equals that of extConfigs.get(0), it
 * copies the value id, attribute id and value text into a new MallProductInfoValue. getView then
 * shows only each copied value's text through a ColorHolder cached as the view's tag.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.xml.MallProductInfoExtXmlConfig;
import com.lorvero.hm.xml.MallProductInfoValue;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class MallProductColorAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	ArrayList<HashMap<String, Object>> dataList;
	private ColorHolder holder;
	private ArrayList<MallProductInfoExtXmlConfig> extConfigs;
	private ArrayList<MallProductInfoValueXmlConfig> valueConfigs;
	private ArrayList<MallProductInfoValue> values;
	public MallProductColorAdapter(Context context, ArrayList<MallProductInfoExtXmlConfig> extConfigs, ArrayList<MallProductInfoValueXmlConfig> valueConfigs) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.extConfigs = extConfigs;
		this.valueConfigs = valueConfigs;
		values = new ArrayList<MallProductInfoValue>();
		for(int i = 0; i < valueConfigs.size(); i++) {
			// extConfigs needs at least one element, or get(0) throws. Order follows valueConfigs:
			// with attribute ids [5, 7, 5] and id 5 at index 0, the entries at positions 0 and 2
			// are copied.
			if(this.valueConfigs.get(i).getIexIxId() == this.extConfigs.get(0).getIxId()) {
				MallProductInfoValue value = new MallProductInfoValue();
				value.setIexId(this.valueConfigs.get(i).getIexId());
				value.setIexIxId(this.valueConfigs.get(i).getIexIxId());
				value.setIexValue(this.valueConfigs.get(i).getIexValue());
				values.add(value);
			}
		}
		
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int i) {
		return values.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup g) {
		if (v == null) {
			v = inflater.inflate(R.layout.mall_product_color_item, null);
			holder = new ColorHolder();
			holder.colorText = (TextView) v.findViewById(R.id.tv_mall_color_item);
			v.setTag(holder);
		} else {
			holder = (ColorHolder) v.getTag();
		}
		// Only the value text is displayed, while getItem returns the whole copied
		// MallProductInfoValue with its ids.
		holder.colorText.setText(values.get(i).getIexValue());
		return v;
	}

	class ColorHolder {
		TextView colorText;
	}
}
