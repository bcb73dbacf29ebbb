/*
 * Singleton converter that stores booleans as 0 or 1 in an INTEGER column and reads and writes
 * boolean fields through reflection.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public final class BooleanConverter extends AbstractTypeConverter {
	public static final TypeConverter INSTANCE = new BooleanConverter();

	private BooleanConverter() {
	}

	/**
	 * Rejects null and any non-Boolean with an ArgumentException naming the actual class, so the
	 * cast and unboxing below cannot fail.
	 */
	private Boolean checkBoolean(final Object value) {
		Preconditions
				.requireArgument(
						(value instanceof Boolean),
						"value",
						MessageFormat
								.format("value类型必须是Bool类型，现在类型为{0}",
										value == null ? "null" : value.getClass()),
						this);
		return (Boolean) value;
	}

	@Override
	protected Object readFromCursor(Cursor cursor, int columnIndex,
			String columnName) {
		// Only a stored 1 reads as true; 0 and any other number, such as 2, read as false.
		return cursor.getShort(columnIndex) == 1 ? true : false;
	}

	@Override
	protected final Object readField2(final Object receiver, final Field field)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		return field.getBoolean(receiver);
	}

	@Override
	protected void writeToValues(final ContentValues values, final String key,
			final Object value) {
		final short base = 0;
		// Both branches are short, so the Short overload of ContentValues.put stores 1 for true
		// and 0 for false.
		values.put(key, checkBoolean(value) ? (short)(base + 1) : base);
	}

	@Override
	protected final void writeField2(final Object receiver,
			final Field field, final Object value)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		field.setBoolean(receiver, checkBoolean(value));
	}

	@Override
	public final Object parseText(final String text) {
		Preconditions.requireNotEmpty(text, "text", this);
		// Empty text is rejected above. Boolean.parseBoolean returns true only for true in any
		// letter case, so yes or 1 parse as false.
		return Boolean.parseBoolean(text);
	}

	@Override
	public final String sqlType() {
		return "INTEGER";
	}

	@Override
	public String defaultValue() {
		return "false";
	}

	@Override
	public String toString() {
		return "布尔类型转换器";
	}
}
