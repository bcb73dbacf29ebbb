/*
 * Holds four SQL column type names as string constants; the private constructor prevents
 * instances.
 */
package app.toolkit.util;

/**
 * 数据库字段类型集合
 */
public final class SqlTypes {

    private SqlTypes() { }

    /**
     * TEXT类型
     */
    public static final String TYPE_TEXT = "TEXT";
    /**
     * INTEGER类型
     */
    public static final String TYPE_INTEGER = "INTEGER";
    /**
     * REAL类型
     */
    public static final String TYPE_REAL = "REAL";
    /**
     * BLOB类型
     */
    public static final String TYPE_BLOB = "BLOB";
}
