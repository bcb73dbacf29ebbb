package yjc.toolkit.app;

import yjc.toolkit.xml.binding.XmlField2;

/**
 * One key and value pair bound from a Host element, filled by reflection through the no-argument
 * constructor.
 */
final class HostEntry{
	@XmlField2
	private String key;
	@XmlField2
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
