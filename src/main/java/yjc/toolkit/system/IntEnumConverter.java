/*
 * Base for converters whose Java side is an int field and whose text side is a symbolic name taken
 * from a fixed table. The constructor builds two lookup maps from parallel name and value arrays,
 * and parseText and formatValue use them. The overridable fallbackValue and unknownName decide
 * what happens for names or numbers outside the table. Cursor, ContentValues and field access all
 * handle plain Integer values in an INTEGER column.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 在整数值和枚举名称之间进行转换的转换器。
 */
public abstract class IntEnumConverter extends AbstractTypeConverter
{
    /**
     * Maps each name to its number; with duplicate names, the last pair in the arrays wins.
     */
    private final HashMap<String, Integer> nameToValue;
    /**
     * Maps each number to its name. When two names share a number, the later name wins here, while
     * both names still parse to that number.
     */
    private final HashMap<Integer, String> valueToName;

    /**
     * 初始化<code>IntEnumConverter</code>类的新实例。
     *
     * @param names
     *            枚举类型的名称列表。
     * @param values
     *            枚举类型对应的值列表。
     */
    protected IntEnumConverter(final String[] names, final int[] values)
    {
        int i = 0;
        Preconditions.requireNonNull(names, "names", null);
        Preconditions.requireNonNull(values, "values", null);
        // The arrays are paired by index, so their lengths must match. Null or mismatched arrays
        // throw before any map is built.
        Preconditions.requireArgument((names.length == values.length),
                "names", "参数names和参数values的个数必须一致", null);
        this.nameToValue = new HashMap<String, Integer>();
        this.valueToName = new HashMap<Integer, String>();
        for (i = 0; i < values.length; i++)
        {
            final int value = values[i];
            final String name = names[i];
            this.nameToValue.put(name, value);
            this.valueToName.put(value, name);
        }
    }

    /**
     * Null or a non-Integer throws ArgumentException, so formatValue and the write paths never
     * accept null.
     */
    private Integer checkInteger(final Object value)
    {
        Preconditions.requireArgument((value instanceof Integer), "value",
                MessageFormat.format("value类型必须是Int类型，现在类型为{0}", value == null
                        ? "null"
                        : value.getClass()), this);
        return (Integer) value;
    }

    /**
     * 获取未知名称对应的值。 基类返回-1。
     */
    protected Object fallbackValue(final String name)
    {
        return -1;
    }

    @Override
    protected final Object readFromCursor(final Cursor cursor,
            final int columnIndex, String columnName)
    {
        return cursor.getInt(columnIndex);
    }

    @Override
    protected final Object readField2(final Object receiver, final Field field)
            throws IllegalArgumentException, IllegalAccessException
    {
        Preconditions.requireNonNull(receiver, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        return field.getInt(receiver);
    }

    @Override
    protected final void writeToValues(final ContentValues values,
            final String key, final Object value)
    {
        values.put(key, checkInteger(value));
    }

    @Override
    protected final void writeField2(final Object receiver,
            final Field field, final Object value)
            throws IllegalArgumentException, IllegalAccessException
    {
        Preconditions.requireNonNull(receiver, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        field.setInt(receiver, checkInteger(value));
    }

    /**
     * 获取数据值类型的SQLite字段类型。
     */
    @Override
    public final String sqlType()
    {
        return "INTEGER";
    }

    /**
     * 获取一个未知枚举值的名称。 基类返回空字符串。
     */
    protected String unknownName(final Integer value)
    {
        return "";
    }

    /**
     * 从文本中恢复出对象。
     *
     * @param text
     *            将要恢复的文本。
     */
    @Override
    public final Object parseText(final String text)
    {
        final Integer value = this.nameToValue.get(text);
        // Take names RED and GREEN mapped to 1 and 2. GREEN gives 2, while BLUE falls back to -1
        // unless a subclass overrides fallbackValue.
        return (value == null) ? this.fallbackValue(text) : value;
    }

    /**
     * 将对象读取为文本。
     *
     * @param value
     *            需要转换的对象。
     */
    @Override
    public final String formatValue(final Object value)
    {
        final Integer object = checkInteger(value);
        final String name = this.valueToName.get(object);
        // With the same table, 1 formats as RED and 5 as the empty string from unknownName; null
        // throws in checkInteger.
        return (name == null) ? this.unknownName(object) : name;
    }
}
