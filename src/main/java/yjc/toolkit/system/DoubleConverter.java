/*
 * Converts double values: a REAL column, Field.getDouble/setDouble for fields, Double.parseDouble
 * for text, and "0.0" as the column default. Written values must be a boxed Double, checked by
 * checkDouble.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 内置的，双精度浮点类型转换器。
 * 
 */
public final class DoubleConverter extends AbstractTypeConverter {

    public static final TypeConverter INSTANCE = new DoubleConverter();

    private DoubleConverter() {
    }

    /**
     * Only a Double passes; a Float, or an Integer such as 1, is rejected by requireArgument
     * rather than widened.
     */
    private Double checkDouble(Object value) {
        Preconditions
                .requireArgument(
                        value instanceof Double,
                        "value",
                        MessageFormat.format("value\u7c7b\u578b\u5fc5\u987b\u662fDouble\u7c7b\u578b\uff0c\u73b0\u5728\u7c7b\u578b\u4e3a{0}",
                                value == null ? "null" : value.getClass()), this);
        return (Double) value;
    }

    @Override
    protected Object readFromCursor(Cursor cursor, int index, String key) {
        return cursor.getDouble(index);
    }

    @Override
    protected final Object readField2(Object target, Field field) throws IllegalArgumentException, IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        return field.getDouble(target);
    }

    @Override
    protected void writeToValues(ContentValues values, String key, Object value) {
        values.put(key, checkDouble(value));
    }

    @Override
    protected final void writeField2(Object target, Field field, Object value) throws IllegalArgumentException,
            IllegalAccessException {
        Preconditions.requireNonNull(target, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        // Field.setDouble throws IllegalArgumentException when the field is a float or a narrower
        // primitive, since a double cannot be narrowed into it.
        field.setDouble(target, checkDouble(value));
    }

    @Override
    public final Object parseText(String value) {
        Preconditions.requireNotEmpty(value, "text", this);
        // parseDouble trims surrounding whitespace and accepts exponents, so " 1e3 " gives 1000.0;
        // non-numeric text throws NumberFormatException.
        return Double.parseDouble(value);
    }

    @Override
    public final String sqlType() {
        return "REAL";
    }
    
    @Override
    public String defaultValue() {
    	return "0.0";
    }

    @Override
    public String toString() {
        return "\u53cc\u7cbe\u5ea6\u6d6e\u70b9\u7c7b\u578b\u8f6c\u6362\u5668";
    }

}
