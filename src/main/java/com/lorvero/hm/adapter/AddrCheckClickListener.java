/*
 * Handles a tap on an address row's check control: it makes that row the adapter's single selected
 * position, rebinds the list and reports the change to any registered CheckedChangeListener.
 */
package com.lorvero.hm.adapter;

import android.view.View;

class AddrCheckClickListener implements View.OnClickListener{
	final AddrSingleChoiceAdapter adapter;
	private final int position;
	private final AddrSingleChoiceAdapter.AddrViewHolder holder;
	AddrCheckClickListener(AddrSingleChoiceAdapter adapter, int position, AddrSingleChoiceAdapter.AddrViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
    public void onClick(View v) {
        // Tapping the row that is already selected changes nothing and fires no callback.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            // Rebinds every row against the new selectedPosition, including the row that was
            // selected before.
            adapter.notifyDataSetChanged();
            if (adapter.selectListener != null) {
            	adapter.selectListener.onCheckedChanged(holder.checkBox, position);
            }
        }
    }
}
