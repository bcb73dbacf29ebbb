/*
 * Maps registration names to PluginFactory instances, starting with an ActionRegistry, and rejects
 * a second factory under the same name. The current instance is the one held by the
 * ToolkitContext.
 */
package yjc.toolkit.system;

import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.event.ActionRegistry;

/**
 * 插件工厂的注册表，按注册名保存插件工厂。
 * 
 */
public class PluginRegistry {

    private final HashMap<String, PluginFactory<?>> factories;

    public PluginRegistry() {
        factories = new HashMap<String, PluginFactory<?>>();
        
        // ActionRegistry's registration name is taken at construction, so any other factory using
        // that name fails in registerFactory.
        registerFactory(new ActionRegistry());
    }
    
    /**
     * 注册一个工厂。
     * @param factory
     */
    public final void registerFactory(PluginFactory<?> factory) {
    	Preconditions.requireNonNull(factory, "factory", this);
    	
    	String regName = factory.getRegName();
    	Preconditions.assertTrue(!factories.containsKey(regName), 
    			MessageFormat.format("\u6ce8\u518c\u540d\u4e3a{0}\u7684\u63d2\u4ef6\u5de5\u5382\u5df2\u7ecf\u6ce8\u518c\u4e86", regName), this);
    	
    	factories.put(regName, factory);
    }

    /**
     * 返回一个插件工厂实例。
     * @param regName
     * @return
     */
    public final PluginFactory<?> getFactory(String regName) {
        Preconditions.requireNotEmpty(regName, "regName", this);
        // Returns null for a name that was never registered.
        return factories.get(regName);
    }
    
    /**
     * 从上下文对象中，获取插件工厂注册表。
     */
    public static final PluginRegistry current() {
        return ToolkitContext.current().getConverters();
    }

}
