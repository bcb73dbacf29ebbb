/*
 * Serializable bean for one SKU entry of a product: two float prices, an int count and four file
 * strings (name, size, type, path), each bound to the XML element named in its @XmlCollection
 * annotation. The getters and setters store and return each field as given, with no conversion or
 * checks.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class MallProductInfoSkuXmlConfig implements Serializable {

	private static final long serialVersionUID = -3229134018980318805L;

	/**
	 * IS_PROPERTITY_KEY is the only field in this class with FieldFlags(ignored=true); the other
	 * fields carry only their XML name.
	 */
	@XmlCollection(name="IS_PROPERTITY_KEY")
	@FieldFlags(ignored=true)
	private String isPropertity;
	
	/**
	 * Both prices are float, so fractional amounts are held with float precision; an unset price
	 * reads 0.
	 */
	@XmlCollection(name="IS_D_PRICE")
	private float isDprice;
	
	@XmlCollection(name="IS_KC")
	private int isKc;
	
	@XmlCollection(name="IS_PRICE")
	private float isPrice;
	
	@XmlCollection(name="IS_FILE_NAME")
	private String isFileName;
	
	/**
	 * File size is kept as a String rather than a number, so any unit or format in the XML passes
	 * through unchanged.
	 */
	@XmlCollection(name="IS_FILE_SIZE")
	private String isFileSize;
	
	@XmlCollection(name="IS_FILE_TYPE")
	private String isFileType;
	
	@XmlCollection(name="IS_FILE_PATH")
	private String isFilePath;

	public String getIsPropertity() {
		return isPropertity;
	}

	public void setIsPropertity(String isPropertity) {
		this.isPropertity = isPropertity;
	}

	public float getIsDprice() {
		return isDprice;
	}

	public void setIsDprice(float isDprice) {
		this.isDprice = isDprice;
	}

	public int getIsKc() {
		return isKc;
	}

	public void setIsKc(int isKc) {
		this.isKc = isKc;
	}

	public float getIsPrice() {
		return isPrice;
	}

	public void setIsPrice(float isPrice) {
		this.isPrice = isPrice;
	}

	public String getIsFileName() {
		return isFileName;
	}

	public void setIsFileName(String isFileName) {
		this.isFileName = isFileName;
	}

	public String getIsFileSize() {
		return isFileSize;
	}

	public void setIsFileSize(String isFileSize) {
		this.isFileSize = isFileSize;
	}

	public String getIsFileType() {
		return isFileType;
	}

	public void setIsFileType(String isFileType) {
		this.isFileType = isFileType;
	}

	public String getIsFilePath() {
		return isFilePath;
	}

	public void setIsFilePath(String isFilePath) {
		this.isFilePath = isFilePath;
	}
}
