/*
 * Keeps DateTimeConverter's millisecond INTEGER storage but parses and formats text as a date
 * only, through DateUtils.parseDate and formatDate.
 */
package yjc.toolkit.system;

import java.util.Date;

import app.toolkit.util.DateUtils;

/**
 * 日期类型转换器。
 * 
 */
public class DateOnlyConverter extends DateTimeConverter {

    /**
     * DateOnlyConverter.INSTANCE resolves to the inherited field and yields a DateTimeConverter;
     * this field holds the date-only one.
     */
    public static final TypeConverter INSTANCE2 = new DateOnlyConverter();

    private DateOnlyConverter() {
    }

    @Override
    public Object parseText(String value) {
        Preconditions.requireNotEmpty(value, "text", this);
        return DateUtils.parseDate(value);
    }

    @Override
    public String formatValue(Object value) {
        return value instanceof Date ? DateUtils.formatDate((Date) value) : super.formatValue(value);
    }

}
