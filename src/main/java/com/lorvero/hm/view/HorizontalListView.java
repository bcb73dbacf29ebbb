/*
 * The scrolling is driven by the layout pass. onFling starts the Scroller and requests a layout,
 * and onDown stops it. onLayout takes the wanted offset mNextX, clamps it to 0..mMaxX, and moves
 * the children by dx = mCurrentX - mNextX. In turn it drops children that leave the view, adds
 * adapter views at either end, and lays them all out. While the Scroller is still running it posts
 * another pass. Setting mDataChanged makes the next layout rebuild every child at the current
 * offset. The layout methods and initView are synchronized on the view.
 */
package com.lorvero.hm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * List that lays its adapter's views out in one row and scrolls and flings sideways. Only the
 * visible item views are children; views scrolled out are kept and handed back to the adapter as
 * convert views. mLeftViewIndex is the adapter position just left of the first child.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter mAdapter;
	int mLeftViewIndex;
	/**
	 * This is the adapter position of the next item to add on the right, one past the last child.
	 */
	private int mRightViewIndex;
	/**
	 * mCurrentX is the scroll offset the children are laid out for now. mNextX is the offset the
	 * next layout moves them to.
	 */
	private int mCurrentX;
	int mNextX;
	/**
	 * This stays Integer.MAX_VALUE until the last adapter item has been added, and after that it
	 * is the largest scroll offset.
	 */
	private int mMaxX;
	/**
	 * This is the left coordinate of the first child, zero or negative.
	 */
	private int mDisplayOffset;
	boolean mDataChanged = false;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Views removed by scrolling wait here and are handed to getView as convert views.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	OnItemSelectedListener mOnItemSelected;
	OnItemClickListener mOnItemClicked;
	OnItemLongClickListener mOnItemLongClicked;
	private final DataSetObserver mDataObserver = new HorizontalDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new HorizontalGestureListener(this));
		initView();
	}

	private synchronized void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelected = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClicked = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClicked = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter's observer is dropped first, so its changes no longer reach this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataObserver);
		reset();
	}

	/**
	 * This drops every child and returns the scroll to the start. The views removed here are not
	 * queued for reuse.
	 */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * A viewPos of -1 appends at the right end and 0 inserts at the left. The child is measured at
	 * most the size of this list.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Rebuilds the children at the same scroll position.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// For example, a fling past the end with mMaxX 400 gives mNextX 400 and ends the Scroller.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		// Scrolling 30 px further (mNextX = mCurrentX + 30) gives dx = -30, so every child moves
		// 30 px left. Removal runs before the fill, so the views it frees can be reused at the
		// other end.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;

		if (!mScroller.isFinished()) {
			// The runnable keeps layout passes coming while a fling is still running.
			post(new HorizontalLayoutRunnable(this));
		}
	}

	/**
	 * The edges are the child positions before this pass's shift, so each fill adds dx when
	 * checking them.
	 */
	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// The last item has been reached: the scroll can go no further than this.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// For example, with mCurrentX 0, a right edge of 1000 after the last item and a
				// width of 480, mMaxX is 520. If the items are narrower than the view, it is 0.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Each item added on the left moves mDisplayOffset left by its width, so the children
		// already there keep their place.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A left child goes once its shifted right edge is at or left of 0. Its width is added to
		// mDisplayOffset so the next child starts where it did.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			// The removed right item will be fetched again from the adapter when it scrolls back
			// in.
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Children are placed end to end from the offset. For example, offset -20 with widths
			// 100 and 100 puts them at -20 and 80.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes both to the children and to the gesture detector, so item taps still
		// work while drags fling the list.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// The velocity is negated: a finger moving left (negative velocityX) scrolls towards
			// larger offsets, bounded by 0 and mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean onDown(MotionEvent e) {
		// A touch halts a running fling. Returning true lets the detector go on tracking the
		// gesture.
		mScroller.forceFinished(true);
		return true;
	}
}
