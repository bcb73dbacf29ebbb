/*
 * Binds one PRODUCT_INFO record from XML onto a BusinessInfoXmlConfig subtype, turning the IN_ and
 * TY_ items into fields with getters and setters. The id and name accessors override the parent's,
 * so code that works through BusinessInfoXmlConfig reads IN_ID and IN_NAME from this class.
 * ColumnInfo type PRODUCT_INFO tags the class for the toolkit, and it is Serializable with a fixed
 * serialVersionUID.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

@ColumnInfo(type = "PRODUCT_INFO")
public class ProductInfoXmlConfig extends BusinessInfoXmlConfig implements
		Serializable {

	/**
	 * Fixed serialization identifier. Adding or changing fields without care can still break
	 * deserialization of stored instances.
	 */
	private static final long serialVersionUID = 3635599771599127165L;

	/**
	 * Holds IN_ID, is marked FieldFlags ignored, and is the value returned by the overriding
	 * getId.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(itemName = "IN_ID")
	private int id;

	/**
	 * 广告ID
	 */
	@XmlCollection(itemName = "IN_BI_ID")
	private int inBiId;

	/**
	 * 品牌
	 */
	@XmlCollection(itemName = "IN_BRANS")
	private int inBrans;

	/**
	 * 品牌ID名称
	 */
	@XmlCollection(itemName = "IN_BRANS_NAME")
	private String inNameBrans;
	/**
	 * 商品编码
	 */
	@XmlCollection(itemName = "IN_CODE")
	private String code;

	/**
	 * IN_FILE_NAME, IN_FILE_SIZE and IN_FILE_PATH describe one file as three separate fields.
	 * Nothing here keeps them consistent with each other.
	 */
	@XmlCollection(itemName = "IN_FILE_NAME")
	private String inFileName;

	/**
	 * The size is an int, so it cannot hold values above 2147483647, which is about 2 GiB in
	 * bytes.
	 */
	@XmlCollection(itemName = "IN_FILE_SIZE")
	private int inFileSize;

	@XmlCollection(itemName = "IN_FILE_PATH")
	private String inFilePath;
	/**
	 * 商品名称
	 */
	@XmlCollection(itemName = "IN_NAME")
	private String name;

	/**
	 * 商品上市日期
	 */
	@XmlCollection(itemName = "IN_MARKET_DATE")
	private Date marketDate;

	/**
	 * 商品型号
	 */
	@XmlCollection(itemName = "IN_MODEL")
	private String model;

	/**
	 * 商品简介
	 */
	@XmlCollection(itemName = "IN_NOTE")
	private String inNote;

	/**
	 * 商品产地
	 */
	@XmlCollection(itemName = "IN_ORIGIN")
	private String orgin;

	/**
	 * IN_STATUS is kept as a raw int, and no set of allowed values is checked here.
	 */
	@XmlCollection(itemName = "IN_STATUS")
	private int status;

	/**
	 * 商品类型ID
	 */
	@XmlCollection(itemName = "TY_ID")
	private int tyId;

	/**
	 * 商品类型名称
	 */
	@XmlCollection(itemName = "TY_ID_NAME")
	private String tyIdName;

	/**
	 * Bound to IN_LINK and stored as given, with no format check.
	 */
	@XmlCollection(itemName = "IN_LINK")
	private String productLink;

	/**
	 * Overrides the parent accessor, so callers using the BusinessInfoXmlConfig type get the IN_ID
	 * held here.
	 */
	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public int getInBiId() {
		return inBiId;
	}

	public void setInBiId(int inBiId) {
		this.inBiId = inBiId;
	}

	/**
	 * The brand is an int here. Its display text is held separately in inNameBrans from
	 * IN_BRANS_NAME.
	 */
	public int getInBrans() {
		return inBrans;
	}

	public void setInBrans(int inBrans) {
		this.inBrans = inBrans;
	}

	public String getInNameBrans() {
		return inNameBrans;
	}

	public void setInNameBrans(String inNameBrans) {
		this.inNameBrans = inNameBrans;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInFileName() {
		return inFileName;
	}

	public void setInFileName(String inFileName) {
		this.inFileName = inFileName;
	}

	public int getInFileSize() {
		return inFileSize;
	}

	public void setInFileSize(int inFileSize) {
		this.inFileSize = inFileSize;
	}

	public String getInFilePath() {
		return inFilePath;
	}

	public void setInFilePath(String inFilePath) {
		this.inFilePath = inFilePath;
	}

	/**
	 * Overrides the parent accessor, so the name seen through BusinessInfoXmlConfig is the IN_NAME
	 * value held here.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored Date reference, so a caller that mutates it changes this record's market
	 * date.
	 */
	public Date getMarketDate() {
		return marketDate;
	}

	public void setMarketDate(Date marketDate) {
		this.marketDate = marketDate;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getInNote() {
		return inNote;
	}

	public void setInNote(String inNote) {
		this.inNote = inNote;
	}

	public String getOrgin() {
		return orgin;
	}

	public void setOrgin(String orgin) {
		this.orgin = orgin;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * tyId and tyIdName come from TY_ID and TY_ID_NAME. They are set independently and never
	 * cross-checked.
	 */
	public int getTyId() {
		return tyId;
	}

	public void setTyId(int tyId) {
		this.tyId = tyId;
	}

	public String getTyIdName() {
		return tyIdName;
	}

	public void setTyIdName(String tyIdName) {
		this.tyIdName = tyIdName;
	}

	public String getProductLink() {
		return productLink;
	}

	public void setProductLink(String productLink) {
		this.productLink = productLink;
	}

}
