/*
 * Collects query conditions and turns them into a JSON request body. The constructor links the
 * items list into queryData, so every condition added later is part of what toBytes serializes.
 * That holds whether the condition comes through addQuery, addQueryItem or the live list from
 * getQueryItems. Each toBytes call writes queryData into the same JSONObject, logs the text, and
 * returns it in the platform default charset.
 */
package com.lorvero.hm.sys;

import android.util.Log;

import com.lorvero.hm.xml.QueryDataXmlConfig;
import com.lorvero.hm.xml.QueryXmlConfig;

import java.util.ArrayList;

import org.json.JSONObject;

import app.toolkit.util.ObjectSerializer;

/**
 * 数据查询工具。
 */
public class QueryBuilder {
	
	JSONObject json;
	QueryDataXmlConfig queryData;
	ArrayList<QueryXmlConfig> queryItems;
	
	public QueryBuilder() {
		json = new JSONObject();
		queryData = new QueryDataXmlConfig();
		queryItems = new ArrayList<QueryXmlConfig>();
		
		// Links by reference, so later additions to queryItems need no further call.
		queryData.setQueryItems(queryItems);
	}
	
	public final QueryDataXmlConfig getQueryData() {
		return queryData;
	}
	
	/**
	 * Returns the live list; changing it changes the next toBytes output.
	 */
	public final ArrayList<QueryXmlConfig> getQueryItems() {
		return queryItems;
	}
	
	public void addQueryItem(QueryXmlConfig configItem) {
		queryItems.add(configItem);
	}
	
	/**
	 * Every addQuery overload passes isOr false; only addQueryWithBrackets can mark a condition as
	 * OR.
	 */
	public void addQuery(String fieldName, String operator, String fieldValue) {
		addQueryWithBrackets(false, false, fieldName, operator, fieldValue, false);
	}
	
	public void addQuery(boolean needLeftBrackets, String fieldName, String operator, String fieldValue) {
		addQueryWithBrackets(false, needLeftBrackets, fieldName, operator, fieldValue, false);
	}
	
	public void addQuery(String fieldName, String operator, String fieldValue, boolean needRightBrackets) {
		addQueryWithBrackets(false, false, fieldName, operator, fieldValue, needRightBrackets);
	}
	
	public void addQuery(boolean needLeftBrackets, String fieldName, String operator, String fieldValue, boolean needRightBrackets) {
		addQueryWithBrackets(false, needLeftBrackets, fieldName, operator, fieldValue, needRightBrackets);
	}
	
	/**
	 * The bracket flags are only recorded on the item; nothing here checks that left and right
	 * brackets pair up.
	 */
	public void addQueryWithBrackets(boolean isOr, boolean needLeftBrackets, String fieldName, String operator, String fieldValue, boolean needRightBrackets) {
		QueryXmlConfig configItem = new QueryXmlConfig();
		
		configItem.setOr(isOr);
		configItem.setLeftBrackets(needLeftBrackets);
		configItem.setFieldName(fieldName);
		configItem.setOperator(operator);
		configItem.setFieldValue(fieldValue);
		configItem.setRightBrackets(needRightBrackets);
	
		queryItems.add(configItem);
	}

	public byte[] toBytes() {
		// Writes into the same json field on every call rather than into a new object.
		ObjectSerializer.writeTo(json, queryData);
		Log.d("QueryJsonUtil", json.toString());
		
		return json.toString().getBytes();
	}
}
