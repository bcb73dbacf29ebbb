/*
 * Describes one past-product tab read from XML. It holds a condition and a display name for the
 * DPH_ pair, plus a second condition and name for the winners tab. All four are plain strings kept
 * as given.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

public class PastTabXmlConfig implements Serializable {

	/**
	 * Fixed serialization identifier. Changing it breaks deserialization of instances stored
	 * earlier.
	 */
	private static final long serialVersionUID = 1450983549838273715L;

	/**
	 * 选项卡条件
	 */
	@XmlCollection(itemName = "DPH_TAB_CONDITION")
	private String dphTabcondition;

	/**
	 * 选项卡名称
	 */
	@XmlCollection(itemName = "DPH_TAB_NAME")
	private String dphTabname;

	public String getDphTabcondition() {
		return dphTabcondition;
	}

	public void setDphTabcondition(String dphTabcondition) {
		this.dphTabcondition = dphTabcondition;
	}

	public String getDphTabname() {
		return dphTabname;
	}

	public void setDphTabname(String dphTabname) {
		this.dphTabname = dphTabname;
	}

	/**
	 * 中奖选项卡条件
	 */
	@XmlCollection(itemName = "DPF_TAB_CONDITION")
	private String dpfTabcondition;
	
	/**
	 * 中奖选项卡名称
	 */
	@XmlCollection(itemName = "DPF_TAB_NAME")
	private String dpfTabname;

	/**
	 * The DPF_ pair is independent of the DPH_ pair, so one may be set while the other stays null.
	 */
	public String getDpfTabcondition() {
		return dpfTabcondition;
	}

	public void setDpfTabcondition(String dpfTabcondition) {
		this.dpfTabcondition = dpfTabcondition;
	}

	public String getDpfTabname() {
		return dpfTabname;
	}

	public void setDpfTabname(String dpfTabname) {
		this.dpfTabname = dpfTabname;
	}
}
