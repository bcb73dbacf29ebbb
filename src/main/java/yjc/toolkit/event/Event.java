/*
 * Base event; getInstance creates one shared instance on first use and returns it afterwards.
 */
package yjc.toolkit.event;

public class Event {

	public static Event getInstance() {
		if (instance == null) {
			instance = new Event();
		}
		return instance;
	}

	private static Event instance;
}
