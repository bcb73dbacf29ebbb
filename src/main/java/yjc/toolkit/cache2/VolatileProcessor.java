/*
 * Handles VolatileCache. Its annotation has no attributes, so handle does nothing and every class
 * gets the always-expired dependency.
 */
package yjc.toolkit.cache2;

import yjc.toolkit.cache.CacheAnnotationHandler;
import yjc.toolkit.cache.CacheDependency;

final class VolatileProcessor extends CacheAnnotationHandler<VolatileCache> {

	public VolatileProcessor() {
	}

	@Override
	protected void handle(VolatileCache annotation) {
	}

	@Override
	public CacheDependency getDependency() {
		return VolatileDependency.INSTANCE;
	}
}
