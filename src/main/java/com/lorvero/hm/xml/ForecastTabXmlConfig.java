/*
 * Holds one forecast tab: a tab name and the condition string tied to it, bound from the
 * DPF_TAB_NAME and DPF_TAB_CONDITION items.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

public class ForecastTabXmlConfig implements  Serializable{
	/**
	 * An explicit serial version keeps serialized tabs compatible across builds that leave the two
	 * fields unchanged.
	 */
	private static final long serialVersionUID = -4616526214742075619L;
	/**
	 * tab和标题之间的关联
	 */
	@XmlCollection(getItemName = "DPF_TAB_CONDITION")
	private String dpfTabcondition;
	/**
	 * tab的标题
	 */
	@XmlCollection(getItemName = "DPF_TAB_NAME")
	private String dpfTabname;

	public ForecastTabXmlConfig() {
		super();
	}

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
