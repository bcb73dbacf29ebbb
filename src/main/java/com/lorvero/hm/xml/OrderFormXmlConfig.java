/*
 * Serializable bean for one order row, built on ImageXmlConfig, with fields bound to XML names.
 * OF_* fields describe the order itself: code, type, dates, shipping details, note and status.
 * BI_* fields hold the business name and URLs, IN_* fields the item, and DPL_* fields a title and
 * two prices. Accessors store and return fields as given. The accessors for the DPL fields, inLink
 * and the IN_IS flag are not final, so a subclass can override them; all the others are final.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class OrderFormXmlConfig extends ImageXmlConfig implements Serializable{

	private static final long serialVersionUID = -8330582155054591634L;

	/**
	 * OF_ID is the only field here flagged ignored=true; every other field is bound by name only.
	 */
	@XmlCollection(name="OF_ID")
	@FieldFlags(ignored=true)
	private int id;
	
	/**
	 * The order code is a long, while the other ids are int, so codes larger than the int range
	 * still fit.
	 */
	@XmlCollection(name="OF_CODE")
	private long code;
	
	@XmlCollection(name="DI_ID")
	private int diId;
	
	@XmlCollection(name="IN_ID")
	private int inId;
	
	@XmlCollection(name="IN_NAME")
	private String inName;
	
	@XmlCollection(name="US_ID")
	private int usId;
	
	@XmlCollection(name="OF_TYPE")
	private int type;
	
	/**
	 * The three dates are java.util.Date objects, and getters return the stored object itself. A
	 * caller that changes a returned Date also changes this bean.
	 */
	@XmlCollection(name="OF_ORDER_DATE")
	private Date orderDate;
	
	@XmlCollection(name="OF_SEND_DATE")
	private Date sendDate;
	
	@XmlCollection(name="OF_SEND_CPY_CODE")
	private String sendCpyCode;
	
	@XmlCollection(name="OF_SEND_CPY")
	private String sendCpy;
	
	@XmlCollection(name="OF_SEND_TEL")
	private String sendTel;
	
	@XmlCollection(name="OF_SEND_CODE")
	private String sendCode;
	
	@XmlCollection(name="OF_NOTE")
	private String note;
	
	/**
	 * The status is kept twice, as an int code and as a display name in OF_STATUS_NAME. Nothing
	 * here keeps the two in step.
	 */
	@XmlCollection(name="OF_STATUS")
	private int status;
	
	@XmlCollection(name="OF_STATUS_NAME")
	private String statusName;
	
	@XmlCollection(name="OF_CREATE_DATE")
	private Date createDate;
	
	@XmlCollection(name="BI_ID")
	private int biId;
	
	@XmlCollection(name="BI_NAME")
	private String biName;
	
	/**
	 * Web and WAP URLs are plain Strings and are stored without validation.
	 */
	@XmlCollection(name="BI_WEB_URL")
	private String webUrl;
	
	@XmlCollection(name="BI_WAP_URL")
	private String wapUrl;
	
	@XmlCollection(name="IN_LINK")
	private String inLink;
	
	/**
	 * This flag is an int, not a boolean, so any integer the XML holds is kept.
	 */
	@XmlCollection(name="IN_IS_TMALL")
	private int inIsTmall;
	
	@XmlCollection(name="DPL_TITLE")
	private String title;
	
	/**
	 * DPL_OLD_PRICE binds to the field named price, so getPrice returns the old price; the guess
	 * price is a separate float.
	 */
	@XmlCollection(name="DPL_OLD_PRICE")
	private float price;
	
	@XmlCollection(name="DPL_GUESS_PRICE")
	private float guessPrice;
	
	@XmlCollection(name="DPL_ID")
	private int dplId;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getGuessPrice() {
		return guessPrice;
	}

	public void setGuessPrice(float guessPrice) {
		this.guessPrice = guessPrice;
	}

	public int getDplId() {
		return dplId;
	}

	public void setDplId(int dplId) {
		this.dplId = dplId;
	}

	/**
	 * From here to getWapUrl the accessors are final, and subclasses cannot override them.
	 */
	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getDiId() {
		return diId;
	}

	public final void setDiId(int diId) {
		this.diId = diId;
	}

	public final int getInId() {
		return inId;
	}

	public final void setInId(int inId) {
		this.inId = inId;
	}

	public final String getInName() {
		return inName;
	}

	public final void setInName(String inName) {
		this.inName = inName;
	}

	public final int getUsId() {
		return usId;
	}

	public final void setUsId(int usId) {
		this.usId = usId;
	}

	public final long getCode() {
		return code;
	}

	public final void setCode(long code) {
		this.code = code;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final Date getOrderDate() {
		return orderDate;
	}

	public final void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public final Date getSendDate() {
		return sendDate;
	}

	public final void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public final String getSendCpyCode() {
		return sendCpyCode;
	}

	public final void setSendCpyCode(String sendCpyCode) {
		this.sendCpyCode = sendCpyCode;
	}

	public final String getSendCpy() {
		return sendCpy;
	}

	public final void setSendCpy(String sendCpy) {
		this.sendCpy = sendCpy;
	}

	public final String getSendTel() {
		return sendTel;
	}

	public final void setSendTel(String sendTel) {
		this.sendTel = sendTel;
	}

	public final String getSendCode() {
		return sendCode;
	}

	public final void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getStatusName() {
		return statusName;
	}

	public final void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public final Date getCreateDate() {
		return createDate;
	}

	public final void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public final int getBiId() {
		return biId;
	}

	public final void setBiId(int biId) {
		this.biId = biId;
	}

	public final String getBiName() {
		return biName;
	}

	public final void setBiName(String biName) {
		this.biName = biName;
	}

	public final String getWebUrl() {
		return webUrl;
	}

	public final void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public final String getWapUrl() {
		return wapUrl;
	}

	public final void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getInLink() {
		return inLink;
	}

	public void setInLink(String inLink) {
		this.inLink = inLink;
	}

	public int getInIsTmall() {
		return inIsTmall;
	}

	public void setInIsTmall(int inIsTmall) {
		this.inIsTmall = inIsTmall;
	}
}
