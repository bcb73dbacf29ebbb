/*
 * Checks PagedList over two loaders. A CallbackDataLoader fetches the recommend request over HTTP
 * in pages of 3 and reports each page to a callback. An AsyncPageLoader reads the NOTE table in
 * pages of 2. In both, get on an index beyond the loaded pages returns null and starts loading the
 * page that holds it, so the test awaits before reading the item.
 */
package yjc.toolkit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.lorvero.app.request.CallbackDataLoader;
import com.lorvero.app.request.RecommendRequest;
import com.lorvero.hm.AppTestBase;
import com.lorvero.hm.xml.RecommendXmlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** PagedList paging the server's menu recommends through HttpPageLoader, and a table through AsyncPageLoader. */
public class PagedListTest extends AppTestBase {

	@Test
	public void pagesThroughHttpAndAsyncLoaders() {
		Context ctx = RuntimeEnvironment.getApplication();
		List<Page<RecommendXmlConfig>> pages = new ArrayList<Page<RecommendXmlConfig>>();
		// position 5 holds four menu entries 706..709; built as the app builds its loaders, in pages of 3
		PagedList<RecommendXmlConfig> menu = new CallbackDataLoader<RecommendXmlConfig>(ctx,
				new RecommendRequest(ctx, 5, null), null, (sender, page) -> pages.add(page),
				(sender, reason, value) -> fail("load failed: " + reason), 3);
		await(() -> pages.size() == 1);
		assertEquals(4, menu.getCount()); // PAGE_INFO's ITEMCOUNT
		assertEquals(3, pages.get(0).getItems().size());
		assertNull(menu.get(3)); // asks for the next page
		await(() -> pages.size() == 2);
		assertEquals(1, pages.get(1).getItems().size()); // the last, short page
		// Index 2 is the last item of page one and index 3 the only item of page two, so the
		// server's order holds across pages.
		assertEquals(708, menu.get(2).getId());
		assertEquals(709, menu.get(3).getId());
		assertEquals(0, menu.getState());

		SQLiteEntityDao dao = new SQLiteEntityDao(EntityDaoTest.Note.class);
		AsyncPageLoader<EntityDaoTest.Note> notes = new AsyncPageLoader<EntityDaoTest.Note>(ctx, dao,
				Conditions.compare("N_ID", ">", "1"), "N_ID") {
			@Override
			protected SQLiteDbHelper createDbHelper() {
				return new EntityDaoTest.PlainHelper(ctx);
			}
		};
		dao.insert(notes.getDbHelper(), Arrays.asList(new EntityDaoTest.Note(1, "a"),
				new EntityDaoTest.Note(2, "b"), new EntityDaoTest.Note(3, "c"), new EntityDaoTest.Note(4, "d")));
		PagedList<EntityDaoTest.Note> local = new PagedList<EntityDaoTest.Note>(ctx, notes, null, 2);
		// The count is 3 as soon as the first page of 2 arrives, because it counts the whole
		// query, not the page.
		await(() -> local.getCount() == 3);
		assertEquals("b", local.get(0).title);
		// Index 2 falls in the second page, which isn't loaded yet, so get gives null and requests
		// it.
		assertNull(local.get(2));
		await(() -> local.get(2) != null);
		assertEquals("d", local.get(2).title);
	}
}
