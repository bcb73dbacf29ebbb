/*
 * Shared base for converters that move one value between an Android Cursor column, a ContentValues
 * entry, a reflected object field and a text form. The public entry points check their arguments,
 * handle the null case or wrap reflection errors. They then hand off to the abstract hooks
 * readFromCursor, writeToValues, readField2 and writeField2, which each subclass fills in for one
 * Java type. Bad arguments and reflection errors are reported as ToolkitException or its
 * subclasses through Preconditions.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import app.toolkit.util.ReflectUtils;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 类型转换器的基本实现，处理数据游标、ContentValues和对象字段的读写。
 */
public abstract class AbstractTypeConverter implements TypeConverter
{
    protected AbstractTypeConverter()
    {
        return;
    }

    /*
     * 报告使用反射处理字段和类型时的字段访问错误。
     */
    private void reportAccessError(
            final IllegalAccessException exception,
            final Object receiver,
            final Field field)
    {
        // Puts the receiver's class and the field name in the message, keeps the reflection error
        // as cause and passes this converter as error object. failWithCause always throws, so
        // callers never return normally from here.
        Preconditions.failWithCause(
                MessageFormat.format(
                        "类型{0}的字段{1}的访问权限出错",
                        receiver.getClass(), field.getName()),
                exception,
                this);
    }

    /**
     * 获取当前Converter的默认值的文本表达形式。
     */
    @Override
    public String defaultValue()
    {
        // The base returns 0. Subclasses override it; for example, BooleanConverter returns false.
        return "0";
    }

    /**
     * 将对象转换为文本。
     *
     * @param value
     *            需要转换的对象。
     */
    @Override
    public String formatValue(final Object value)
    {
        return ReflectUtils.toStringOrEmpty(value);
    }

    /**
     * 从数据游标中读取当前行第columnIndex列的值，值为null时返回null。
     *
     * @param cursor
     *            数据游标。
     * @param columnIndex
     *            数据列的位置。
     * @param columnName
     *            字段名称。
     */
    @Override
    public final Object readValue(
            final Cursor cursor,
            final int columnIndex, String columnName)
    {
        Preconditions.requireNonNull(cursor, "cursor", this);
        // SQL NULL is filtered out here, so readFromCursor is only called for non-null cells and
        // need not check isNull itself. The column name is passed through untouched for subclasses
        // that want it.
        return cursor.isNull(columnIndex)
                ? null
                : readFromCursor(cursor, columnIndex, columnName);
    }

    /**
     * 从数据游标中读取当前行第columnIndex列的值，该值不为null。
     */
    protected abstract Object readFromCursor(
            final Cursor cursor, final int columnIndex, String columnName);

    /**
     * 从一个对象中读取指定字段的值。
     *
     * @param receiver
     *            进行读取的对象。
     * @param field
     *            需要读取的字段信息。
     */
    @Override
    public Object readField(Object receiver, Field field)
    {
        Preconditions.requireNonNull(receiver, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        try
        {
            // A field of the wrong type surfaces as IllegalArgumentException and missing access as
            // IllegalAccessException. Both are rethrown as ToolkitException with the original kept
            // as cause.
            return readField2(receiver, field);
        }
        catch (IllegalArgumentException cause)
        {
            Preconditions.failWithCause(
                    MessageFormat.format("类型{0}的字段{1}的与调用方法不匹配",
                            receiver.getClass(), field.getName()),
                    cause,
                    this);
        }
        catch (IllegalAccessException cause)
        {
            reportAccessError(cause, receiver, field);
        }
        // Both catch branches end in failWithCause, which always throws. This call and the return
        // only give the compiler a path that ends the method.
        Preconditions.unreachable(this);
        return null;
    }

    /*
     * 从一个对象中读取指定字段的值。 需要使用<code>field</code>的get"Type（）"方法读取。
     */
    protected abstract Object readField2(
            Object receiver, Field field)
            throws IllegalArgumentException, IllegalAccessException;

    /**
     * 从文本中恢复出数据对象。
     *
     * @param text
     *            将要恢复的文本。
     */
    @Override
    public abstract Object parseText(final String text);

    /**
     * 将<code>value</code>写入到values中指定的字段中，value为null时写入NULL。
     *
     * @param values
     *            写入数据的目标记录。
     * @param key
     *            写入数据的键。
     * @param value
     *            写入的数据值。
     */
    @Override
    public final void writeValue(
            final ContentValues values, final String key, final Object value)
    {
        Preconditions.requireNonNull(values, "values", this);
        Preconditions.requireNonNull(key, "key", this);
        // A null value becomes an explicit NULL under key, so writeToValues never receives null.
        if (value == null)
        {
            values.putNull(key);
        }
        else
        {
            writeToValues(values, key, value);
        }
    }

    /**
     * 将<code>value</code>写入到values中指定的字段中。 需要调用{@link ContentValues}的put方法写入。
     *
     * <b>注意，<code>value</code>永远不可能为NULL
     * </b>。
     *
     * @param values
     *            写入数据的目标记录。
     * @param key
     *            写入数据的键。
     * @param value
     *            写入的数据值。
     */
    protected abstract void writeToValues(
            final ContentValues values, final String key, final Object value);

    /**
     * 写入一个对象的字段值。
     *
     * @param receiver
     *            写入的对象。
     * @param field
     *            需要写入的字段信息。
     * @param value
     *            写入的值。
     */
    @Override
    public void writeField(
            final Object receiver, final Field field, final Object value)
    {
        Preconditions.requireNonNull(receiver, "receiver", this);
        Preconditions.requireNonNull(field, "field", this);
        try
        {
            // Unlike writeValue, there is no null branch here: value reaches writeField2 as given.
            // The boolean and integer subclasses reject null through their type checks.
            writeField2(receiver, field, value);
        }
        catch (IllegalArgumentException cause)
        {
            Preconditions.failWithCause(
                    MessageFormat.format(
                            "类型{0}的字段{1}的与设置的值{2}不匹配",
                            receiver.getClass(), field.getName(), value),
                    cause,
                    this);
        }
        catch (IllegalAccessException exception)
        {
            reportAccessError(exception, receiver, field);
        }
    }

    /*
     * 写入一个对象的字段值。 需要使用{@link Field}的set"Type"方法写入。
     *
     * @param receiver 写入的对象。
     *
     * @param field 需要写入的字段信息。
     *
     * @param value 写入的值。类型必须和字段的类型相匹配。
     */
    protected abstract void writeField2(
            final Object receiver, final Field field, final Object value)
            throws IllegalArgumentException, IllegalAccessException;
}
