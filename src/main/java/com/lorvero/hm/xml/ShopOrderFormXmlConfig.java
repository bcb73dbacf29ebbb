/*
 * Holds one product order mapped from XML, extending ImageXmlConfig and implementing Serializable
 * so an instance can be written out and read back. Each private field takes its value through the
 * name in its @XmlCollection annotation. The accessors only read or replace that value, with no
 * checks, conversions or copies. The fields mix identifiers, dates, free text, counts, flags held
 * as ints and amounts held as float or double.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 产品订单的XML配置对象
 * 
 */
public class ShopOrderFormXmlConfig extends ImageXmlConfig implements Serializable{

	/**
	 * A fixed serialVersionUID keeps the stream class version stable across edits to the fields;
	 * changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8995158925895495398L;
	
	@FieldFlags(ignored = true)	
    @XmlCollection(name = "OF_ID")
    private int id;

    @XmlCollection(name = "DI_ID")
    private int diId;

    /**
     * IN_ID is kept as a String here, whereas TodayGuessTime holds its IN_ID as an int, so
     * comparing the two needs a conversion.
     */
    @XmlCollection(name = "IN_ID")
    private String inId;

    @XmlCollection(name = "IN_NAME")
    private String inName;

    @XmlCollection(name = "US_ID")
    private int usId;

    /**
     * The order code is a long, wider than the int identifiers, so values past 2,147,483,647 still
     * fit.
     */
    @XmlCollection(name = "OF_CODE")
    private long code;

    @XmlCollection(name = "OF_TYPE")
    private int type;

    /**
     * Dates are java.util.Date objects: getters return the stored instance and setters keep the
     * one passed in, so mutating either side changes this order's value.
     */
    @XmlCollection(name = "OF_ORDER_DATE")
    private Date orderDate;

    @XmlCollection(name = "OF_SEND_DATE")
    private Date sendDate;

    @XmlCollection(name = "OF_SEND_CPY")
    private String sendCpy;

    @XmlCollection(name = "OF_SEND_CPY_CODE")
    private String sendCpyCode;
    
    @XmlCollection(name = "OF_SEND_TEL")
    private String sendTel;

    @XmlCollection(name = "OF_SEND_CODE")
    private String sendCode;

    @XmlCollection(name = "OF_NOTE")
    private String note;
    
    @XmlCollection(name = "OF_BUY_REMARK")
    private String buyRemark;

    /**
     * status is a bare int and statusName a separate string; nothing here derives one from the
     * other, so they must be set together to stay consistent.
     */
    @XmlCollection(name = "OF_STATUS")
    private int status;

    @XmlCollection(name = "OF_STATUS_NAME")
    private String statusName;

    @XmlCollection(name = "OF_CREATE_DATE")
    private Date createDate;

    @XmlCollection(name = "BI_ID")
    private int biId;

    @XmlCollection(name = "BI_NAME")
    private String biName;

    /**
     * Both URLs are plain strings stored as given; nothing here checks their form.
     */
    @XmlCollection(name = "BI_WEB_URL")
    private String webUrl;

    @XmlCollection(name = "BI_WAP_URL")
    private String wapUrl;
    
    @XmlCollection(name = "DPL_TITLE")
    private String title;

    @XmlCollection(name = "IN_LINK")
    private String inLink;
    
    /**
     * Held as an int, not a boolean, so callers compare it to a number.
     */
    @XmlCollection(name = "IN_IS_TMALL")
    private int inIsTmall;
    
    /**
     * Prices are floats while the money fields below are doubles, so mixing them widens float to
     * double; for example, 0.1f becomes 0.10000000149011612 and does not equal 0.1.
     */
    @XmlCollection(name = "DPL_OLD_PRICE")
    private float price;
    
    @XmlCollection(name = "DPL_GUESS_PRICE")
    private float guessPrice;
    
    @XmlCollection(name = "DPL_ID")
    private int dplId;
    
    @XmlCollection(name = "OF_ALIPAY_DATE")
    private Date alipayDate;
    
    @XmlCollection(name = "OF_SKUS")
    private String skus;
    
    @XmlCollection(name = "OF_SKUS_NAME")
    private String skusName;
    
    /**
     * Primitive numeric fields read 0 until set, so an order never given a count reports 0 rather
     * than null.
     */
    @XmlCollection(name = "OF_COUNT")
    private int ofCount;    

    /**
     * fenMoney, fen and ofMoney are doubles, and none is computed from another here, so each must
     * be supplied separately.
     */
    @XmlCollection(name = "OF_FEN_MONEY")
    private double fenMoney;

    @XmlCollection(name = "OF_FEN")
    private double fen;
    
    @XmlCollection(name = "OF_MONEY")
    private double ofMoney;
    
    /**
     * Another int flag; like inIsTmall, it is compared as a number.
     */
    @XmlCollection(name = "IS_USE_FEN")
    private int isUseFen;

    /**
     * ofPrice is a float kept apart from price and guessPrice; the class does not relate the
     * three.
     */
    @XmlCollection(name = "OF_PRICE")
    private float ofPrice;
    
    /**
     * These first accessors are non-final, unlike the final run from getId to getWapUrl, so a
     * subclass may override them.
     */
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
	 * Final accessors cannot be overridden by a subclass of this order type.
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

	public final String getInId() {
		return inId;
	}

	public final void setInId(String inId) {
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

	/**
	 * Returns the primitive long, so an unset code reads 0.
	 */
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

	public String getInLink()
    {
        return inLink;
    }

    public void setInLink(String inLink)
    {
        this.inLink = inLink;
    }

    public int getInIsTmall()
    {
        return inIsTmall;
    }

    public void setInIsTmall(int inIsTmall)
    {
        this.inIsTmall = inIsTmall;
    }

    public Date getAlipayDate()
    {
        return alipayDate;
    }

    public void setAlipayDate(Date alipayDate)
    {
        this.alipayDate = alipayDate;
    }

    public String getSkus()
    {
        return skus;
    }

    public void setSkus(String skus)
    {
        this.skus = skus;
    }

    public String getSkusName()
    {
        return skusName;
    }

    public void setSkusName(String skusName)
    {
        this.skusName = skusName;
    }    
    
    public int getOfCount() {
        return ofCount;
    }

    public void setOfCount(int ofCount) {
        this.ofCount = ofCount;
    }

    public double getFenMoney() {
        return fenMoney;
    }

    public void setFenMoney(double fenMoney) {
        this.fenMoney = fenMoney;
    }

    public double getFen() {
        return fen;
    }

    public void setFen(double fen) {
        this.fen = fen;
    }

    public double getOfMoney() {
        return ofMoney;
    }

    public void setOfMoney(double ofMoney) {
        this.ofMoney = ofMoney;
    }

    public String getBuyRemark() {
        return buyRemark;
    }

    public void setBuyRemark(String buyRemark) {
        this.buyRemark = buyRemark;
    }

    public int getIsUseFen() {
        return isUseFen;
    }

    public void setIsUseFen(int isUseFen) {
        this.isUseFen = isUseFen;
    }

    public float getOfPrice() {
        return ofPrice;
    }

    public void setOfPrice(float ofPrice) {
        this.ofPrice = ofPrice;
    }

}
