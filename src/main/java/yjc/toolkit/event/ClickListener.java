/*
 * Forwards each view click to its action, with the view as target and the shared Event instance.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.view.View;

public class ClickListener extends ContextListener implements
		View.OnClickListener {

	public ClickListener(Context context, EventAction action) {
		super(context, action);

	}

	@Override
	public void onClick(View v) {
		EventAction action = getAction();
		action.perform(getContext(), v, Event.getInstance());
	}
}
