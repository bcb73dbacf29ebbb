package yjc.toolkit.data;

/**
 * 数据格式
 * 
 * 
 */
public enum DataFormat {
	/**
	 * json
	 */
	Json,
	/**
	 * xml
	 */
	Xml,
	/**
	 * 二进制
	 */
	Binary;
}
