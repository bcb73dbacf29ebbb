package com.lorvero.hm.adapter;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Contract for list adapters that keep one selected row and report row actions and checkbox
 * changes to listeners.
 */
public interface SelectableAdapter {

    interface ItemClickListener {
        /**
         * Passed as the type argument of onItemAction to tell which control of a row was tapped.
         */
        int TYPE_PRIMARY = 1;
        int TYPE_SECONDARY = 2;

        void onItemAction(int position, View view, int type);
    }

    interface CheckedChangeListener {
        void onCheckedChanged(CompoundButton checkBox, int position);
    }

    void setItemClickListener(ItemClickListener listener);

    void setCheckedChangeListener(CheckedChangeListener listener);

    int getSelectedPosition();

    void setSelectedPosition(int selectedPosition);

    Object getSelectedItem();
}
