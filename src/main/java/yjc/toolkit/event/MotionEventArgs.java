/*
 * Cancelable event carrying a touch's MotionEvent; it starts consumed.
 */
package yjc.toolkit.event;

import android.view.MotionEvent;

public class MotionEventArgs extends CancelableEvent {

	private final MotionEvent event;

	public MotionEventArgs(MotionEvent event) {
		this.event = event;
	}

	public final MotionEvent getEvent() {
		return event;
	}

}
