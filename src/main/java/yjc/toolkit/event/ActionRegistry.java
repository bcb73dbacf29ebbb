/*
 * Plugin factory for event actions, registered under the name Action with EventAnnotation as its
 * marker annotation.
 */
package yjc.toolkit.event;

import yjc.toolkit.event.meta.EventAnnotation;
import yjc.toolkit.system.PluginFactory;

public final class ActionRegistry extends PluginFactory<EventAction> {

	public static final String NAME = "Action";

	private static final String description = "事件插件注册工厂";

	{
		// Instance initializer: runs after the PluginFactory constructor, once per instance.
		register(DismissDialogAction.class);
		register(CloseActivityAction.class);
	}

	/**
	 * Finds the factory registered as Action and creates the action of the given name.
	 */
	public static final EventAction find2(String name) {
		return (EventAction) find(NAME).create(name);
	}

	public ActionRegistry() {
		super(NAME, description, EventAnnotation.class, EventAction.class);
	}
}
