/*
 * Exercises CacheManager's global caches through one AbstractCache named _Test, whose create makes
 * a Kept for keys starting with kept and a Fresh otherwise. The class annotation on the created
 * value decides whether CacheManager stores it under its key or creates a new one on each request.
 * The test then removes one key and clears the whole named cache.
 */
package yjc.toolkit.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yjc.toolkit.cache2.PersistentCache;
import yjc.toolkit.cache2.VolatileCache;

/** Named caches made on demand: persistent values stay until removed, volatile ones are made anew. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

	@PersistentCache
	public static final class Kept {
	}

	@VolatileCache
	public static final class Fresh {
	}

	static final class Creator extends AbstractCache<Object> {
		Creator() {
			super("_Test");
		}

		@Override
		public Object create(String key, Object... args) {
			// Only the key picks the class, so kept1 gives a persistent value and fresh a volatile
			// one.
			return key.startsWith("kept") ? new Kept() : new Fresh();
		}
	}

	@Test
	public void keepsPersistentAndRemakesVolatileValues() {
		Creator creator = new Creator();
		Object kept = CacheManager.getGlobal("kept1", creator);
		assertSame(kept, CacheManager.getGlobal("kept1", creator));
		assertTrue(CacheManager.hasKey("_Test", "kept1"));
		// Two requests give two objects and no key is recorded, since the volatile value is not
		// stored.
		assertNotSame(CacheManager.getGlobal("fresh", creator), CacheManager.getGlobal("fresh", creator));
		assertFalse(CacheManager.hasKey("_Test", "fresh"));

		CacheManager.removeGlobalKey("_Test", "kept1");
		assertNotSame(kept, CacheManager.getGlobal("kept1", creator));
		CacheManager.clearCache("_Test");
		assertFalse(CacheManager.hasKey("_Test", "kept1"));
	}
}
