/*
 * Wraps each key callback in a new KeyEventArgs, runs the action with the view as target, and
 * returns the consumed flag, true unless the action clears it, as Android's handled result.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public class KeyListener extends ContextListener implements View.OnKeyListener {

	public KeyListener(Context context, EventAction action) {
		super(context, action);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		KeyEventArgs eventArgs = new KeyEventArgs(keyCode, event);

		EventAction action = getAction();
		action.perform(getContext(), v, eventArgs);

		return eventArgs.isConsumed();
	}

}
