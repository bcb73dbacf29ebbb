/*
 * XML-bound application settings. Host elements fill hosts, and flattened Initialization elements
 * fill initItems as plain strings, which ToolkitApplication loads as class names.
 */
package yjc.toolkit.app;

import java.util.ArrayList;
import java.util.HashMap;

import yjc.toolkit.xml.Finishable;
import yjc.toolkit.xml.XmlConfig;
import yjc.toolkit.xml.binding.XmlCollection;
import yjc.toolkit.xml.binding.XmlList;

public final class AppConfig extends XmlConfig implements Finishable{
	@XmlList(name = "Host",itemType = HostEntry.class)
	private ArrayList<HostEntry> hosts;
	@XmlCollection(isFlatten = true,getSize = 10,getItemName = "Initialization",getValueType = String.class,isOmitNull = true)
	private ArrayList<String> initItems;
	private final HashMap<String,String> hostMap = new HashMap<String,String>();

	public final String getHost(String key){
		return hostMap.get(key);
	}
	
	public final ArrayList<String> getInitializations(){
		return this.initItems;
	}
	
	@Override
	public final void finish() {
		if(this.hosts != null){
			for(HostEntry host : hosts){
				hostMap.put(host.getKey(), host.getValue());
			}
		}
	}
}
