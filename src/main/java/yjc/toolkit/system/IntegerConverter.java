/*
 * Converts int values: an INTEGER column, Field.getInt/setInt for fields, and decimal or "0x" hex
 * text. Writes require a boxed Integer, checked by checkInteger, and readFromValues reads an entry
 * back out of a ContentValues.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 内置的，Int类型转换器。
 *
 */
public final class IntegerConverter extends AbstractTypeConverter {

    public static final TypeConverter INSTANCE = new IntegerConverter();

    private IntegerConverter() {
    }

    /**
     * Only an Integer passes; a Long or Short is rejected even when its value fits, and null fails
     * with a message saying "null".
     */
    private Integer checkInteger(Object value) {
        Preconditions
                .requireArgument(
                        value instanceof Integer,
                        "value",
                        MessageFormat.format("value\u7c7b\u578b\u5fc5\u987b\u662fInt\u7c7b\u578b\uff0c\u73b0\u5728\u7c7b\u578b\u4e3a{0}",
                                value == null ? "null" : value.getClass()), this);
        return (Integer) value;
    }

    @Override
    protected Object readFromCursor(Cursor cursor, int index, String key) {
        return cursor.getInt(index);
    }

    @Override
    protected final Object readField2(Object target, Field field) throws IllegalArgumentException, IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        // Field.getInt widens short, char and byte fields but fails on long, float or double
        // fields.
        return field.getInt(target);
    }

    @Override
    protected void writeToValues(ContentValues values, String key, Object value) {
        values.put(key, checkInteger(value));
    }

    @Override
    protected final void writeField2(Object target, Field field, Object value) throws IllegalArgumentException,
            IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        field.setInt(target, checkInteger(value));
    }

    @Override
    public final Object parseText(String value) {
        Preconditions.requireNotEmpty(value, "text", this);
        // Only a lowercase "0x" prefix selects hex: "0x1F" gives 31, while "0X1F" and "-0x1F"
        // throw NumberFormatException, as does "0xFFFFFFFF", which exceeds Integer.MAX_VALUE.
        return value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    }

    @Override
    public final String sqlType() {
        return "INTEGER";
    }

    public final Object readFromValues(ContentValues values, String key) {
        Preconditions.requireNonNull(values, "values", this);
        Preconditions.requireNonNull(key, "key", this);
        // getAsInteger returns null for a missing key and converts other stored types where it
        // can, such as a numeric string.
        return values.getAsInteger(key);
    }

}
