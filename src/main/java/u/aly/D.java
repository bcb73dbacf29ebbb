/*
 * Builds a keyed record with the current time and up to ten converted parameters. It files itself
 * under a key in a store, handing itself to the matching V's b method rather than a, as B and C
 * do.
 */
package u.aly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class D extends O implements cv {

	public D(String key, Map<String, Object> params) {
		a(key);
		b(System.currentTimeMillis());
		if (params.size() > 0) {
			a(b(params));
		}
		a(d > 0 ? d : 1);
	}

	// Converts at most 10 supported values into parameter entries
	private HashMap<String, Z> b(Map<String, Object> params) {
		Iterator<Map.Entry<String, Object>> p = params.entrySet().iterator();
		HashMap<String, Z> paramMap = new HashMap<String, Z>();

		int i = 0;
		// Only values for which l() returns true count toward the ten; Float and Double values are
		// truncated toward zero, so 3.7 becomes 3.
		while (i < 10 && p.hasNext()) {
			Map.Entry<String, Object> item = p.next();

			Z eventValue = new Z();
			Object obj = item.getValue();
			if (obj instanceof String) {
				eventValue.b((String) obj);
			} else if (obj instanceof Long) {
				eventValue.b((Long) obj);
			} else if (obj instanceof Integer) {
				eventValue.b((long) ((Integer) obj));
			} else if (obj instanceof Float) {
				eventValue.b(((Float) obj).longValue());
			} else if (obj instanceof Double) {
				eventValue.b(((Double) obj).longValue());
			}

			if (eventValue.l()) {
				paramMap.put(item.getKey(), eventValue);
				i++;
			}
		}
		return paramMap;
	}

	@Override
	public void a(af eventStore, String key) {
		V ev = null;
		// The scan runs only when s() is positive and stops at the first V whose c() equals key,
		// which must be non-null.
		if (eventStore.s() > 0) {
			for (V i : eventStore.u()) {
				if (key.equals(i.c())) {
					ev = i;
					break;
				}
			}
		}
		// With no match, a new V keyed by key is added to the store before use, so later calls
		// with the same key reuse it.
		if (ev == null) {
			ev = new V();
			ev.a(key);
			eventStore.a(ev);
		}
		ev.b(this);
	}

}
