/*
 * Concrete ToolkitContext with a public constructor and no additions of its own.
 */
package yjc.toolkit.system;

/**
 * 默认工具包上下文。
 * 
 */
final class DefaultToolkitContext extends ToolkitContext {

	public DefaultToolkitContext() {
	}

}
