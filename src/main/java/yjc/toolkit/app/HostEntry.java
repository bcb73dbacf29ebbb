/*
 * Holds one key/value pair read from a Host element's attributes; AppConfig.finish copies it into
 * its map.
 */
package yjc.toolkit.app;

import yjc.toolkit.xml.binding.XmlAttribute;

final class HostEntry{
	@XmlAttribute
	private String key;
	@XmlAttribute
	private String value;
	
	public HostEntry(){
	}
	
	public final String getKey(){
		return this.key;
	}
	
	public final String getValue(){
		return this.value;
	}
}
