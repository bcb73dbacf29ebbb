/*
 * Covers TypeConverters lookups by Java type and converters built directly. It checks parsing text
 * into values, formatting values back to text, each type's SQL column type, and writing to
 * ContentValues then reading from a Cursor. The flag and enum converters are built as anonymous
 * subclasses from parallel name and value arrays.
 */
package yjc.toolkit.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.MatrixCursor;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.toolkit.util.NetMethod;

/** Text to value and back, and values in SQL columns, for the registered and the named converters. */
@RunWith(RobolectricTestRunner.class)
public class TypeConvertersTest {

	@Test
	public void convertsTextToValueAndBack() {
		// int parsing accepts hex: 0x1F is 16 + 15 = 31.
		assertEquals(31, TypeConverters.forType(int.class).parseText("0x1F"));
		// The default comes back as text, "0" for Integer.
		assertEquals("0", TypeConverters.defaultValueOf(Integer.class));
		assertEquals(Boolean.TRUE, TypeConverters.forType(Boolean.class).parseText("true"));
		TypeConverter dates = TypeConverters.forType(Date.class);
		// A date written without seconds still parses, and formatting always writes seconds, so
		// 20:04 comes back as 20:04:00.
		assertEquals("2015-01-01 20:04:00", dates.formatValue(dates.parseText("2015-01-01 20:04")));
		// The date-only converter drops the time part when formatting.
		assertEquals("2015-01-01", DateOnlyConverter.INSTANCE2.formatValue(dates.parseText("2015-01-01")));
		// Enum names match regardless of case, so wifi gives Wifi.
		assertEquals(NetMethod.Wifi, TypeConverters.forType(NetMethod.class).parseText("wifi"));
		// Array text is split on spaces.
		assertArrayEquals(new int[] { 1, 2, 3 }, (int[]) TypeConverters.forType(int[].class).parseText("1 2 3"));
		TypeConverter bytes = TypeConverters.forType(byte[].class);
		// Only the round trip is checked: formatting and then parsing gives the same bytes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) bytes.parseText(bytes.formatValue(new byte[] { 1, 2, 3 })));
		// A six-digit #rrggbb colour gets full alpha, so #ff0000 becomes 0xFFFF0000.
		assertEquals(0xFFFF0000, ColorConverter.INSTANCE.parseText("#ff0000"));

		TypeConverter flags = new IntFlagsConverter(new String[] { "Read", "Write" }, new int[] { 1, 2 }) { };
		// Flag names are combined with OR: Read 1 | Write 2 = 3.
		assertEquals(3, flags.parseText("Read Write"));
		// Formatting 2 names only the Write flag.
		assertEquals("Write", flags.formatValue(2));
		TypeConverter kinds = new IntEnumConverter(new String[] { "Small", "Large" }, new int[] { 1, 9 }) { };
		assertEquals(9, kinds.parseText("Large"));
		// An unknown name gives -1 instead of throwing.
		assertEquals(-1, kinds.parseText("Medium"));
		assertEquals("Small", kinds.formatValue(1));
	}

	@Test
	public void storesValuesInSqlColumns() {
		assertEquals("INTEGER", TypeConverters.forType(Date.class).sqlType());
		assertEquals("REAL", TypeConverters.forType(double.class).sqlType());
		assertEquals("TEXT", TypeConverters.forType(String.class).sqlType());
		assertEquals("BLOB", TypeConverters.forType(byte[].class).sqlType());

		Date when = new Date(1420113845000L);
		ContentValues values = new ContentValues();
		TypeConverters.forType(Date.class).writeValue(values, "D", when);
		// A null String is stored as a null column and reads back as null.
		TypeConverters.forType(String.class).writeValue(values, "S", null);
		MatrixCursor cursor = new MatrixCursor(new String[] { "D", "S" });
		// The stored forms are copied into a cursor row, so readValue sees what a database query
		// would give.
		cursor.addRow(new Object[] { values.get("D"), values.get("S") });
		cursor.moveToFirst();
		assertEquals(when, TypeConverters.forType(Date.class).readValue(cursor, 0, "D"));
		assertNull(TypeConverters.forType(String.class).readValue(cursor, 1, "S"));
	}
}
