/*
 * Converts int[] values to a TEXT column as space-separated numbers and back. formatValue joins
 * the elements with single spaces; parseText splits the text with QuotedStringTokenizer and parses
 * each token through IntegerConverter.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 整形数组类型转换器。
 * 
 */
public class IntArrayConverter extends AbstractConverter {

    public static final TypeConverter INSTANCE = new IntArrayConverter();

    private IntArrayConverter() {
    }

    @Override
    protected Object readFromCursor(Cursor cursor, int index, String key) {
        return parseText(cursor.getString(index));
    }

    @Override
    protected void writeToValues(ContentValues values, String key, Object value) {
        values.put(key, formatValue(value));
    }

    /** 用空格来分隔。 */
    @Override
    public Object parseText(String value) {
        // The single quote is passed as the quote character and the space as the separator.
        QuotedStringTokenizer tk = new QuotedStringTokenizer(value, '\'', ' ');
        ArrayList<Integer> ns = new ArrayList<Integer>();
        while (tk.advanceToken()) {
            // Because parsing goes through IntegerConverter, "0x"-prefixed tokens are read as hex:
            // "1 0x10 3" gives {1, 16, 3}.
            ns.add((Integer) IntegerConverter.INSTANCE.parseText(tk.getToken()));
        }
        int[] ret = new int[ns.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = ns.get(i);
        }
        return ret;
    }

    @Override
    public String formatValue(Object value) {
        if (value == null || !(value instanceof int[])) {
            return null;
        }

        int[] ns = (int[]) value;

        // The initial capacity allows four characters per element, e.g. 12 for three numbers; the
        // builder grows beyond it if needed.
        StringBuilder sb = new StringBuilder(ns.length << 2);
        for (int i = 0; i < ns.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(ns[i]);
        }
        return sb.toString();
    }

    @Override
    public String sqlType() {
        return "TEXT";
    }

}
