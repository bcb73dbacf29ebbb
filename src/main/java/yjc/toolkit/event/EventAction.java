/*
 * Action run by the listeners with a context, the event's source and its data.
 */
package yjc.toolkit.event;

import android.content.Context;

public interface EventAction {

	public void perform(Context context, Object target, Event event);
}
