/*
 * Reports a click on one HSVLayout item to the layout's item listener, with the position and id
 * fixed at construction.
 */
package com.lorvero.hm.view;

import android.view.View;

class HorizontalItemClickListener
    implements View.OnClickListener
{

    private final long id;
    final HSVLayout layout;
    private final int position;

    HorizontalItemClickListener(HSVLayout hsvlayout, int i, long l)
    {
        layout = hsvlayout;
        position = i;
        id = l;
    }

    @Override
    public void onClick(View v)
    {
        // Passes null as the parent view, and does nothing when no listener is set.
        if (layout.onItemClickListener != null)
            layout.onItemClickListener.onItemClick(null, v, position, id);
    }
}
