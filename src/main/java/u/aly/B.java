/*
 * Builds an event record from an id, the current time, up to ten converted parameters, a count and
 * an optional duration, passing each to methods inherited from O. The record is then filed in a
 * store under a key: a(af, String) finds the V whose c() equals the key, creates and adds one if
 * none matches, and passes this record to its a method.
 */
package u.aly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class B extends O implements cv {

	public B(String eventId, Map<String, Object> params, long duration, int d) {
		a(eventId);
		b(System.currentTimeMillis());
		// params must be non-null; an empty map skips conversion.
		if (params.size() > 0) {
			a(b(params));
		}
		// A count of zero or below becomes 1, and a duration is passed only when positive, so 0 is
		// left out.
		a(d > 0 ? d : 1);
		if (duration > 0) {
			a(duration);
		}
	}

	// Converts at most 10 supported values into parameter entries
	private HashMap<String, Z> b(Map<String, Object> params) {
		Iterator<Map.Entry<String, Object>> p = params.entrySet().iterator();
		HashMap<String, Z> paramMap = new HashMap<String, Z>();

		int i = 0;
		// Only entries for which l() returns true count toward the limit of ten, so unsupported
		// types use no slots. Which entries remain beyond ten depends on the map's iteration
		// order.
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
				// Float and Double values are truncated toward zero by longValue, so 2.9 becomes 2
				// and -2.9 becomes -2.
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

	public static A a(String id, String label, Map<String, Object> params) {
		A e = new A();
		e.b = id;
		e.c = label;
		e.d = params;
		return e;
	}

	public static String b(String key, String step, Map<String, Object> params) {
		// Returns String.valueOf(key) followed by step, so "load" and "_2" give "load_2"; a null
		// key gives the prefix "null".
		StringBuilder s = new StringBuilder(String.valueOf(key));
		s.append(step);
		return s.toString();
	}

	@Override
	public void a(af eventStore, String key) {
		V ev = null;
		// The scan runs only when s() is positive and stops at the first match; key must be
		// non-null, since equals is called on it.
		if (eventStore.s() > 0) {
			for (V i : eventStore.u()) {
				if (key.equals(i.c())) {
					ev = i;
					break;
				}
			}
		}
		if (ev == null) {
			ev = new V();
			ev.a(key);
			eventStore.a(ev);
		}
		ev.a(this);
	}
}
