/*
 * Singleton ObjectFactory that delegates creation to ReflectUtils.createInstance; the private
 * constructor leaves DEFAULT as the only instance.
 */
package yjc.toolkit.data;

import app.toolkit.util.ReflectUtils;

public class DefaultInstantiator implements ObjectFactory {

	public static final ObjectFactory DEFAULT = new DefaultInstantiator();

	private DefaultInstantiator() {
	}

	@Override
	public Object newInstance(Class<?> entityClass) {
		return ReflectUtils.createInstance(entityClass);
	}

}
