/*
 * Base for paged list producers: a subclass loads the page named in onRangeChanged and reports it
 * to the listener set through setListener, and the context is fixed at construction.
 */
package yjc.toolkit.data;

import android.content.Context;

public abstract class ListCreatorBase<E> {

	protected ListCreatorBase(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public final ListCallback<E> getListener() {
		return listener;
	}

	public final void setListener(ListCallback<E> listener) {
		this.listener = listener;
	}

	public abstract void onRangeChanged(int lower, int upper, int pageSize);

	private ListCallback<E> listener;

	private final Context context;
}
