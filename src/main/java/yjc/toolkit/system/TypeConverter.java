package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * 类型转换器。
 * 此接口设计为可扩展的接口，可以根据需要，定义自己的转换器。
 * 
 */
public interface TypeConverter {

    /**
     * 返回此类型的SQLITE的具体数据类型。
     */
    String sqlType();

    /**
     * 将此类型的值，格式化成文本字符。
     * @param value
     * @return
     */
    String formatValue(Object value);

    /**
     * 将一个具体类型的文本字符串，转换成值对象。
     * @param text
     * @return
     */
    Object parseText(String text);

    /**
     * 从数据库游标中读取数据。
     * @param cursor
     * @param index
     * @param key 此key为当前字段在SQLITE数据库中的名称。
     * @return
     */
    Object readValue(Cursor cursor, int index, String key);

    /**
     * 将值写入到Values对象中。
     * @param values
     * @param key 此key为当前字段在SQLITE数据库中的名称。
     * @param value
     */
    void writeValue(ContentValues values, String key, Object value);

    /**
     * 读取字段值。
     * @param target 目标对象。
     * @param field 要读取字段信息。
     * @return
     */
    Object readField(Object target, Field field);

    /**
     * 将具体值写入目标对象中的某个字段，并执行类型判断。
     * @param target 接受值的目标对象。
     * @param field 要设置字段信息。
     * @param value 要设置的值，必须与当前转换器的类型一致。
     */
    void writeField(Object target, Field field, Object value);
    
	/**
	 * 返回字段的默认字符串。如果返回null，表示此字段没有默认值。
	 * 
	 * @return
	 */
	String defaultValue();

}
