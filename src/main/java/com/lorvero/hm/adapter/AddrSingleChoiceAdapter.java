/*
 * Feeds a list of delivery addresses into rows that each hold a radio button, an edit button and a
 * delete button, and keeps one selected row index. newView inflates a row and stores an
 * AddrViewHolder in its tag, and bindView later reads that tag, so a row must go through newView
 * before it is bound. bindView fills the three texts and the radio button, then attaches new click
 * listeners that carry the adapter and the row position. selectedPosition is the only selection
 * state, and every bound row is compared against it.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.fragment.AddressFragment;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

import java.util.List;

public class AddrSingleChoiceAdapter extends SimpleBaseAdapter implements SelectableAdapter {
	private List<UserDeliverXmlConfig> addresses;
	private LayoutInflater inflater;
	private int displayMode;
	/**
	 * -1 means no row is selected; setSelectedPosition writes any value here without a range
	 * check.
	 */
	int selectedPosition = -1;
	CheckedChangeListener selectListener;
	ItemClickListener actionListener;
	
	private Context context;

	public AddrSingleChoiceAdapter(Context ctx, List<UserDeliverXmlConfig> addresses,
			int displayMode) {
		this.addresses = addresses;
		this.context = ctx;
		this.displayMode = displayMode;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	public UserDeliverXmlConfig getAddress(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 绑定视图
	@Override
	public void bindView(final int position, View rowView) {
		// A null entry skips all binding, so a recycled row keeps showing whatever it held before.
		UserDeliverXmlConfig addr = getAddress(position);
		if (addr != null) {
			AddrViewHolder holder = (AddrViewHolder) rowView.getTag();

			bindAddressText(holder, addr);
			bindOptions(position, holder, addr);

			// Listeners are rebuilt on every bind so that a recycled row reports its current
			// position, not the one it had when it was created.
			holder.deleteButton.setOnClickListener(new AddrFirstClickListener(this,position));

			holder.editButton.setOnClickListener(new AddrSecondClickListener(this,position));
		}
	}

	private void bindAddressText(AddrViewHolder holder, UserDeliverXmlConfig addr) {
		holder.nameText.setText(StringHelper.trimOrEmpty(addr.getConsignee()));
		holder.phoneText.setText(StringHelper.trimOrEmpty(addr.getMobile()));
		// Area and street are trimmed separately and joined with two spaces.
		holder.detailText.setText(StringHelper.trimOrEmpty(addr.getArea()) + "  "
				+ StringHelper.trimOrEmpty(addr.getAddr()));
	}

	private void bindOptions(int position, AddrViewHolder holder, UserDeliverXmlConfig addr) {
		// In MODE_VIEW the label shows the address's own default flag (checkFirst equal to 1); in
		// any other mode it shows whether this row is the current selection. The checked state set
		// below follows the selection in both modes.
		if (displayMode == AddressFragment.MODE_VIEW) {
			holder.checkBox.setText( addr.getCheckFirst() == 1 ?
					context.getString(R.string.address_rb_default_checked):
					context.getString(R.string.address_rb_default_unchecked));
		} else {
			holder.checkBox.setText( selectedPosition == position ?
					context.getString(R.string.address_rb_Shipping_checked):
					context.getString(R.string.address_rb_Shipping_unchecked));
		}
		holder.checkBox.setChecked(selectedPosition == position);

		holder.checkBox.setOnClickListener(new AddrCheckClickListener(this,position,holder));
	}
	
	// 创建视图
	@Override
	public View newView(int position, ViewGroup container) {
		// 初始化列表项
		View rowView = inflater.inflate(R.layout.list_item_addrs, null);

		AddrViewHolder holder = new AddrViewHolder();
		holder.checkBox = (RadioButton) rowView.findViewById(R.id.rb_addr_list_option_checkbox);
		holder.editButton = (Button) rowView.findViewById(R.id.btn_addr_list_option_edit);
		holder.deleteButton = (Button) rowView.findViewById(R.id.btn_addr_list_option_del);
		holder.nameText = (TextView) rowView.findViewById(R.id.tv_addr_name);
		holder.phoneText = (TextView) rowView.findViewById(R.id.tv_addr_phone);
		holder.detailText = (TextView) rowView.findViewById(R.id.tv_addr_detail);

		rowView.setTag(holder);
		return rowView;
	}

	class AddrViewHolder {
		RadioButton checkBox;
		Button editButton;
		Button deleteButton;
		TextView nameText;
		TextView phoneText;
		TextView detailText;
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public Object getSelectedItem() {
		return getSelectedConfig();
	}

	@Override
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	/**
	 * Calls addresses.get(selectedPosition), so the initial -1 or a stale index throws
	 * IndexOutOfBoundsException; check getSelectedPosition first.
	 */
	public UserDeliverXmlConfig getSelectedConfig() {
		return addresses.get(selectedPosition);
	}

	@Override
	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public void setCheckedChangeListener(CheckedChangeListener l) {
		this.selectListener = l;
	}

	@Override
	public void setItemClickListener(ItemClickListener l) {
		this.actionListener = l;
	}
}
