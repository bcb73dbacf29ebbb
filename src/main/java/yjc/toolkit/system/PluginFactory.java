/*
 * Keeps a name-to-class table of plugin implementations and builds new instances by name. The
 * constructor finds the annotation's processor class through @ProcessedBy. register runs a fresh
 * processor over each class's annotation to get its alias, and create instantiates the class
 * stored under that alias. Factories are looked up by registration name through
 * PluginRegistry.current().
 */
package yjc.toolkit.system;

import java.lang.annotation.Annotation;
import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.sys.annotation.ProcessedBy;
import app.toolkit.util.ReflectUtils;

/**
 * 基于注解和反射机制的简单的插件工厂。
 * <p>抽象的插件工厂。需要使用{@link ProcessedBy}注解处理器进行注册，然后应用{@link #register(Class)}进行注册相应的实现类。
 * @see PluginRegistry
 *
 * @param <T> 插件基础类型。
 */
public abstract class PluginFactory<T> {

    private final String regName;
    private final String typeName;
    private final Class<? extends Annotation> annotationType;
    private final Class<?> baseType;
    private final Class<?> handlerType;
    private final HashMap<String, PluginEntry<T>> entries;

    /**
     * 构造函数。
     * @param regName 注册名称。
     * @param typeName 插件类型名称，用于显示信息。
     * @param annotationType 与注册的类的注解类型。
     * @param baseType 插件基础类型，使用{@link Class#isAssignableFrom(Class)}进行检测。
     */
    protected PluginFactory(String regName, String typeName, Class<? extends Annotation> annotationType, Class<T> baseType) {
        this.regName = regName;
        this.typeName = typeName;
        this.annotationType = annotationType;
        this.baseType = baseType;
        // annotationType must carry @ProcessedBy; without it getAnnotation returns null and the
        // constructor throws NullPointerException.
        this.handlerType = annotationType.getAnnotation(ProcessedBy.class).processor();
        entries = new HashMap<String, PluginFactory.PluginEntry<T>>();
    }
    
    /**
     * 注册插件类，其名称及创建实例的方法由子类实现。
     * @param clz
     */
    public final void register(Class<? extends T> clz) {
        // A class not assignable to baseType is skipped without error.
        if (baseType.isAssignableFrom(clz)) {
        	Annotation anno = clz.getAnnotation(annotationType);
            // The processor class must be creatable by ReflectUtils and must be a ColumnMapping,
            // or the cast fails with ClassCastException.
            ColumnMapping handler = (ColumnMapping) ReflectUtils.createInstance(handlerType);
            handler.process(anno);

            PluginEntry<T> e = new PluginEntry<T>();
            e.name = handler.getAlias();
            e.implClass = clz;
            e.handler = handler;
            // An alias that is already present is replaced, so the last registered class wins.
            entries.put(e.name, e);
        }
    }

    /**
     * 插件类型名称。
     * @return
     */
    public final String getTypeName() {
        return typeName;
    }
    
    /**
     * 注册名。
     */
    public final String getRegName() {
    	return regName;
    }
    
    /**
     * 根据类型名称，创建实例。
     * @param name 此类型名称由{@link #register(Class)}方法初始化。
     * @return 如果没有注册，返回null。
     */
    public T create(String name) {
        T ret = null;
        // An unregistered name goes to Preconditions.fail; ret stays null only if that call
        // returns.
        if (entries.containsKey(name)) {
            ret = entries.get(name).newInstance();
        } else {
            Preconditions.fail(MessageFormat.format("{0}\u6ca1\u6709\u6ce8\u518c", name), this);
        }
        return ret;
    }
    
	@SuppressWarnings("unchecked")
	public static <T> PluginFactory<T> find(String regName) {
    	// Unchecked cast: the caller's T is not compared with the factory's base type, so a
    	// mismatch surfaces later as a ClassCastException.
    	return (PluginFactory<T>) PluginRegistry.current().getFactory(regName);
    }
    
    private static class PluginEntry<T> {
        /** 插件名。 */
        String name;

        /** 实现类型。 */
        Class<? extends T> implClass;

        /** 注解处理工具。 */
        private ColumnMapping handler;

        /**
         * 生成实现类的新实例。
         * @return
         */
        public final T newInstance() {
            return ReflectUtils.createInstance(implClass);
        }
    }

}
