/*
 * Base for the listener adapters, holding the context and the action that each Android callback
 * forwards to EventAction.perform.
 */
package yjc.toolkit.event;

import android.content.Context;

public abstract class ContextListener {

	private final Context context;

	private final EventAction action;

	protected ContextListener(Context context, EventAction action) {
		this.context = context;
		this.action = action;
	}

	public final Context getContext() {
		return context;
	}

	public final EventAction getAction() {
		return action;
	}
}
