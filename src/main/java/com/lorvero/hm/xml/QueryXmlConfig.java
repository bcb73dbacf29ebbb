/*
 * Carries one query-field entry read from XML: a field name, an operator and a value, plus three
 * flags for joining with OR and for opening or closing a bracket. Each private field is mapped
 * through the name in its @XmlCollection annotation. The final accessors only read or replace the
 * stored value, with no checks.
 */
package com.lorvero.hm.xml;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 查询字段的XML配置对象
 * 
 */
public class QueryXmlConfig {

    /**
     * A primitive boolean, so it reads false until something sets it.
     */
    @XmlCollection(name = "IS_OR")
    private boolean isOr;

    @XmlCollection(name = "IS_LEFT_BRACKETS")
    private boolean isLeftBrackets;

    @XmlCollection(name = "IS_RIGHT_BRACKETS")
    private boolean isRightBrackets;
    
    /**
     * The three strings stay null until set, so callers reading them must allow for null.
     */
    @XmlCollection(name = "FIELD_NAME")
    private String fieldName;

    @XmlCollection(name = "OPERATOR")
    private String operator;

    @XmlCollection(name = "FIELD_VALUE")
    private String fieldValue;

    public final boolean isOr() {
        return isOr;
    }

    public final void setOr(boolean isOr) {
        this.isOr = isOr;
    }

    public final boolean isLeftBrackets() {
        return isLeftBrackets;
    }

    public final void setLeftBrackets(boolean isLeftBrackets) {
        this.isLeftBrackets = isLeftBrackets;
    }

    public final boolean isRightBrackets() {
        return isRightBrackets;
    }

    public final void setRightBrackets(boolean isRightBrackets) {
        this.isRightBrackets = isRightBrackets;
    }

    public final String getFieldName() {
        return fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final String getFieldValue() {
        return fieldValue;
    }

    public final void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

}
