/*
 * Shows lottery winners as rows of login name and goods name, with a divider between rows but none
 * after the last. createItemView inflates a row and tags it with a holder; bindItemView reads that
 * tag and fills the row for the given item and position.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.xml.UserLotteryXmlConfig;

import yjc.toolkit.data.DataSource;
import yjc.toolkit.data.VirtualListAdapter;

public final class UserLotteryListAdapter extends VirtualListAdapter {
	
	private Context context2;
	private final LayoutInflater inflater;

	public UserLotteryListAdapter(Context context, DataSource<?> dataSource) {
		super(context, dataSource);
		this.context2 = context;
		inflater = LayoutInflater.from(this.context2);
	}

	@Override
	protected void bindItemView(View view, Context context, Object item,int position) {
		UserLotteryViewHolder holder = (UserLotteryViewHolder) view.getTag();
		UserLotteryXmlConfig aUserLotteryXmlConfig = (UserLotteryXmlConfig) item;
		
		// A null item leaves the row's views exactly as they were.
		if(aUserLotteryXmlConfig != null) {
			holder.loginNameText.setText(aUserLotteryXmlConfig.getLoginName());
			holder.goodsNameText.setText(aUserLotteryXmlConfig.getGoodsName());
			//最后一个配置条目不需要显示分割线
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			
		}
	}

	@Override
	protected View createItemView(Context context, Object item, ViewGroup parent) {
		UserLotteryViewHolder holder = null;
		View v= inflater.inflate(R.layout.user_lottery_item, null);
		holder = new UserLotteryViewHolder();
		
		
		holder.loginNameText = (TextView)v.findViewById(R.id.lotteryUserName);
		holder.goodsNameText = (TextView)v.findViewById(R.id.lotteryInfo);
		// The divider is a plain View, since only its visibility is changed.
		holder.divider = v.findViewById(R.id.userLptteryline);
		
		v.setTag(holder);
		return v;
	}

	class UserLotteryViewHolder {
		TextView loginNameText;
		TextView goodsNameText;
		View divider;
	}

}
