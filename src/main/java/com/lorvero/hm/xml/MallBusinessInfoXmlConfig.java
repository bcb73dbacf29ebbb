/*
 * Holds one merchant record whose fields are each bound to an XML item name such as BI_NAME or
 * BI_WEB_URL, with plain getters and setters that store and return values unchanged.
 * MallDetailDataXmlConfig collects these records in its B_BUSINESS_INFO list.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class MallBusinessInfoXmlConfig implements Serializable{
	
	/**
	 * Keep this value fixed: changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1033917225901323747L;

	/**
	 * Besides its BI_ID item name, the id is flagged ignored through FieldFlags, and the id field
	 * of every other record class here carries the same pair of annotations.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName="BI_ID")
	private int biId;
	
	@XmlCollection(getItemName="BI_NAME")
	private String biName;
	
	@XmlCollection(getItemName="BI_REG_DATE")
	private Date biRegDate;
	
	/**
	 * The field and its accessors all use the spelling biStaus, so getBiStaus and setBiStaus form
	 * the property bound to BI_STATUS.
	 */
	@XmlCollection(getItemName="BI_STATUS")
	private int biStaus;
	
	@XmlCollection(getItemName="BI_WEB_URL")
	private String biWebUrl;
	
	@XmlCollection(getItemName="BI_WAP_URL")
	private String biWapUrl;
	
	@XmlCollection(getItemName="IM_FILE_PATH")
	private String imFilePath;

	public MallBusinessInfoXmlConfig() {
		super();
	}

	public int getBiId() {
		return biId;
	}

	public void setBiId(int biId) {
		this.biId = biId;
	}

	public String getBiName() {
		return biName;
	}

	public void setBiName(String biName) {
		this.biName = biName;
	}

	public String getBiWebUrl() {
		return biWebUrl;
	}

	public void setBiWebUrl(String biWebUrl) {
		this.biWebUrl = biWebUrl;
	}

	public String getBiWapUrl() {
		return biWapUrl;
	}

	public void setBiWapUrl(String biWapUrl) {
		this.biWapUrl = biWapUrl;
	}

	public Date getBiRegDate() {
		return biRegDate;
	}

	public void setBiRegDate(Date biRegDate) {
		this.biRegDate = biRegDate;
	}

	public int getBiStaus() {
		return biStaus;
	}

	public void setBiStaus(int biStaus) {
		this.biStaus = biStaus;
	}

	public String getImFilePath() {
		return imFilePath;
	}

	public void setImFilePath(String imFilePath) {
		this.imFilePath = imFilePath;
	}
}
