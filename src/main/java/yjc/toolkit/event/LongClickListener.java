/*
 * Runs the action for each long click with a fresh CancelableEvent and returns its consumed flag,
 * true unless the action clears it, so Android treats the long click as handled.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.view.View;

public final class LongClickListener extends ContextListener implements
		View.OnLongClickListener {

	public LongClickListener(Context context, EventAction action) {
		super(context, action);
	}

	@Override
	public boolean onLongClick(View v) {
		CancelableEvent eventArgs = new CancelableEvent();

		EventAction action = getAction();
		action.perform(getContext(), v, eventArgs);

		return eventArgs.isConsumed();
	}
}
