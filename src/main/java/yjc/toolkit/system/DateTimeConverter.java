/*
 * Converts java.util.Date values, storing them as epoch milliseconds in an INTEGER column and
 * formatting them as date-time text with DateUtils.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import app.toolkit.util.DateUtils;

/**
 * 精确到时间的日期类型转换器。
 * 
 */
public class DateTimeConverter extends AbstractConverter {

    public static final TypeConverter INSTANCE = new DateTimeConverter();

    protected DateTimeConverter() {
    }

    @Override
    protected Object readFromCursor(Cursor cursor, int index, String key) {
        long value = cursor.getLong(index);
        return new Date(value);
    }

    @Override
    protected void writeToValues(ContentValues values, String key, Object value) {
        // Assumes a Date; any other non-null object fails with ClassCastException.
        values.put(key, ((Date) value).getTime());
    }

    @Override
    public Object parseText(String value) {
        Preconditions.requireNotEmpty(value, "text", this);
        Date date;
        // Text of at most ten characters is treated as a plain date; longer text is tried as a
        // full date-time first, then as a minute-precision value if that returns null.
        if (value.length() <= 10) {
            date = DateUtils.parseDate(value);
        } else {
            date = DateUtils.parseDateTime(value);
            if (date == null) {
                date = DateUtils.parseMinute(value);
            }
        }
        return date;
    }

    @Override
    public String formatValue(Object value) {
        return value instanceof Date ? DateUtils.formatDateTime((Date) value) : super.formatValue(value);
    }

    @Override
    public final String sqlType() {
        return "INTEGER";
    }

}
