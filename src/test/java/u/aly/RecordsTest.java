/*
 * A plain JUnit test builds one record of each kind and checks the fields each keeps. It then
 * files five records into one af store and checks how they are grouped by key.
 */
package u.aly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The analytics records B, C, D and F: what each keeps and where it files itself in the store. */
public class RecordsTest {
	@Test
	public void recordsKeepTheirDataAndFileUnderTheirKey() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("name", "tv");
		params.put("price", 2.9);
		params.put("other", new Object());
		// Together with name, price and other this makes fifteen entries, while the record is
		// expected to keep only ten.
		for (int n = 0; n < 12; n++) {
			params.put("p" + n, n);
		}
		B event = new B("buy", params, 0, 0);
		assertEquals("buy", event.id);
		assertEquals(10, event.params.size());
		// The price 2.9 comes back as the whole number 2, held in a Long.
		assertEquals(Long.valueOf(2), event.params.get("price").number);
		assertEquals(1, event.d);
		assertEquals(0, event.duration);

		C error = new C(new RuntimeException("outer", new IllegalStateException("inner"))).a(false);
		assertTrue(error.text.contains("outer") && error.text.contains("inner"));
		assertEquals(N.ALIEN, error.origin);

		af store = new af();
		event.a(store, "buy");
		new B("buy", new LinkedHashMap<String, Object>(), 5, 3).a(store, "buy");
		error.a(store, "buy");
		D keyValue = new D("view", new LinkedHashMap<String, Object>());
		keyValue.a(store, "view");
		F plain = new F();
		plain.a(store, "any");

		// The count is 2 here: one group for buy (two B records and the error) and one for view.
		// The F record sits in store.records instead.
		assertEquals(2, store.s());
		V buy = store.groups.get(0);
		assertEquals(2, buy.events.size());
		assertEquals(5, buy.events.get(1).duration);
		assertSame(error, buy.errors.get(0));
		assertSame(keyValue, store.groups.get(1).keyValueEvents.get(0));
		assertEquals(1, keyValue.d);
		assertSame(plain, store.records.get(0));
	}
}
