/*
 * Holds one IX_ID and IX_NAME entry bound from XML, plus two fields that only setters fill: its
 * list of values and the single value currently checked.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.List;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class MallProductInfoExtXmlConfig implements Serializable{
	
	private static final long serialVersionUID = 3528663785214728205L;

	@FieldFlags(ignored = true)
	@XmlCollection(getItemName="IX_ID")
	private int ixId;
	
	@XmlCollection(getItemName="IX_NAME")
	private String ixName;
	
	/**
	 * Neither this list nor checkedValue has an XmlCollection item name, and both stay null until
	 * they are set.
	 */
	private List<MallProductInfoValueXmlConfig> infoValueList;//子分类数据
	
	/**
	 * Nothing here checks that checkedValue is an element of infoValueList; both setters store the
	 * references exactly as given.
	 */
	private MallProductInfoValueXmlConfig checkedValue;//只存当前选中数据
	
	public MallProductInfoExtXmlConfig(){
		super();
	}
  

	public int getIxId() {
		return ixId;
	}

	public void setIxId(int ixId) {
		this.ixId = ixId;
	}

	public String getIxName() {
		return ixName;
	}

	public void setIxName(String ixName) {
		this.ixName = ixName;
	}

	public List<MallProductInfoValueXmlConfig> getInfoValueList() {
		return infoValueList;
	}

	public void setInfoValueList(List<MallProductInfoValueXmlConfig> infoValueList) {
		this.infoValueList = infoValueList;
	}


	public MallProductInfoValueXmlConfig getCheckedValue() {
		return checkedValue;
	}


	public void setCheckedValue(MallProductInfoValueXmlConfig checkedValue) {
		this.checkedValue = checkedValue;
	}
}
