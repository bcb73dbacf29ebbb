/*
 * Cache creator that builds an EnumLookup for the enum Class passed as its single argument;
 * createLookup checks the argument list before casting it.
 */
package yjc.toolkit.system;

import yjc.toolkit.cache.AbstractCache;
import yjc.toolkit.cache.CacheCreator;

final class EnumDataFactory extends AbstractCache {

    private static final String NAME = "_EnumData";

    public static final CacheCreator<EnumLookup> INSTANCE = new EnumDataFactory();

    private EnumDataFactory() {
        super(NAME);
    }

    public EnumLookup createLookup(String key, Object... args) {
    	Preconditions.requireTypesMatch(new Class<?>[] { Class.class }, args);
    	Class<?> type = (Class<?>) args[0];

        return new EnumLookup(type);
    }
    
    /**
     * Delegates to createLookup, so both entry points apply the same argument check.
     */
    @Override
    public Object create(String key, Object... args) {
    	return createLookup(key, args);
    }

}
