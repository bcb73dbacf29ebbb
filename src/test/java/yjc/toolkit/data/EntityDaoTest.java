/*
 * Runs EntityDao against the cipher helper with the password pw on every call, then checks that
 * the plain helper creates each registered type's table. ColumnInfo maps Note to table NOTE, and
 * the XmlCollection item names map its fields to columns N_ID and N_TITLE. N_ID becomes the
 * INTEGER PRIMARY KEY, and that key is how saveAll, updateAll, deleteOne and queryFirst find rows.
 */
package yjc.toolkit.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/** EntityDao on SQLite through the SQLCipher stand-in, and the open helpers creating the tables. */
@RunWith(RobolectricTestRunner.class)
public class EntityDaoTest {

	@ColumnInfo(type = "NOTE")
	public static class Note {
		@FieldFlags(ignored = true)
		@XmlCollection(getItemName = "N_ID")
		int id;
		@XmlCollection(getItemName = "N_TITLE")
		String title;

		public Note() {
		}

		Note(int id, String title) {
			this.id = id;
			this.title = title;
		}
	}

	static final class CipherHelper extends CipherSQLiteDbHelper {
		CipherHelper(Context context) {
			super(context, "notes.db");
			// The registered types are the tables this helper creates, as
			// plainHelperCreatesRegisteredTables checks for its plain twin.
			registerType(Note.class);
		}
	}

	static final class PlainHelper extends SQLiteDbHelper {
		PlainHelper(Context context) {
			super(context, "plain.db");
			registerType(Note.class);
		}
	}

	/**
	 * Renders notes as id=title pairs in list order, separated by single spaces: notes 2/B and 3/C
	 * give "2=B 3=C", and an empty list gives "".
	 */
	private static String titles(List<?> notes) {
		StringBuilder b = new StringBuilder();
		for (Object note : notes) {
			b.append(((Note) note).id).append('=').append(((Note) note).title).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void insertsSavesUpsertsDeletesAndPages() {
		CipherHelper db = new CipherHelper(RuntimeEnvironment.getApplication());
		EntityDao dao = new EntityDao(Note.class);
		dao.insertAll(db, "pw", Arrays.asList(new Note(1, "a"), new Note(2, "b"), new Note(3, "c")));
		// saveAll acts as an upsert: row 2 already exists and gets title B, while row 4 is new and
		// is added.
		dao.saveAll(db, "pw", Arrays.asList(new Note(2, "B"), new Note(4, "d")));
		dao.updateAll(db, "pw", Arrays.asList(new Note(3, "C")));
		// Only the id matters for deleting, so the null title still removes row 1, leaving 2=B 3=C
		// 4=d in N_ID order.
		dao.deleteOne(db, "pw", new Note(1, null));
		assertEquals("2=B 3=C 4=d", titles(dao.queryList(db, "pw", null, null, null, "N_ID")));
		assertEquals("C", ((Note) dao.queryFirst(db, "pw", "3")).title);
		assertNull(dao.queryFirst(db, "pw", "1"));

		// Page index 0 with page size 2 gives rows 2 and 3. The total still counts all 3 matching
		// rows, and index 1 gives the remaining row 4.
		Page<?> first = dao.queryPage(db, "pw", null, "N_ID", 0, 2, 0);
		assertEquals("2=B 3=C", titles(first.getItems()));
		assertEquals(3, first.getTotal());
		assertEquals("4=d", titles(dao.queryPage(db, "pw", null, "N_ID", 1, 2, 0).getItems()));

		dao.clearTable(db, "pw");
		// After clearTable, a query with no condition gives an empty list, not null.
		assertTrue(dao.queryList(db, "pw", null, null, null, null).isEmpty());
	}

	@Test
	public void plainHelperCreatesRegisteredTables() {
		PlainHelper helper = new PlainHelper(RuntimeEnvironment.getApplication());
		// sqlite_master keeps the exact CREATE TABLE text the helper ran, so the assertion pins
		// the generated SQL down to its spacing.
		Cursor cursor = helper.getWritableDatabase().rawQuery("select sql from sqlite_master where name = 'NOTE'", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("CREATE TABLE NOTE ( N_ID INTEGER PRIMARY KEY, N_TITLE TEXT)", cursor.getString(0));
		cursor.close();
	}
}
