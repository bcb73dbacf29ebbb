/*
 * Cache dependency whose isExpired always returns true, shared as one stateless INSTANCE.
 */
package yjc.toolkit.cache2;

import yjc.toolkit.cache.CacheDependency;

final class VolatileDependency implements CacheDependency{
	public static final CacheDependency INSTANCE = new VolatileDependency();
	
	private VolatileDependency(){}
	
	@Override
	public boolean isExpired() {
		return true;
	}

	@Override
	public String toString() {
		return "永远不会缓存的缓存依赖";
	}
	
	
}
