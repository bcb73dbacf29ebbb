package app.toolkit.util;

import android.content.Context;
import android.widget.BaseAdapter;

import yjc.toolkit.system.ErrorListener;

/** Download Task Executor */
public class AdapterNetTask extends NetTask {
	/** adapter used to show download result */
	private final BaseAdapter adapter;

	/**
	 * Passes no receiver and no cancel listener, so onCancelled does nothing and result listeners
	 * receive a null binder.
	 */
	public AdapterNetTask(Context context, NetSettings settings, ErrorListener errorListener, BaseAdapter adapter) {
		super(context, settings, null, errorListener, null);
		this.adapter = adapter;
	}

	/** callback on UI thread. called when download state is updated */
	protected void updateAdapter(NetTask2... task) {
		adapter.notifyDataSetChanged();
		if (adapter instanceof NetTaskCallback)
			((NetTaskCallback) adapter).onUpdate(task[0]);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		// The cast holds because this class only publishes NetTask2 arrays.
		updateAdapter((NetTask2[]) progress);
	}

	@Override
	protected void onStateChanged(NetStatus status, NetTask2 task) {
		// Moves the state change onto the UI thread through publishProgress.
		publishProgress(new NetTask2[] { task });
	}
}
