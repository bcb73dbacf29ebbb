/*
 * Converts long values: an INTEGER column, Field.getLong/setLong for fields, and decimal text
 * through Long.parseLong. Writes require a boxed Long, checked by checkLong.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 长整型类型转换器。
 * 
 */
public final class LongConverter extends AbstractTypeConverter {

	public static final TypeConverter INSTANCE = new LongConverter();

	private LongConverter() {
	}

	/**
	 * An Integer such as 5 is rejected rather than widened, so callers must box the value as a
	 * Long, e.g. 5L.
	 */
	private Long checkLong(Object value) {
		Preconditions.requireArgument(
				value instanceof Long,
				"value",
				MessageFormat.format("value\u7c7b\u578b\u5fc5\u987b\u662fLong\u7c7b\u578b\uff0c\u73b0\u5728\u7c7b\u578b\u4e3a{0}",
						value == null ? "null" : value.getClass()), this);
		return (Long) value;
	}

	@Override
	protected Object readFromCursor(Cursor cursor, int index, String key) {
		return cursor.getLong(index);
	}

	@Override
	protected Object readField2(Object target, Field field) throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(target, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		// Field.getLong widens int, short, char and byte fields but fails on float or double
		// fields.
		return field.getLong(target);
	}

	@Override
	protected void writeToValues(ContentValues values, String key, Object value) {
		values.put(key, checkLong(value));
	}

	@Override
	protected void writeField2(Object target, Field field, Object value)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(target, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		// setLong fails on int or narrower fields because a long cannot be narrowed into them.
		field.setLong(target, checkLong(value));
	}

	@Override
	public Object parseText(String value) {
		Preconditions.requireNotEmpty(value, "text", this);
		// Only decimal text is accepted, unlike IntegerConverter's "0x" form; "0x10" throws
		// NumberFormatException.
		return Long.parseLong(value);
	}

	@Override
	public final String sqlType() {
		return "INTEGER";
	}

	@Override
	public String toString() {
		return "\u957f\u6574\u578b\u7c7b\u578b\u8f6c\u6362\u5668";
	}

}
