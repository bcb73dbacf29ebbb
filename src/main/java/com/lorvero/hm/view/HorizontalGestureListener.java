/*
 * Turns gestures on a HorizontalListView into list behaviour. Down and fling are handed to the
 * view. A scroll adds its distance to the pending offset mNextX and requests a layout. Taps and
 * long presses are matched to a child by its screen bounds and reported to the view's listeners.
 */
package com.lorvero.hm.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{

    final HorizontalListView view;

    HorizontalGestureListener(HorizontalListView horizontallistview)
    {
        view = horizontallistview;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return view.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return view.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        synchronized(view)
        {
            // The float distance is cast to int, which drops the fraction, so 3.7 adds 3; the lock
            // matches the one the data observer takes.
            view.mNextX += (int)distanceX;
        }
        view.requestLayout();
        return true;
    }

    /**
     * Compares raw screen coordinates with the child's on-screen rectangle, so the test holds
     * wherever the list is scrolled or placed.
     */
    private boolean isViewHit(MotionEvent event, View view)
    {
        Rect rect;
        int ai[];
        int i;
        int j;
        int k;
        int l;
        rect = new Rect();
        ai = new int[2];
        view.getLocationOnScreen(ai);
        i = ai[0];
        j = i + view.getWidth();
        k = ai[1];
        l = k + view.getHeight();
        rect.set(i, k, j, l);
        return rect.contains((int)event.getRawX(), (int)event.getRawY());
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        // Child i maps to adapter position mLeftViewIndex + 1 + i, so with mLeftViewIndex at -1
        // the first child is position 0.
        for (int i = 0; i < view.getChildCount(); i++)
        {
            View view1 = view.getChildAt(i);
            if (isViewHit(e, view1))
            {
                if (view.mOnItemClicked != null)
                    view.mOnItemClicked.onItemClick(view, view1, i + (1 + view.mLeftViewIndex), view.mAdapter.getItemId(i + (1 + view.mLeftViewIndex)));
                if (view.mOnItemSelected != null)
                    view.mOnItemSelected.onItemSelected(view, view1, i + (1 + view.mLeftViewIndex), view.mAdapter.getItemId(i + (1 + view.mLeftViewIndex)));
                // Only the first child hit is reported, and the tap counts as handled even when no
                // child is hit.
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        int i = view.getChildCount();
        for (int j = 0; j < i; j++)
        {
            View view1 = view.getChildAt(j);
            if (isViewHit(e, view1))
            {
                if (view.mOnItemLongClicked != null)
                    view.mOnItemLongClicked.onItemLongClick(view, view1, j + (1 + view.mLeftViewIndex), view.mAdapter.getItemId(j + (1 + view.mLeftViewIndex)));
                return;
            }
        }
    }
}
