/*
 * Wraps each touch in a new MotionEventArgs, runs the action with the view as target, and returns
 * the consumed flag, true unless the action clears it, as Android's handled result.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchListener extends ContextListener implements View.OnTouchListener {

	public TouchListener(Context context, EventAction action) {
		super(context, action);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MotionEventArgs eventArgs = new MotionEventArgs(event);

		EventAction action = getAction();
		action.perform(getContext(), v, eventArgs);

		return eventArgs.isConsumed();
	}

}
