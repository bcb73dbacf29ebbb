// Stand-in for an Umeng analytics internal: an error record (time, origin, text).
package u.aly;

public class M {
	long timestamp;
	N origin;
	String text;

	public void a(long timestamp) {
		this.timestamp = timestamp;
	}

	public void a(N origin) {
		this.origin = origin;
	}

	public void a(String text) {
		this.text = text;
	}
}
