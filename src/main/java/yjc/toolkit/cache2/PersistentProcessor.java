/*
 * Handles PersistentCache. Its annotation has no attributes, so handle does nothing and every
 * class gets the never-expiring dependency.
 */
package yjc.toolkit.cache2;

import yjc.toolkit.cache.CacheAnnotationHandler;
import yjc.toolkit.cache.CacheDependency;

final class PersistentProcessor extends CacheAnnotationHandler<PersistentCache> {
	public PersistentProcessor() {
	}

	@Override
	protected void handle(PersistentCache annotation) {
	}
	
	@Override
	public CacheDependency getDependency() {
		return PersistentDependency.INSTANCE;
	}
}
