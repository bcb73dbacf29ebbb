/*
 * Holds one entry of the data list: a time bound from the time item as a Date, and a context
 * string, both read and written directly through final accessors.
 */
package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

public class Kuai100XmlConfig {
	@XmlCollection(getItemName = "time")
	private Date Time;
	
	@XmlCollection(getItemName = "context")
	private String Context;

	public final Date getTime() {
		return Time;
	}
	public final void setTime(Date time) {
		Time = time;
	}
	
	
	public final String getContext() {
		return Context;
	}
	public final void setContext(String context) {
		Context = context;
	}
}
