/*
 * Converts colors held as int values: they are stored in an INTEGER column, read and written
 * through Field.getInt/setInt, and parsed from color text with Android's Color.parseColor. Writes
 * insist on a boxed Integer via checkInteger.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 带颜色的整数。
 * 
 */
public final class ColorConverter extends AbstractTypeConverter {

    public static final TypeConverter INSTANCE = new ColorConverter();

    /**
     * Rejects anything but an Integer through requireArgument, with a message naming the actual
     * class or "null"; a Long such as 5L fails even though its value fits.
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
    protected void writeToValues(ContentValues values, String key, Object value) {
        values.put(key, checkInteger(value));
    }

    /**
     * Color.parseColor takes "#RRGGBB" or "#AARRGGBB"; "#FF0000" gets full alpha and becomes
     * 0xFFFF0000, which is -65536 as an int.
     */
    @Override
    public Object parseText(String value) {
        Preconditions.requireNotEmpty(value, "text", this);
        return Color.parseColor(value);
    }

    @Override
    public String sqlType() {
        return "INTEGER";
    }

    @Override
    protected Object readField2(Object target, Field field) throws IllegalArgumentException, IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        return field.getInt(target);
    }

    @Override
    protected void writeField2(Object target, Field field, Object value) throws IllegalArgumentException,
            IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        // The type check runs before unboxing, so a Float or Long value fails with the argument
        // error rather than being converted.
        field.setInt(target, checkInteger(value));
    }

}
