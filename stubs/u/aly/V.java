// Stand-in for an Umeng analytics internal: the records filed under one key.
package u.aly;

import java.util.ArrayList;
import java.util.List;

public class V {
	String key;
	final List<O> events = new ArrayList<O>();
	final List<M> errors = new ArrayList<M>();
	final List<O> keyValueEvents = new ArrayList<O>();

	public String c() {
		return key;
	}

	public void a(String key) {
		this.key = key;
	}

	public void a(O event) {
		events.add(event);
	}

	public void a(M error) {
		errors.add(error);
	}

	public void b(O event) {
		keyValueEvents.add(event);
	}
}
