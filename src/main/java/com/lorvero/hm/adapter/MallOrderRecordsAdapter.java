/*
 * Lists mall order records, one row per MallOrderFormXmlConfig, through SimpleBaseAdapter's split
 * between newView and bindView. newView inflates the row and stores an OrderRecordHolder as its
 * tag. bindView reads that tag and fills in the product info bar, the status name and a styled
 * summary line. formatOrderInfo builds the summary from a format resource with the count, a
 * free-freight label and the money. It then gives the freight label and the amount their own
 * colour over a base style covering the whole text.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.widgets.MallProductInfoBarView;
import com.lorvero.hm.xml.MallOrderFormXmlConfig;

import java.util.ArrayList;

public final class MallOrderRecordsAdapter extends SimpleBaseAdapter {
	private Context context;
	private ArrayList<MallOrderFormXmlConfig> orders;
	private final LayoutInflater inflater;

	public MallOrderRecordsAdapter(Context context, ArrayList<MallOrderFormXmlConfig> orders){
		this.context  = context ;
		inflater = LayoutInflater.from(context);
		
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}
	/**
	 * Typed accessor behind getItem. A position outside 0..getCount()-1 throws
	 * IndexOutOfBoundsException from the list.
	 */
	public MallOrderFormXmlConfig getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class OrderRecordHolder {
		MallProductInfoBarView infoBar ;
		TextView statusView ;
		TextView infoView ;

	}

	@Override
	public void bindView(int position, View itemView) {
		// The tag must be the OrderRecordHolder that newView set, or the cast fails. bindView
		// therefore only works on views created by this adapter's newView.
		OrderRecordHolder holder = (OrderRecordHolder)itemView.getTag();
		MallOrderFormXmlConfig config = orders.get(position);
		holder.infoBar.updateDate(config);
		holder.statusView.setText(config.getOfStatusName());
		formatOrderInfo(holder.infoView, config);
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		View view = inflater.inflate(R.layout.mall_record_list_item, null);
		OrderRecordHolder holder = new OrderRecordHolder();
		holder.infoBar = (MallProductInfoBarView) view.findViewById(R.id.mall_product_info);
		holder.statusView = (TextView) view.findViewById(R.id.tv_mall_record_list_item_orderstatus);
		holder.infoView = (TextView) view.findViewById(R.id.tv_mall_record_list_item_order_info);
		view.setTag(holder);
		return view;
	}
	/**
	 * The freight text is always the free-freight string, whatever the order holds. The count and
	 * the money enter the format as whatever String.valueOf produces for them.
	 */
	private void formatOrderInfo(TextView tv, MallOrderFormXmlConfig order) {
		String count = String.valueOf(order.getOfCount());
		String freightText = tv.getResources().getString(R.string.mall_order_freight_free);
		String money = String.valueOf(order.getOfMoney());
		String content = String.format(tv.getResources().getString(R.string.mall_order_list_item_order_info), count, freightText, money);

		// Offsets of the first occurrence of the freight label and of the amount in the formatted
		// text. The spans below cover exactly those substrings.
		int freightStart = content.indexOf(freightText);
		int moneyStart = content.indexOf(money);
		
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// set base style
		builder.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.color_g2)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan((int) tv.getResources().getDimension(R.dimen.fontsize_s)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// set freightText style
		builder.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.color_g4)), freightStart, freightStart + freightText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan((int) tv.getResources().getDimension(R.dimen.fontsize_s)), freightStart, freightStart + freightText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// set money style
		builder.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.color_g4)), moneyStart, moneyStart + money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan((int) tv.getResources().getDimension(R.dimen.fontsize_s)), moneyStart, moneyStart + money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tv.setText(builder);
	}
}
