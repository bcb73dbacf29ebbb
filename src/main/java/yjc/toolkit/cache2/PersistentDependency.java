/*
 * Cache dependency whose isExpired always returns false, shared as one stateless INSTANCE.
 */
package yjc.toolkit.cache2;

import yjc.toolkit.cache.CacheDependency;

final class PersistentDependency implements CacheDependency {
	public static final CacheDependency INSTANCE = new PersistentDependency();
	
	private PersistentDependency(){}
	
	@Override
	public boolean isExpired() {
		return false;
	}

	@Override
	public String toString() {
		return "永远存在的缓存依赖";
	}
	
}
