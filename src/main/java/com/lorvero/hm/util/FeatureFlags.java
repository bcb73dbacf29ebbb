package com.lorvero.hm.util;

/** Feature flags. */
public class FeatureFlags
{

	/**
	 * Enables the analytics library and its wrappers.
	 */
	public static final boolean ENABLE_ANALYTICS = true;

	/**
	 * 是否开启调试开关. 当在发布版本,请关闭此开关.
	 */
	public static final boolean ENABLE_DEBUG = false;

	/**
	 * 列表页面分页大小
	 */
	public static final int PAGE_SIZE_DEFAULT = 1;

	/**
	 * 是否启用缓存
	 */
	public static final boolean ENABLE_CACHE = true;
}
