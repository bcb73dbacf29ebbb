/*
 * Base for converters that keep a bit set in an int field and an INTEGER column, and write it as
 * text made of space-separated flag names. parseText splits the text with QuotedStringTokenizer
 * and ORs together the known values. formatValue lists every table entry whose bits are all set.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class IntFlagsConverter extends AbstractTypeConverter {
	private final HashMap<String, Integer> nameToValue;
	private final HashMap<Integer, String> valueToName;


	protected IntFlagsConverter(String[] names, int[] values) {
		Preconditions.requireNonNull(names, "names", null);
		Preconditions.requireNonNull(values, "values", null);
		Preconditions.requireArgument(names.length == values.length,
				"names", "参数names和参数values的个数必须一致", null);
		this.nameToValue = new HashMap<>();
		this.valueToName = new HashMap<>();
		for (int i = 0; i < values.length; i++) {
			final int value = values[i];
			final String name = names[i];
			this.nameToValue.put(name, value);
			this.valueToName.put(value, name);
		}
	}

	private Integer checkInteger(final Object value) {
		Preconditions
				.requireArgument(
						(value instanceof Integer),
						"value",
						MessageFormat
								.format("value类型必须是Int类型，现在类型为{0}",
										value == null ? "null" : value.getClass()),
						this);
		return (Integer) value;
	}

	@Override
	protected Object readFromCursor(Cursor cursor, int columnIndex,
			String columnName) {
		return cursor.getInt(columnIndex);
	}

	@Override
	protected Object readField2(Object receiver, Field field)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		return field.getInt(receiver);
	}

	@Override
	protected void writeToValues(final ContentValues values, final String key,
			final Object value) {
		values.put(key, checkInteger(value));
	}

	@Override
	protected void writeField2(final Object receiver,
			final Field field, final Object value)
			throws IllegalArgumentException, IllegalAccessException {
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(field, "field", this);
		field.setInt(receiver, checkInteger(value));
	}

	@Override
	public Object parseText(String text) {
		// A space is the separator and a single quote is the quote character, but advanceToken()
		// without an argument does not treat quotes specially. Null text yields no tokens and so
		// 0.
		QuotedStringTokenizer tokens = new QuotedStringTokenizer(text, '\'', ' ');
		int flags = 0;
		// Exactly one space is allowed between names: two in a row or a trailing space make the
		// tokenizer throw. Leading spaces are skipped.
		while (tokens.advanceToken()){
			String name = tokens.getToken();
			Integer value = nameToValue.get(name);
			if (value != null) {
				// Unknown names are skipped silently; with READ=1 and WRITE=2, the text READ X
				// WRITE gives 3.
				flags |= value;
			}
		}
		return flags;
	}

	@Override
	public String formatValue(Object value) {
		int flags = checkInteger(value);
		StringBuilder buffer = new StringBuilder();
		int count = 0;
		for (Map.Entry<String, Integer> item: nameToValue.entrySet()){
			int flag = item.getValue();
			// An entry matches only if all its bits are present, so a combined entry of 3 is
			// listed for 7 but not for 1. The names come out in HashMap iteration order, not in
			// constructor order.
			if ((flags & flag) == flag) {
				if (count > 0) {
					buffer.append(" ");
				}
				count++;
				buffer.append(item.getKey());
			}
		}
		return buffer.toString();
	}

	@Override
	public String sqlType() {
		return "INTEGER";
	}
}
