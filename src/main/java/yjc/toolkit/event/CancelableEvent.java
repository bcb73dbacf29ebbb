/*
 * Event whose consumed flag starts true; an action clears it to report the event as not handled.
 */
package yjc.toolkit.event;

public class CancelableEvent extends Event {

	public final boolean isConsumed() {
		return consumed;
	}

	public final void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	private boolean consumed = true;
}
