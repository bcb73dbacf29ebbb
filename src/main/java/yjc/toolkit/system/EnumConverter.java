/*
 * Converts values of one enum type to TEXT columns, matching names case-insensitively through an
 * EnumLookup. Reading parses the stored string; writing stores the inherited formatValue text.
 */
package yjc.toolkit.system;

import android.content.ContentValues;
import android.database.Cursor;

import yjc.toolkit.cache.CacheManager;

/**
 * 内置的，枚举类型转换器。
 * 
 */
public final class EnumConverter extends AbstractConverter  {

    private final EnumLookup lookup;
    
    /**
     * 创建某个枚举类型的转换器。
     * @param enumType
     */
    public EnumConverter(Class<?> enumType) {
    	//枚举类型必须存在。
    	Preconditions.requireNonNull(enumType, "enumType", this);
        // Gets the lookup from CacheManager.getGlobal under the key enumType.toString(), such as
        // "class a.b.Color", with EnumDataFactory as the creator and enumType as its only
        // argument.
        lookup = CacheManager.getGlobal(enumType.toString(), EnumDataFactory.INSTANCE, enumType);
    }

    @Override
    protected Object readFromCursor(Cursor cursor, int index, String key) {
        // An empty stored string fails requireNotEmpty in parseText, and an unknown name yields
        // null.
        return parseText(cursor.getString(index));
    }

    @Override
    protected void writeToValues(ContentValues values, String key, Object value) {
        values.put(key, formatValue(value));
    }

    @Override
    public final Object parseText(String value) {
    	Preconditions.requireNotEmpty(value, "text", this);
        return lookup.getByName(value);
    }

    @Override
    public final String sqlType() {
        return "TEXT";
    }
    
    @Override
    public String defaultValue() {
    	return lookup.getDefault().toString();
    }

    /**
     * 获取此枚举类的默认值。
     * @return
     */
    public final Object getDefault() {
        return lookup.getDefault();
    }
    
    @Override
    public String toString() {
        return "\u679a\u4e3e\u7c7b\u578b\u8f6c\u6362\u5668";
    }

}
