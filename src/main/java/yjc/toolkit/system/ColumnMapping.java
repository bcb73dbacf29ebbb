/*
 * Abstract holder for one database column's name, table, type name and alias, filled in from an
 * annotation by a subclass's process method. The setters are protected and final, so only
 * subclasses can write the values. The getters are public and return null for anything process has
 * not set.
 */
package yjc.toolkit.system;

import java.lang.annotation.Annotation;

/**
 * 数据库字段定义项。通过处理<code>Annotation</code>记录字段的名称、所属表名、类型名称和别名。
 */
public abstract class ColumnMapping<T extends Annotation> implements
        AnnotationProcessor<T>
{
    /**
     * Plain mutable state with no validation; a mapping is complete only after process has run.
     */
    private String columnName;
    private String tableName;
    private String typeName;
    private String alias;

    protected ColumnMapping()
    {
    }

    /**
     * 设置字段名称。
     */
    protected final void setColumnName(final String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * 设置字段所属的表名称。
     */
    protected final void setTableName(final String tableName)
    {
        this.tableName = tableName;
    }

    /**
     * 设置字段的类型名称。
     */
    protected final void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    /**
     * 设置字段的别名。
     */
    protected final void setAlias(final String alias)
    {
        this.alias = alias;
    }

    /**
     * 获取字段的名称。
     */
    public final String getColumnName()
    {
        return this.columnName;
    }

    /**
     * 获取字段所属表的名称。
     */
    public final String getTableName()
    {
        return this.tableName;
    }

    /**
     * 获取字段的类型名称。
     */
    public final String getTypeName()
    {
        return this.typeName;
    }

    /**
     * 获取字段的别名。
     */
    public final String getAlias()
    {
        return this.alias;
    }

    /**
     * 执行字段定义的<code>Annotation</code>的处理。
     */
    @Override
    public abstract void process(final Annotation annotation);
}
