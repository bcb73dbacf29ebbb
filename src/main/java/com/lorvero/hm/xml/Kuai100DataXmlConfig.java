/*
 * Holds a response made of a data list of Kuai100XmlConfig entries plus message, status and state
 * values, each bound to a lower-case item name.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlCollection;
import yjc.toolkit.xml.binding.XmlList;

public class Kuai100DataXmlConfig {

	/**
	 * The fields start with capitals, but the bound names are the lower-case strings in the
	 * annotations, which must match the source exactly.
	 */
	@XmlList(name = "data", elementType = Kuai100XmlConfig.class, flatten = true)
	private ArrayList<Kuai100XmlConfig> Data;
	
	@XmlCollection(getItemName = "message")
	private String Message;
	
	/**
	 * status and state are separate ints, and no values are defined for either here.
	 */
	@XmlCollection(getItemName = "status")
	private int Status;
	
	@XmlCollection(getItemName = "state")
	private int State;

	public final ArrayList<Kuai100XmlConfig> getData() {
		return Data;
	}
	public final void setData(ArrayList<Kuai100XmlConfig> data) {
		Data = data;
	}
	
	public final String getMessage() {
		return Message;
	}
	public final void setMessage(String message) {
		Message = message;
	}
	
	public final int getStatus() {
		return Status;
	}
	public final void setStatus(int status) {
		Status = status;
	}
	
	public final int getState() {
		return State;
	}
	public final void setState(int state) {
		State = state;
	}
}
