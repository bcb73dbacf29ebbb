/*
 * Cache creator used by ColumnMeta.of and forObject. When the first argument is non-null it is
 * bound as an object; otherwise the second argument is bound as a class.
 */
package yjc.toolkit.xml.binding;

import yjc.toolkit.cache.AbstractCache;
import yjc.toolkit.cache.CacheCreator;
import yjc.toolkit.system.Preconditions;

public final class ColumnMetaCreator
	extends AbstractCache
{	
	private static final String CACHE_NAME = "_ObjectXmlStruct";
	
	public static CacheCreator<ColumnMeta> creator = new ColumnMetaCreator();
	
	@Override
	public Object create(String key, Object... args)
	{
		return createMeta(key, args);
	}
	
	private ColumnMetaCreator()
	{
		super(CACHE_NAME);
	}
	
	public ColumnMeta createMeta(String key, Object ... args)
	{
		Preconditions.requireNonNull(key, "key", this);
		
		// args must hold at least one element: of passes (null, class), and forObject passes the
		// object alone.
		Object obj = args[0];
		
		ColumnMeta meta = new ColumnMeta();
		
		if(obj != null)
		{
			meta.bindObject(obj);
		}
		else
		{
			meta.bindType((Class<?>)args[1]);
		}

		return meta;
	}
}
