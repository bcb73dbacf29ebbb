/*
 * Reacts to adapter changes for a HorizontalListView: a change marks the data dirty and relayouts,
 * while invalidation resets the view first.
 */
package com.lorvero.hm.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver
{

    final HorizontalListView view;

    HorizontalDataObserver(HorizontalListView horizontallistview)
    {
        view = horizontallistview;
    }

    @Override
    public void onChanged()
    {
        synchronized(view)
        {
            // Set under the view's lock, which the scroll updates to mNextX also take.
            view.mDataChanged = true;
        }
        view.invalidate();
        view.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        view.reset();
        view.invalidate();
        view.requestLayout();
    }
}
