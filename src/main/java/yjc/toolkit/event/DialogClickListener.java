/*
 * Wraps each dialog click's which value in a new DialogClickEvent and passes the dialog itself as
 * target, so actions such as DismissDialogAction can act on it.
 */
package yjc.toolkit.event;

import android.content.Context;
import android.content.DialogInterface;

public class DialogClickListener extends ContextListener implements
		DialogInterface.OnClickListener {

	public DialogClickListener(Context context, EventAction action) {
		super(context, action);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		DialogClickEvent event = new DialogClickEvent(which);

		EventAction action = getAction();
		action.perform(getContext(), dialog, event);
	}

}
