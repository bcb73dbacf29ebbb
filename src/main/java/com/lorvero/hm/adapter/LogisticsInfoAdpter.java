/*
 * Feeds a list view with tracking entries from a Kuai100DataXmlConfig, one row per element of the
 * list returned by getData(). getView inflates the row layout only when no recycled view is passed
 * in, and caches the child views in an ItemViewHolder stored as the view's tag. It then styles the
 * row by position: row 0 gets the end icon and end background, later rows get the plain ones, and
 * the last row gets a white bottom line so the timeline stops there. Each row shows the entry's
 * time formatted to the minute and its text.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.xml.Kuai100DataXmlConfig;
import com.lorvero.hm.xml.Kuai100XmlConfig;

import java.util.ArrayList;

import app.toolkit.util.DateUtils;

public class LogisticsInfoAdpter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	ArrayList<Kuai100XmlConfig> items;
	Kuai100DataXmlConfig dataConfig ;
	private ItemViewHolder holder = null;
	/**
	 * Reads the entry list once through getData(), so a null dataConfig throws here. getCount,
	 * getItem and getView all work on that one list.
	 */
	public LogisticsInfoAdpter(Context context, Kuai100DataXmlConfig dataConfig){
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = dataConfig.getData() ;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	public void setSelectedIndex(int index) {
	}
	@Override
	public View getView(int i, View v, ViewGroup g){
		if (v == null) {
			holder = new ItemViewHolder();
			v = inflater.inflate(R.layout.logistic_tra_item, null);

			holder.timeView = (TextView) v.findViewById(R.id.logisticItemTime);
			holder.infoView = (TextView) v.findViewById(R.id.logisticItemInfo);
			holder.trackIcon = (ImageView) v.findViewById(R.id.logisticTraItemImg);
			holder.timeBg = (LinearLayout) v.findViewById(R.id.logisticTimeBg);
			holder.topLine =  v.findViewById(R.id.logsiticItemTopLine);
			holder.bottomLine= v.findViewById(R.id.logsiticItemBottomLine);
			v.setTag(holder);
		} else {
			holder = (ItemViewHolder) v.getTag();
		}
		// Both branches set the icon, the background and both lines, so a recycled row never keeps
		// the look of its earlier position. With 3 entries, row 0 has a white top and grey bottom,
		// row 1 grey on both, and row 2 a grey top with the bottom turned white below. With a
		// single entry, row 0 is also the last row, so both of its lines end white.
		if(i == 0){
			holder.trackIcon.setImageResource(R.drawable.trajectory_e);
			holder.timeBg.setBackgroundResource(R.drawable.logistic__time_bg_end);
			holder.topLine.setBackgroundResource(R.color.white);
			holder.bottomLine.setBackgroundResource(R.color.grays);
		}
    	else{
    		holder.trackIcon.setImageResource(R.drawable.trajectory_s);
    		holder.timeBg.setBackgroundResource(R.drawable.logistic__time_bg);
			holder.bottomLine.setBackgroundResource(R.color.grays);
			holder.topLine.setBackgroundResource(R.color.grays);
        }	
		if(i == items.size()-1){
			holder.bottomLine.setBackgroundResource(R.color.white);
		}
		
		// The info text is concatenated with an empty string, so a null context value shows as
		// "null" rather than throwing.
		holder.timeView.setText(DateUtils.formatMinute(items.get(i).getTime()));
		holder.infoView.setText(items.get(i).getContext()+"");
		System.out.println("getText=="+holder.infoView.getText());
		return v;
	}
    //列表项控件缓存
	@SuppressWarnings("unused") 
	public static class ItemViewHolder {
		TextView timeView ;
		TextView infoView ;
		ImageView trackIcon ;
		LinearLayout timeBg ;
		View topLine ;
		View bottomLine ;
	}
}
