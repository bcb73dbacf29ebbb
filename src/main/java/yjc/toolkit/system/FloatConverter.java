/*
 * Converts float values: a REAL column, Field.getFloat/setFloat for fields, Float.parseFloat for
 * text, and "0.0" as the column default. Writes require a boxed Float, checked by checkFloat.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 内置的，浮点类型转换器。
 * 
 */
public class FloatConverter extends AbstractTypeConverter {

	public static final TypeConverter INSTANCE = new FloatConverter();

	private FloatConverter() {

	}

	/**
	 * A Double such as 1.5 is rejected rather than narrowed, so callers must box the value as a
	 * Float.
	 */
	private Float checkFloat(Object value) {
		Preconditions.requireArgument(
				value instanceof Float,
				"value",
				MessageFormat.format("value\u7c7b\u578b\u5fc5\u987b\u662fFloat\u7c7b\u578b\uff0c\u73b0\u5728\u7c7b\u578b\u4e3a{0}",
						value == null ? "null" : value.getClass()), this);
		return (Float) value;
	}

	@Override
	protected Object readFromCursor(Cursor cursor, int index, String key) {
		return cursor.getFloat(index);
	}

	@Override
	protected Object readField2(Object target, Field field) throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(target, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		// Field.getFloat widens long, int, short, char and byte fields, but fails on a double
		// field.
		return field.getFloat(target);
	}

	@Override
	protected void writeToValues(ContentValues values, String key, Object value) {
		values.put(key, checkFloat(value));
	}

	@Override
	protected void writeField2(Object target, Field field, Object value)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(target, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		// setFloat fails on int or long fields because a float cannot be narrowed into them.
		field.setFloat(target, checkFloat(value));
	}

	@Override
	public Object parseText(String value) {
		Preconditions.requireNotEmpty(value, "text", this);
		// Float.parseFloat trims whitespace; "2.5" gives 2.5f, and text such as "abc" throws
		// NumberFormatException.
		return Float.parseFloat(value);
	}

	@Override
	public String sqlType() {
		return "REAL";
	}

	@Override
	public String defaultValue() {
		return "0.0";
	}

	@Override
	public String toString() {
		return "\u5355\u7cbe\u5ea6\u6d6e\u70b9\u7c7b\u578b\u8f6c\u6362\u5668";
	}

}
