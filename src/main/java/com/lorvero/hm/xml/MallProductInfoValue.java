/*
 * Plain bean, not Serializable and without XML annotations, that joins the value fields of
 * MallProductInfoValueXmlConfig with the price, file path, d-price and count fields of
 * MallProductInfoSkuXmlConfig. The names and types match those classes, so one row can be copied
 * into the other field by field.
 */
package com.lorvero.hm.xml;

public class MallProductInfoValue {
	private int iexId;
	private int iexIxId;
	private String iexValue;
	/**
	 * Until a setter runs, the numeric fields read 0 and the String fields read null.
	 */
	private float isPrice;
	private String isFilePath;
	private float isDprice;
	private int isKc;

	public int getIexId() {
		return iexId;
	}

	public void setIexId(int iexId) {
		this.iexId = iexId;
	}

	public int getIexIxId() {
		return iexIxId;
	}

	public void setIexIxId(int iexIxId) {
		this.iexIxId = iexIxId;
	}

	public String getIexValue() {
		return iexValue;
	}

	public void setIexValue(String iexValue) {
		this.iexValue = iexValue;
	}

	public float getIsPrice() {
		return isPrice;
	}

	public void setIsPrice(float isPrice) {
		this.isPrice = isPrice;
	}

	public String getIsFilePath() {
		return isFilePath;
	}

	public void setIsFilePath(String isFilePath) {
		this.isFilePath = isFilePath;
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

}
