/*
 * Splits getView into newView, called only when there is no recycled view, and bindView, called
 * for every row.
 */
package com.lorvero.hm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SimpleBaseAdapter extends BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Exceptions are printed and swallowed, and the view is returned as it stands.
		try {
			if(convertView == null) {
				convertView = newView(position, parent);
			}
			bindView(position, convertView);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public abstract View newView(int position, ViewGroup parent);

	public abstract void bindView(int position, View convertView);
	
}
