/*
 * Shows the user's guess records from an order-form config, one row per order item, with image,
 * name, creation date, price and status name. getView reuses the row's ViewHolder when given a
 * convert view, and loads the image through the shared ImageLoader with the display-size query
 * appended.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.toolkit.util.DateUtils;
import com.lorvero.app.R;
import com.lorvero.hm.util.GetDisplaySize;
import com.lorvero.hm.util.ImageOptions;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.OrderFormDataXmlConfig;
import com.lorvero.hm.xml.OrderFormXmlConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class GuessRecordsAdapter extends BaseAdapter {

	private ImageLoadingListener loadingListener = new ImageOptions.ErrorLoggingListener();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Neither this config nor its item list may be null; getCount, getItem and getView use them
	 * with no check.
	 */
	private OrderFormDataXmlConfig orderForm;//订单集合

	/**
	 * Reassigned on every getView call, so it refers to the current row only during that call.
	 */
	private ViewHolder holder;
	private int selectedPosition = 0;
	private final LayoutInflater inflater;
	private Context context;

	private String[] sampleNames = new String[] {
		"测试01","测试02","测试03","测试04","测试05"
	};
	
	public GuessRecordsAdapter(Context context,OrderFormDataXmlConfig orderFormDataXmlConfig) {	
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.orderForm = orderFormDataXmlConfig;
		imageLoader = ImageLoader.getInstance(); 
		displayOptions = ImageOptions.createDefaultOptions(this.context);
	}
	

	@Override
	public int getCount() {
		return orderForm.getOrderFormItems().size();
	}

	@Override
	public Object getItem(int position) {
		return orderForm.getOrderFormItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_guess_record_item,null);
			holder = new ViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.guessRecordListProductGetTime);
			holder.imageView = (ImageView) convertView.findViewById(R.id.guessRecordListProducImg);
			holder.nameText = (TextView) convertView.findViewById(R.id.guessRecordListProductName);
			holder.priceText = (TextView) convertView.findViewById(R.id.guessRecordListProductPrice);
			holder.stateText = (TextView) convertView.findViewById(R.id.guessRecordListOderState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each call reads the list fresh, so a change to the config's items shows up the next time
		// the list redraws.
		OrderFormXmlConfig d = orderForm.getOrderFormItems().get(position);

		// The URL becomes the file path, then "?", then the display-size parameter.
		String dispScreenDpi = "?"+new GetDisplaySize(context).getSizeParam();
		String url = d.getFilePath()+dispScreenDpi;

		imageLoader.displayImage(url, holder.imageView, displayOptions, this.loadingListener);

		Logger.debug("=getView===", "" + d.getInName());
		
		// Prefixing "" turns a null value into the text "null" instead of throwing.
		holder.nameText.setText(""+d.getInName());
		holder.timeText.setText(""+DateUtils.formatDate(d.getCreateDate()));
		// The price is shown after a yuan sign exactly as the getter returns it, with no
		// formatting.
		holder.priceText.setText("￥"+d.getPrice());
		holder.stateText.setText(""+d.getStatusName());
		
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView timeText;//竞猜时间
		TextView nameText;//竞猜产品名称
		TextView priceText;//竞猜产品竞猜价格
		TextView stateText;//中奖情况
	}
}
