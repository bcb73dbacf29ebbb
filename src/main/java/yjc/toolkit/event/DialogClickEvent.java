/*
 * Carries the which value Android passes to a dialog click.
 */
package yjc.toolkit.event;

public class DialogClickEvent extends Event {

	private final int index;

	public DialogClickEvent(int index) {
		this.index = index;
	}

	public final int getIndex() {
		return index;
	}
}
