/*
 * A record that adds itself to the store directly, skipping the key lookup that B, C and D
 * perform.
 */
package u.aly;

public class F extends ad implements cv {

	@Override
	public void a(af eventStore, String key) {
		eventStore.a(this);
	}

}
