/*
 * Request description made of a URL plus a mutable map of named parameter values, with helpers to
 * add values singly or in bulk, test for a key and copy out a chosen subset.
 */
package com.lorvero.hm.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装请求参数，采用键值对方式储存参数
 * @see {@link Map}
 * @see #putParam(String, Object)
 * @see #getParam(String)
 * @see #selectParams(String[])
 */
public class RequestParams
{
	private Map<String, Object> params;

	private String url;

	public RequestParams(String url)
	{
		params = new HashMap<String, Object>();
		this.url = url;
	}

	public void putParam(String key, Object value)
	{
		params.put(key, value);
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * Entries are copied into the map, and any key already present is overwritten with the new
	 * value.
	 */
	public void putAllParams(Map<String, String> customParams)
	{
		params.putAll(customParams);
	}

	/**
	 * Returns the backing map itself, so changes made through it alter this object's parameters.
	 */
	public Map<String, Object> getParams()
	{
		return params;
	}

	public Object getParam(String key)
	{
		return params.get(key);
	}

	/**
	 * Every requested key appears in the result, and a key that is absent maps to null; asking for
	 * {"a", "b"} when only "a" is set gives a=value and b=null.
	 */
	public Map<String, Object> selectParams(String[] keys)
	{
		Map<String, Object> selectParams = new HashMap<String, Object>();
		for (int i = 0; i < keys.length; i++)
		{
			selectParams.put(keys[i], params.get(keys[i]));
		}
		return selectParams;
	}

	/**
	 * Unlike getParam, this tells a key stored with a null value apart from a key that was never
	 * set.
	 */
	public boolean hasParam(String key)
	{
		return params.containsKey(key);
	}
}
