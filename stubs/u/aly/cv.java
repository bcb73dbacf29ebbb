// Stand-in for an Umeng analytics internal: a record that files itself into the event store under a key.
package u.aly;

public interface cv {
	void a(af eventStore, String key);
}
