/*
 * Singleton converter that stores byte arrays as BLOB cells and turns them to and from Base64 text
 * using Android's default flags.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import app.toolkit.util.Strings;

import java.text.MessageFormat;

public final class ByteArrayConverter extends AbstractConverter {
	public static final TypeConverter INSTANCE = new ByteArrayConverter();

	private ByteArrayConverter() {
	}

	private byte[] checkByteArray(final Object value) {
		Preconditions
				.requireArgument(
						(value instanceof byte[]),
						"value",
						MessageFormat
								.format("value类型必须是byte[]类型，现在类型为{0}",
										value == null ? "null" : value.getClass()),
						this);
		return (byte[]) value;
	}

	@Override
	protected Object readFromCursor(final Cursor cursor,
			final int columnIndex, final String columnName) {
		return cursor.getBlob(columnIndex);
	}

	@Override
	protected void writeToValues(final ContentValues values,
			final String key, final Object value) {
		values.put(key, checkByteArray(value));
	}

	@Override
	public Object parseText(final String text) {
		// Null or empty text parses to null rather than to an empty array. Any other text must be
		// valid Base64.
		return Strings.isNullOrEmpty(text)
				? null : Base64.decode(text, Base64.DEFAULT);
	}

	@Override
	public String formatValue(final Object value) {
		// Null formats as the empty string, matching parseText, so null survives a round trip.
		// Non-array values throw through checkByteArray.
		return (value == null)
				? ""
				: Base64.encodeToString(checkByteArray(value), Base64.DEFAULT);
	}

	@Override
	public String sqlType() {
		return "BLOB";
	}
}
