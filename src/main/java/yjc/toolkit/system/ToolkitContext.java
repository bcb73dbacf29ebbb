/*
 * Holds the toolkit's shared registries: a CacheManager, the XML plugin factory registry and the
 * plugin factory registry, each created once in the constructor and never replaced. current()
 * returns the instance owned by the ToolkitApplication singleton.
 */
package yjc.toolkit.system;

import yjc.toolkit.app.ToolkitApplication;
import yjc.toolkit.cache.CacheManager;
import yjc.toolkit.xml.PluginFactoryRegistry;

/**
 * 工具包模块的上下文。
 *
 */
public class ToolkitContext {

    private final CacheManager registry;
    private final PluginFactoryRegistry xmlRegistry;
    private final PluginRegistry converters;

    protected ToolkitContext() {
        registry = new CacheManager();
        xmlRegistry = new PluginFactoryRegistry();
        // Building the PluginRegistry here also registers its ActionRegistry, so that factory
        // exists from the moment the context is created.
        converters = new PluginRegistry();
    }

    /**
     * 组件缓存。
     * @return
     */
    public final CacheManager getRegistry() {
        return registry;
    }

    /**
     * XML插件工厂的注册表。
     */
    public final PluginFactoryRegistry getXmlRegistry() {
        return xmlRegistry;
    }

    /**
     * 获取插件工厂注册表。
     */
    public final PluginRegistry getConverters() {
        return converters;
    }
    
    /**
     * 从应用中获取系统上下文的当前实例。
     * @return
     */
    public static ToolkitContext current() {
        return ToolkitApplication.getInstance().getSysComponent();
    }

}
