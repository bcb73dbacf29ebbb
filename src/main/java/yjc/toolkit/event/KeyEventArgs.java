/*
 * Cancelable event carrying a key code and its KeyEvent; it starts consumed, so the key counts as
 * handled unless the action clears the flag.
 */
package yjc.toolkit.event;

import android.view.KeyEvent;

public class KeyEventArgs extends CancelableEvent {

	private final KeyEvent event;

	private final int keyCode;

	public KeyEventArgs(int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		this.event = event;
	}

	public final KeyEvent getEvent() {
		return event;
	}

	public final int getKeyCode() {
		return keyCode;
	}

}
