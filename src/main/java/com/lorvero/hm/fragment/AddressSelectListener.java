/*
 * Records the address picked in a selectable list on the owning fragment, then acts on the
 * fragment's mode. In view mode it sends message 48 to the fragment's handler. In select mode it
 * returns the address to the calling activity as RESULT_OK and finishes that activity. Any other
 * mode only records the selection.
 */
package com.lorvero.hm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lorvero.hm.adapter.SelectableAdapter;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.xml.UserDeliverXmlConfig;

class AddressSelectListener implements SelectableAdapter.CheckedChangeListener
{
	AddressSelectListener(AddressFragment outerThis)
	{
		fragment = outerThis;
	}

	final AddressFragment fragment;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, int position)
	{
		UserDeliverXmlConfig selectedAddr = fragment.addresses.get(position);
		// A null entry leaves the previous selection in place and triggers no message or result.
		if (null == selectedAddr)
			return;
		fragment.selected = selectedAddr;
		Logger.debug("--", "----mCurrentSelectedAddr---" + fragment.selected.getPostCode());
		switch (fragment.showType)
		{
			case AddressFragment.MODE_VIEW:
				fragment.handler.sendEmptyMessage(48);
				break;
			case AddressFragment.MODE_SELECT:
				Intent data = new Intent();
				data.putExtra("com.lorvero.hm.intent.extra.ADDR_DATA", fragment.selected);
				fragment.getActivity().setResult(Activity.RESULT_OK, data);
				fragment.getActivity().finish();
				break;
			default:
		}
	}
}
