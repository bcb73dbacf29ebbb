// Stand-in for an Umeng analytics internal: an event record (id, time, parameters, count d, duration).
package u.aly;

import java.util.Map;

public class O {
	String id;
	long timestamp;
	Map<String, Z> params;
	protected int d;
	long duration;

	public void a(String id) {
		this.id = id;
	}

	public void b(long timestamp) {
		this.timestamp = timestamp;
	}

	public void a(Map<String, Z> params) {
		this.params = params;
	}

	public void a(int count) {
		d = count;
	}

	public void a(long duration) {
		this.duration = duration;
	}
}
