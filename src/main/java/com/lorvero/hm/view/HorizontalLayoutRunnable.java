/*
 * Runnable that requests a new layout of its HorizontalListView, so a relayout can be posted for
 * later.
 */
package com.lorvero.hm.view;

class HorizontalLayoutRunnable
    implements Runnable
{

    final HorizontalListView view;

    HorizontalLayoutRunnable(HorizontalListView horizontallistview)
    {
        view = horizontallistview;
    }

    @Override
    public void run()
    {
        view.requestLayout();
    }
}
