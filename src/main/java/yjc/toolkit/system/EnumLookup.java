/*
 * Holds one enum type's constants keyed by lower-cased name, plus its first declared constant as
 * the default.
 */
package yjc.toolkit.system;

import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.cache2.PersistentCache;

@PersistentCache
final class EnumLookup {

	private final Object defaultConstant;
	private final HashMap<String, Object> constantsByName;
	
	@SuppressWarnings("unchecked")
	public EnumLookup(Class<?> type) {
    	Object[] constants = type.getEnumConstants();
    	// An enum with no constants is rejected, since the first constant is needed as the
    	// default.
    	Preconditions.assertTrue(constants.length > 0, 
    			MessageFormat.format("\u679a\u4e3e\u7c7b\u578b{0}\u7684\u6210\u5458\u81f3\u5c11\u5e94\u8be5\u6709\u4e00\u4e2a", type), null);
    	
        defaultConstant = constants[0];
        constantsByName = new HashMap<String, Object>(constants.length);
        for (Object e : constants) {
            // Keys use String.toLowerCase() in the default locale; constants that differ only by
            // case collide, and the later one wins.
            constantsByName.put(((Enum<?>) e).name().toLowerCase(), e);
        }
	}
	
	/**
     * 获取此枚举类的默认值。
     * @return
     */
    public final Object getDefault() {
        return defaultConstant;
    }

    /**
     * 根据常量名称（不区分大小写），返回枚举对象。
     * 如果找不到，返回<code>null</code>。
     * @param name
     * @return
     */
    public final Object getByName(String name) {
        // The query is lower-cased the same way, so "RED" and "Red" both find RED; a null name
        // throws NullPointerException.
        return constantsByName.get(name.toLowerCase());
    }
	
}
