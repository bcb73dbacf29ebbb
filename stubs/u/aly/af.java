// Stand-in for an Umeng analytics internal: the event store, records grouped by key plus plain records.
package u.aly;

import java.util.ArrayList;
import java.util.List;

public class af {
	final List<V> groups = new ArrayList<V>();
	final List<ad> records = new ArrayList<ad>();

	/** The number of key groups. */
	public int s() {
		return groups.size();
	}

	public Iterable<V> u() {
		return groups;
	}

	public void a(V group) {
		groups.add(group);
	}

	public void a(ad record) {
		records.add(record);
	}
}
