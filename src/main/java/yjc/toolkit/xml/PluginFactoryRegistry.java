/*
 * Holds plugin factories keyed by each factory's getName and refuses a second factory with the
 * same name. Registration is synchronized on the registry.
 */
package yjc.toolkit.xml;

import java.text.MessageFormat;
import java.util.HashMap;

import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.ToolkitContext;

public final class PluginFactoryRegistry
{
  private final HashMap<String, PluginFactory> factories;

  public PluginFactoryRegistry()
  {
    this.factories = new HashMap<String, PluginFactory>();
  }

  public synchronized void register(PluginFactory factory)
  {
    Preconditions.requireNonNull(factory, "factory", this);

    Preconditions.assertTrue(!this.factories.containsKey(factory.getName()), MessageFormat.format("插件工厂集中已经包含了名称为{0}的插件工厂，所以无法添加类型为{1}的插件工厂", new Object[] { factory.getName(), factory.getClass() }), this);

    this.factories.put(factory.getName(), factory);
  }

  public PluginFactory get(String name)
  {
    Preconditions.requireNotEmpty(name, "name", this);

    // Returns null when no factory has that name.
    return this.factories.get(name);
  }

  /**
   * Returns the registry held by the current ToolkitContext, not a new instance.
   */
  public static PluginFactoryRegistry getInstance() {
    return ToolkitContext.current().getXmlRegistry();
  }
}
