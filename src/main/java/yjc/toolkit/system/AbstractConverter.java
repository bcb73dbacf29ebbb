/*
 * Base for converters that move one value between a SQLite cursor or ContentValues row and an
 * object field. The final readValue and writeValue do the null and argument checks, so subclasses
 * only implement readFromCursor and writeToValues for non-null values. Field access goes through
 * ReflectUtils, and text formatting defaults to ReflectUtils.toStringOrEmpty.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

import app.toolkit.util.ReflectUtils;

/**
 * 类型转换器基类。
 * 
 */
public abstract class AbstractConverter implements TypeConverter {

    protected AbstractConverter() {
    }

    @Override
    public String formatValue(Object value) {
        return ReflectUtils.toStringOrEmpty(value);
    }

	/**
	 * Null means the column has no default; the numeric and enum converters return a concrete text
	 * instead.
	 */
	@Override
	public String defaultValue() {
		return null;
	}
    
    @Override
    public final Object readValue(Cursor cursor, int index, String key) {
        Preconditions.requireNonNull(cursor, "cursor", this);

        // A SQL NULL column yields null without calling readFromCursor, so subclasses never see
        // it.
        return cursor.isNull(index) ? null : readFromCursor(cursor, index, key);
    }

    protected abstract Object readFromCursor(Cursor cursor, int index, String key);

    @Override
    public abstract Object parseText(String value);

    /**
     * 读取字段值。
     * @param target 目标对象。
     * @param field 要读取字段信息。
     * @return
     */
    @Override
    public Object readField(Object target, Field field) {
    	Preconditions.requireNonNull(target, "receiver", this);
    	Preconditions.requireNonNull(field, "field", this);
    	
        return ReflectUtils.getFieldValue(target, field);
    }

    @Override
    public final void writeValue(ContentValues values, String key, Object value) {
        Preconditions.requireNonNull(values, "values", this);
        Preconditions.requireNonNull(key, "key", this);
        // Null is stored with putNull before writeToValues runs, so a subclass's type check only
        // ever receives a non-null value from here.
        if (value == null) {
            values.putNull(key);
        } else {
            writeToValues(values, key, value);
        }
    }

    protected abstract void writeToValues(ContentValues values, String key, Object value);

    /**
     * 将具体值写入目标对象中的某个字段，并执行类型判断。
     * @param target 接受值的目标对象。
     * @param field 要设置字段信息。
     * @param value 要设置的值，必须与当前转换器的类型一致。
     */
    @Override
    public void writeField(Object target, Field field, Object value) {
    	Preconditions.requireNonNull(target, "receiver", this);
    	Preconditions.requireNonNull(field, "field", this);
    	
        ReflectUtils.setFieldValue(target, field, value);
    }

}
