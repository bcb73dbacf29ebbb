/*
 * Holds one order row that combines order fields (OF_*) with product (IN_*), user (US_*), merchant
 * (BI_*), image (IM_*) and DPL_* fields, each bound to an XML item name through XmlCollection.
 * Money and point amounts are floats, and dates are java.util.Date. Every accessor stores or
 * returns its field directly, with no checks. MallOrderFormDataXmlConfig lists these rows under
 * PRODUCT_ORDER_FORM.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class MallOrderFormXmlConfig implements Serializable{
	
	/**
	 * Keep this fixed: changing it makes previously serialized orders fail to deserialize.
	 */
	private static final long serialVersionUID = 5972383275212585948L;
	
	/**
	 * The row number is a long and is kept separately from the OF_ID key below.
	 */
	@XmlCollection(getItemName="ROW")
	private long row;
	
	/**
	 * The order id carries the ignored flag, as the id fields of the other record classes do.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName="OF_ID")
	private int ofId;
	
	@XmlCollection(getItemName="IN_ID")
	private int inId;
	
	@XmlCollection(getItemName="US_ID")
	private int usId;
	
	@XmlCollection(getItemName="OF_TYPE")
	private int ofType;
	
	@XmlCollection(getItemName="OF_STATUS")
	private int ofStatus;
	
	/**
	 * getOfCreateDate and getOfAlipayDate return the stored Date objects themselves, so a caller
	 * that calls setTime on a returned date also changes this record.
	 */
	@XmlCollection(getItemName="OF_CREATE_DATE")
	private Date ofCreateDate;
	
	@XmlCollection(getItemName="OF_CREATE_ID")
	private int ofCreateId;
	
	@XmlCollection(getItemName="OF_PRICE")
	private float ofPrice;
	
	@XmlCollection(getItemName="US_LOGIN_NAME")
	private String usLoginName;
	
	@XmlCollection(getItemName="OF_STATUS_NAME")
	private String ofStatusName;
	
	/**
	 * Bound to IM_FILE_SIZE as a long, whereas MallDetailXmlConfig and MallImageXmlConfig hold the
	 * same item as a String. The item therefore has to arrive here as a whole number.
	 */
	@XmlCollection(getItemName="IM_FILE_SIZE")
	private long imFileSize;				//文件大小
	
	@XmlCollection(getItemName="IM_FILE_NAME")//文件名称
	private String imFileName;				
	
	@XmlCollection(getItemName="IM_FILE_PATH")//文件路径
	private String imFilePath;	
	
	@XmlCollection(getItemName="IN_NAME")
	private String inName;
	
	/**
	 * IN_STATUS is text here but an int in MallDetailXmlConfig, so a value cannot pass between the
	 * two classes without conversion.
	 */
	@XmlCollection(getItemName="IN_STATUS")
	private String inStatus;
	
	@XmlCollection(getItemName="BI_NAME")
	private String biName;
	
	/**
	 * IN_BI_ID and BI_ID are bound separately, and nothing here keeps the product's merchant id
	 * equal to the merchant record's id.
	 */
	@XmlCollection(getItemName="IN_BI_ID")
	private int inBiId;
	
	@XmlCollection(getItemName="BI_ID")
	private int biId;
	
	/**
	 * The field and its accessors use the spelling biWabUrl, yet the field is bound to BI_WAP_URL.
	 */
	@XmlCollection(getItemName="BI_WAP_URL")
	private String biWabUrl;
	
	@XmlCollection(getItemName="BI_WEB_URL")
	private String  biWebUrl;
	
	@XmlCollection(getItemName="IN_LINK")
	private String inLink;
	
	@XmlCollection(getItemName="DPL_ID")
	private int dplId;
	
	/**
	 * The old price is an int, while DPL_GUESS_PRICE below is a float, so this field cannot hold a
	 * fractional part.
	 */
	@XmlCollection(getItemName="DPL_OLD_PRICE")
	private int dplOldPrice;
	
	@XmlCollection(getItemName="DPL_TITLE")
	private String dplTitle;
	
	/**
	 * This field is bound to DPL_GUESS_PRICE, but its accessors are named getDplPrice and
	 * setDplPrice.
	 */
	@XmlCollection(getItemName="DPL_GUESS_PRICE")
	private float dplPrice;//猜价 价格
	
	@XmlCollection(getItemName="IN_IS_TMALL")
	private int inIsTmall;
	
	
	@XmlCollection(getItemName="DPLD_ID")
	private int dpldId;//订单和猜价关联表 ID
	
	@XmlCollection(getItemName="OF_ALIPAY_DATE")
	private Date ofAlipayDate;//支付时间
	
	/**
	 * OF_SKUS and OF_SKUS_NAME are stored independently, and neither is derived from the other
	 * here.
	 */
	@XmlCollection(getItemName="OF_SKUS")
	private String ofSkus;//属性
	
	@XmlCollection(getItemName="OF_SKUS_NAME")
	private String ofSkusName;//外码字符串属性描述
	
	@XmlCollection(getItemName="OF_COUNT")
	private int ofCount;//购买数量
	
	/**
	 * OF_FEN, OF_FEN_MONEY and OF_MONEY are separate floats, and no code here checks that they add
	 * up to OF_PRICE or to any other total.
	 */
	@XmlCollection(getItemName="OF_FEN")
	private float ofFen;//可用积分
	
	@XmlCollection(getItemName="OF_FEN_MONEY")
	private float ofFenMoney;//价值
	
	@XmlCollection(getItemName="OF_MONEY")
	private float ofMoney;//实付余额
	
	@XmlCollection(getItemName="OF_BUY_REMARK")
	private String ofBuyRemark;
	
	@XmlCollection(getItemName="OF_CODE")
	private String ofCode;//支付宝交易号
	
	/**
	 * Strings and dates start as null and numbers as 0 until they are set.
	 */
	public MallOrderFormXmlConfig(){
		super();
	}
  

	public int getOfId() {
		return ofId;
	}

	/**
	 * The accessors do not follow field order; for example, getRow and setRow sit between the
	 * OF_ID pair.
	 */
	public long getRow() {
		return row;
	}


	public void setRow(long row) {
		this.row = row;
	}


	public void setOfId(int ofId) {
		this.ofId = ofId;
	}

	public int getInId() {
		return inId;
	}

	public void setInId(int inId) {
		this.inId = inId;
	}

	public int getUsId() {
		return usId;
	}

	public void setUsId(int usId) {
		this.usId = usId;
	}

	public int getOfType() {
		return ofType;
	}

	public void setOfType(int ofType) {
		this.ofType = ofType;
	}

	public int getOfStatus() {
		return ofStatus;
	}

	public void setOfStatus(int ofStatus) {
		this.ofStatus = ofStatus;
	}

	public Date getOfCreateDate() {
		return ofCreateDate;
	}

	public void setOfCreateDate(Date ofCreateDate) {
		this.ofCreateDate = ofCreateDate;
	}

	public int getOfCreateId() {
		return ofCreateId;
	}

	public void setOfCreateId(int ofCreateId) {
		this.ofCreateId = ofCreateId;
	}	

	public String getUsLoginName() {
		return usLoginName;
	}

	public void setUsLoginName(String usLoginName) {
		this.usLoginName = usLoginName;
	}

	public String getImFileName() {
		return imFileName;
	}

	public void setImFileName(String imFileName) {
		this.imFileName = imFileName;
	}

	public String getImFilePath() {
		return imFilePath;
	}

	public void setImFilePath(String imFilePath) {
		this.imFilePath = imFilePath;
	}

	public long getImFileSize() {
		return imFileSize;
	}

	public void setImFileSize(long imFileSize) {
		this.imFileSize = imFileSize;
	}

	public String getInName() {
		return inName;
	}

	public void setInName(String inName) {
		this.inName = inName;
	}

	public String getInStatus() {
		return inStatus;
	}

	public void setInStatus(String inStatus) {
		this.inStatus = inStatus;
	}

	public String getOfStatusName() {
		return ofStatusName;
	}

	public void setOfStatusName(String ofStatusName) {
		this.ofStatusName = ofStatusName;
	}

	public String getBiName() {
		return biName;
	}

	public void setBiName(String biName) {
		this.biName = biName;
	}

	public int getInBiId() {
		return inBiId;
	}

	public void setInBiId(int inBiId) {
		this.inBiId = inBiId;
	}

	public int getBiId() {
		return biId;
	}

	public void setBiId(int biId) {
		this.biId = biId;
	}

	public String getBiWabUrl() {
		return biWabUrl;
	}

	public void setBiWabUrl(String biWabUrl) {
		this.biWabUrl = biWabUrl;
	}

	public String getBiWebUrl() {
		return biWebUrl;
	}

	public void setBiWebUrl(String biWebUrl) {
		this.biWebUrl = biWebUrl;
	}

	public String getInLink() {
		return inLink;
	}

	public void setInLink(String inLink) {
		this.inLink = inLink;
	}

	public int getDplId() {
		return dplId;
	}

	public void setDplId(int dplId) {
		this.dplId = dplId;
	}

	public int getDplOldPrice() {
		return dplOldPrice;
	}

	public void setDplOldPrice(int dplOldPrice) {
		this.dplOldPrice = dplOldPrice;
	}
	
	public String getDplTitle() {
		return dplTitle;
	}

	public void setDplTitle(String dplTitle) {
		this.dplTitle = dplTitle;
	}
	
	public float getDplPrice() {
		return dplPrice;
	}

	public void setDplPrice(float dplPrice) {
		this.dplPrice = dplPrice;
	}

	public int getInIsTmall() {
		return inIsTmall;
	}

	public void setInIsTmall(int inIsTmall) {
		this.inIsTmall = inIsTmall;
	}

	public int getDpldId() {
		return dpldId;
	}

	public void setDpldId(int dpldId) {
		this.dpldId = dpldId;
	}

	public Date getOfAlipayDate() {
		return ofAlipayDate;
	}

	public void setOfAlipayDate(Date ofAlipayDate) {
		this.ofAlipayDate = ofAlipayDate;
	}

	public String getOfSkus() {
		return ofSkus;
	}

	public void setOfSkus(String ofSkus) {
		this.ofSkus = ofSkus;
	}

	public String getOfSkusName() {
		return ofSkusName;
	}

	public void setOfSkusName(String ofSkusName) {
		this.ofSkusName = ofSkusName;
	}

	public int getOfCount() {
		return ofCount;
	}

	public void setOfCount(int ofCount) {
		this.ofCount = ofCount;
	}

	public float getOfFen() {
		return ofFen;
	}

	public void setOfFen(float ofFen) {
		this.ofFen = ofFen;
	}

	public float getOfFenMoney() {
		return ofFenMoney;
	}

	public void setOfFenMoney(float ofFenMoney) {
		this.ofFenMoney = ofFenMoney;
	}

	public float getOfMoney() {
		return ofMoney;
	}

	public void setOfMoney(float ofMoney) {
		this.ofMoney = ofMoney;
	}

	public String getOfBuyRemark() {
		return ofBuyRemark;
	}

	public void setOfBuyRemark(String ofBuyRemark) {
		this.ofBuyRemark = ofBuyRemark;
	}

	public String getOfCode() {
		return ofCode;
	}

	public void setOfCode(String ofCode) {
		this.ofCode = ofCode;
	}

	/**
	 * The float is returned exactly as stored, with no rounding to two decimals; for example,
	 * 19.99f is held as 19.9899997711181640625.
	 */
	public float getOfPrice() {
		return ofPrice;
	}

	public void setOfPrice(float ofPrice) {
		this.ofPrice = ofPrice;
	}
	
}
