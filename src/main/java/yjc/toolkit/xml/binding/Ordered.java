package yjc.toolkit.xml.binding;

/**
 * 需要进行有序配置的接口，实现该接口的属性加载器提供配置的次序。
 */
interface Ordered {

	/**
	 * 配置的次序
	 */
	public int getOrder();
}
