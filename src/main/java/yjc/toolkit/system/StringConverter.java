/*
 * Converter for TEXT columns that passes strings through unchanged.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

public final class StringConverter extends AbstractConverter {
	@Override
	protected final Object readFromCursor(final Cursor cursor,
			final int columnIndex, String columnName) {
		return cursor.getString(columnIndex);
	}

	@Override
	protected final void writeToValues(final ContentValues values,
			final String key, final Object value) {
		// Stores the toString of any non-null value, so a non-String object is saved as its text
		// form rather than rejected.
		values.put(key, value.toString());
	}

	@Override
	public final Object parseText(final String text) {
		return text;
	}

	@Override
	public final String sqlType() {
		return "TEXT";
	}

	@Override
	public String toString() {
		return "字符串类型转换器";
	}
}
