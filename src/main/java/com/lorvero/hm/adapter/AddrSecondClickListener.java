/*
 * Forwards a tap on an address row's secondary control to the adapter's ItemClickListener as
 * TYPE_SECONDARY, along with the row position.
 */
package com.lorvero.hm.adapter;

import android.view.View;

class AddrSecondClickListener implements View.OnClickListener{
	final AddrSingleChoiceAdapter adapter;
	private final int position;
	AddrSecondClickListener(AddrSingleChoiceAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
    public void onClick(View v) {
        // With no listener registered, the tap is ignored.
        if (adapter.actionListener != null) {
        	adapter.actionListener.onItemAction(position, v, SelectableAdapter.ItemClickListener.TYPE_SECONDARY);
        }
    }
}
