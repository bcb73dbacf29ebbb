/*
 * Lists product attributes, one row per MallProductInfoExtXmlConfig. Each row holds a label and a
 * FlowRadioGroup with one AttributeRadioButton per non-null value. newView inflates the row and
 * stores an AttributeHolder tag, and bindView rebuilds every button from the attribute's value
 * list each time a row is bound. Each button's enabled and checked state comes from the value and
 * from the attribute's checked value. Clicks go to a MallAttributeClickListener built from this
 * adapter, the button, the value and the attribute. The OnValueCheckedListener given to the
 * constructor is stored in the listener field.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.widgets.AttributeRadioButton;
import com.lorvero.hm.widgets.FlowRadioGroup;
import com.lorvero.hm.xml.MallProductInfoExtXmlConfig;
import com.lorvero.hm.xml.MallProductInfoValueXmlConfig;

import java.util.List;

public class MallProductAttributeAdapter extends SimpleBaseAdapter {
	private List<MallProductInfoExtXmlConfig> infoExts;
	private Context context;
	LayoutInflater inflater;
	OnValueCheckedListener listener;

	public MallProductAttributeAdapter(Context context, List<MallProductInfoExtXmlConfig> infoExts, OnValueCheckedListener listener) {
		this.infoExts = infoExts;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return infoExts.size();
	}

	@Override
	public Object getItem(int position) {
		return getInfoExt(position);
	}

	public MallProductInfoExtXmlConfig getInfoExt(int position) {
		return infoExts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View itemView) {
		MallProductInfoExtXmlConfig infoExt = infoExts.get(position);
		List<MallProductInfoValueXmlConfig> values = infoExt.getInfoValueList();
		AttributeHolder holder = (AttributeHolder) itemView.getTag();
		holder.label.setText(itemView.getResources().getString(R.string.mall_product_attribute_value_lable_format, StringHelper.trimOrEmpty(infoExt.getIxName())));
		// Removing the old buttons first is needed because rows are recycled. Without it, the
		// buttons of the row's earlier attribute would stay in the group next to the new ones.
		holder.valueGroup.removeAllViews();

		// getInfoValueList() must not return null, since the loop reads from it directly. Null
		// entries are skipped, so the group can hold fewer buttons than the list has elements.
		for (MallProductInfoValueXmlConfig value : values) {
			if (value == null) {
				continue;
			}
			AttributeRadioButton btn = new AttributeRadioButton(context, holder.valueGroup);
			Resources r = context.getResources();
			// A BitmapDrawable with a null bitmap replaces the radio circle, so only the selector
			// background and the text show the button's state.
			btn.setButtonDrawable(new BitmapDrawable((Bitmap) null));
			btn.setBackgroundResource(R.drawable.btn_selector_mall_attribute_value);
			int padding = (int) r.getDimension(R.dimen.mall_product_attribute_btn_hpadding);
			btn.setPadding(padding, 0, padding, 0);
			btn.setMinWidth((int) r.getDimension(R.dimen.mall_product_attribute_btn_minwidth));
			// The size is given as COMPLEX_UNIT_PX because getDimensionPixelOffset has already
			// converted the dimension to pixels. Passing it as sp would scale it a second time.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelOffset(R.dimen.fontsize_s)); 

			btn.setTextColor(context.getResources().getColorStateList(R.color.selector_color_mall_arrtibute_valuel));
			btn.setGravity(Gravity.CENTER);

			// Height comes from a fixed dimension and width wraps the text, bounded below by the
			// min width set above. rightMargin spaces the buttons apart inside the flow group.
			android.widget.RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.mall_product_attribute_btn_height));
			params.rightMargin = (int) btn.getResources().getDimension(R.dimen.mall_product_attribute_btn_margin);
			holder.valueGroup.addView(btn, params);
			btn.setText(value.getIexValue());
			btn.setEnabled(value.isEnable());
			// Checked is decided by reference identity, not equals. Only the same object that
			// getCheckedValue() returns is checked, so the checked value must be one of the
			// objects in this list.
			btn.setChecked(value == infoExt.getCheckedValue());
			btn.setOnClickListener(new MallAttributeClickListener(this, btn, value, infoExt));
		}
	}

	class AttributeHolder {
		TextView label;
		FlowRadioGroup valueGroup;
	}

	public interface OnValueCheckedListener {
		public void onValueChecked(View view, boolean isChecked, MallProductInfoValueXmlConfig value);
	};

	@Override
	public View newView(int position, ViewGroup parent) {
		AttributeHolder holder = new AttributeHolder();
		View itemview = inflater.inflate(R.layout.mall_product_attribute_list_item_layout, null);
		holder.label = (TextView) itemview.findViewById(R.id.tv_mall_product_attribute_item_lable);
		holder.valueGroup = (FlowRadioGroup) itemview.findViewById(R.id.fl_mall_product_attribute_value);
		itemview.setClickable(false);
		itemview.setTag(holder);
		return itemview;
	}

}
