/*
 * Flat record for one day-product entry. @ColumnInfo gives it the type name GL_DAY_PRODUCT_LIST
 * for the toolkit's data layer, and it extends ImageXmlConfig. It gathers DPL_ listing fields, DP_
 * and IN_ item fields, BI_ business fields, colour fields and user/collect fields into one object.
 * Both DayProductListXmlConfig and DayProductDetailListXmlConfig use it as their item type.
 * Several accessors share one field: setId(String) and setInName both write inName, and
 * getType/setType and getTypeId/setTypeId all use type.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * The ColumnInfo type matches the element name from which DayProductDetailListXmlConfig binds its
 * items.
 */
@ColumnInfo(type = "GL_DAY_PRODUCT_LIST")
public class DayProductDetailXmlConfig extends ImageXmlConfig implements
Serializable {

	private static final long serialVersionUID = -3219097647282087580L;
	/**
	 * The only field marked FieldFlags(ignored = true). It is still bound from DPL_ID and returned
	 * by getId.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "DPL_ID")
	private int id;
	@XmlCollection(getItemName = "DP_ID")
	private int dpId;
	@XmlCollection(getItemName = "IN_ID")
	private int inId;
	/**
	 * Date fields such as DPL_BEGIN_DATE and DPL_END_DATE are held as java.util.Date. Turning
	 * element text into a Date is left to the XML binder.
	 */
	@XmlCollection(getItemName = "DPL_BEGIN_DATE")
	private Date beginDate;
	/**
	 * DPL_COUNT, DPL_GUESS_NUMCOUNT, DPL_GUESS_TIPCOUNT, DPL_SERVER_COUNT and DPL_SUCESS_COUNT are
	 * separate ints. This class does not derive any one of them from another.
	 */
	@XmlCollection(getItemName = "DPL_COUNT")
	private int count;
	@XmlCollection(getItemName = "DPL_CREATE_DATE")
	private Date createDate;
	@XmlCollection(getItemName = "DPL_CREATE_ID")
	private int createId;
	@XmlCollection(getItemName = "DPL_END_DATE")
	private Date endDate;
	/**
	 * Bound from DPL_GUESS_PRICE, so getPrice returns the guess price. The DPL_OLD_PRICE value is
	 * a separate field read through getDplOldPrice.
	 */
	@XmlCollection(getItemName = "DPL_GUESS_PRICE")
	private float price;
	/**
	 * Prices and deviation are floats, so a value such as 19.9 is only approximated; compare these
	 * with a tolerance rather than ==.
	 */
	@XmlCollection(getItemName = "DPL_GUESS_DEVIATION")
	private float dplGuessDeviation;
	@XmlCollection(getItemName = "DPL_GUESS_NUMCOUNT")
	private int dplGuessNumCount;
	@XmlCollection(getItemName = "DPL_GUESS_TIPCOUNT")
	private int dplGuessTipCount;
	/**
	 * Codes such as DPL_LOTTERY_TYPE, DPL_NEED_LOGIN and DPL_STATUS are kept as plain ints.
	 * Nothing in this class gives their values a meaning.
	 */
	@XmlCollection(getItemName = "DPL_LOTTERY_TYPE")
	private int lotteryType;
	@XmlCollection(getItemName = "DPL_NEED_LOGIN")
	private int needLogin;
	@XmlCollection(getItemName = "DPL_OLD_PRICE")
	private float dplOldPrice;
	@XmlCollection(getItemName = "DPL_SERVER_COUNT")
	private int dplServerCount;
	@XmlCollection(getItemName = "DPL_STATUS")
	private int status;
	@XmlCollection(getItemName = "DPL_SUBTITLE")
	private String dplSubTitle;
	@XmlCollection(getItemName = "DPL_SUCESS_COUNT")
	private int dplSucessCount;
	@XmlCollection(getItemName = "DPL_TITLE")
	private String dplTitle;
	@XmlCollection(getItemName = "DPL_UPDATE_DATE")
	private Date dplUpdateDate;
	@XmlCollection(getItemName = "DPL_UPDATE_ID")
	private int dplUpdateId;
	@XmlCollection(getItemName = "DPL_HISTITLE")
	private String dplHisTitle;
	@XmlCollection(getItemName = "USER_ID")
	private int userId;
	/**
	 * COLLECT_DATE is held as a raw long, unlike the Date fields, so callers must convert it
	 * themselves.
	 */
	@XmlCollection(getItemName = "COLLECT_DATE")
	private long collectDate;
	/**
	 * TY_ID has two accessor pairs, getType/setType and getTypeId/setTypeId, both backed by this
	 * one field. A value written through either pair is returned by both getters.
	 */
	@XmlCollection(getItemName = "TY_ID")
	private int type;
	/**
	 * The item colour is an int, while the DPC fore and back colours are strings. The two kinds
	 * cannot be swapped without a conversion.
	 */
	@XmlCollection(getItemName = "IN_COLOR")
	private int inColor;
	@XmlCollection(getItemName = "DPC_FORE_COLOR")
	private String foreColor;
	@XmlCollection(getItemName = "DPC_BACK_COLOR")
	private String backColor;
	@XmlCollection(getItemName = "IN_NAME")
	private String inName;
	@XmlCollection(getItemName = "DP_DATE")
	private Date dpDate;
	@XmlCollection(getItemName = "IN_UPDATE_ID")
	private int inUpdateId;
	@XmlCollection(getItemName = "IN_BRANS")
	private int inBrans;
	@XmlCollection(getItemName = "IN_CODE")
	private String inCode;
	@XmlCollection(getItemName = "DPC_NAME")
	private String dpcName;
	@XmlCollection(getItemName = "DP_STATUS")
	private int dpStatus;
	/**
	 * IN_BI_ID and BI_ID go into separate fields, so both values are kept even when they differ.
	 */
	@XmlCollection(getItemName = "IN_BI_ID")
	private int inBiId;
	@XmlCollection(getItemName = "BI_ID")
	private int biId;
	@XmlCollection(getItemName = "BI_NAME")
	private String biName;
	/**
	 * BI_WAP_URL is stored in biWabUrl and read through getBiWabUrl. BI_WEB_URL is a separate
	 * field.
	 */
	@XmlCollection(getItemName = "BI_WAP_URL")
	private String biWabUrl;
	@XmlCollection(getItemName = "BI_WEB_URL")
	private String biWebUrl;
	@XmlCollection(getItemName = "IN_LINK")
	private String productLink;
	@XmlCollection(getItemName = "IN_IS_TMALL")
	private int inIsTmall;
	/**
	 * Two file paths are kept, inFilePath from IN_FILE_PATH and dplFilePath from DPL_FILE_PATH,
	 * each with its own accessors.
	 */
	@XmlCollection(getItemName = "IN_FILE_PATH")
	private String inFilePath;
	@XmlCollection(getItemName = "DPL_FILE_PATH")
	private String dplFilePath;

	public String getInFilePath() {
		return inFilePath;
	}

	public void setInFilePath(String inFilePath) {
		this.inFilePath = inFilePath;
	}

	public String getInName() {
		return inName;
	}

	// 带字符串参数的 setId 设置的是商品名称
	public void setId(String inName) {
		// setId is overloaded by parameter type: an int goes to id, and a String goes to inName.
		// So setId("5") changes inName and leaves id as it was.
		this.inName = inName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDpId() {
		return dpId;
	}

	public void setDpId(int dpId) {
		this.dpId = dpId;
	}

	public int getInId() {
		return inId;
	}

	/**
	 * The parameter is named id, but it is stored in inId, and the DPL_ID field is left unchanged.
	 */
	public void setInId(int id) {
		this.inId = id;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public int getCreateId() {
		return createId;
	}

	public void setCreateId(int createId) {
		this.createId = createId;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getDplGuessDeviation() {
		return dplGuessDeviation;
	}

	public void setDplGuessDeviation(float dplGuessDeviation) {
		this.dplGuessDeviation = dplGuessDeviation;
	}

	public int getDplGuessNumCount() {
		return dplGuessNumCount;
	}

	public void setDplGuessNumCount(int dplGuessNumCount) {
		this.dplGuessNumCount = dplGuessNumCount;
	}

	public int getDplGuessTipCount() {
		return dplGuessTipCount;
	}

	public void setDplGuessTipCount(int dplGuessTipCount) {
		this.dplGuessTipCount = dplGuessTipCount;
	}

	public int getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}

	public int getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}

	public float getDplOldPrice() {
		return dplOldPrice;
	}

	public void setDplOldPrice(float dplOldPrice) {
		this.dplOldPrice = dplOldPrice;
	}

	public int getDplServerCount() {
		return dplServerCount;
	}

	public void setDplServerCount(int dplServerCount) {
		this.dplServerCount = dplServerCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDplSubTitle() {
		return dplSubTitle;
	}

	public void setDplSubTitle(String dplSubTitle) {
		this.dplSubTitle = dplSubTitle;
	}

	public int getDplSucessCount() {
		return dplSucessCount;
	}

	public void setDplSucessCount(int dplSucessCount) {
		this.dplSucessCount = dplSucessCount;
	}

	public String getDplTitle() {
		return dplTitle;
	}

	public void setDplTitle(String dplTitle) {
		this.dplTitle = dplTitle;
	}

	public Date getDplUpdateDate() {
		return dplUpdateDate;
	}

	public void setDplUpdateDate(Date dplUpdateDate) {
		this.dplUpdateDate = dplUpdateDate;
	}

	public int getDplUpdateId() {
		return dplUpdateId;
	}

	public void setDplUpdateId(int dplUpdateId) {
		this.dplUpdateId = dplUpdateId;
	}

	public int getTypeId() {
		return type;
	}

	public void setTypeId(int type) {
		this.type = type;
	}

	public String getDplHisTitle() {
		return dplHisTitle;
	}

	public void setDplHisTitle(String dplHisTitle) {
		this.dplHisTitle = dplHisTitle;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getCollectDate() {
		return collectDate;
	}

	public void setCollectDate(long collectDate) {
		this.collectDate = collectDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getInColor() {
		return inColor;
	}

	public void setInColor(int inColor) {
		this.inColor = inColor;
	}

	public String getForeColor() {
		return foreColor;
	}

	public void setForeColor(String foreColor) {
		this.foreColor = foreColor;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	/**
	 * Writes the same field as setId(String), so getInName returns whichever of the two was called
	 * last.
	 */
	public void setInName(String inName) {
		this.inName = inName;
	}

	public Date getDpDate() {
		return dpDate;
	}

	public void setDpDate(Date dpDate) {
		this.dpDate = dpDate;
	}

	public int getInUpdateId() {
		return inUpdateId;
	}

	public void setInUpdateId(int inUpdateId) {
		this.inUpdateId = inUpdateId;
	}

	public int getInBrans() {
		return inBrans;
	}

	public void setInBrans(int inBrans) {
		this.inBrans = inBrans;
	}

	public String getInCode() {
		return inCode;
	}

	public void setInCode(String inCode) {
		this.inCode = inCode;
	}

	public String getDpcName() {
		return dpcName;
	}

	public void setDpcName(String dpcName) {
		this.dpcName = dpcName;
	}

	public int getDpStatus() {
		return dpStatus;
	}

	public void setDpStatus(int dpStatus) {
		this.dpStatus = dpStatus;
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

	public String getBiName() {
		return biName;
	}

	public void setBiName(String biName) {
		this.biName = biName;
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

	public String getProductLink() {
		return productLink;
	}

	public void setProductLink(String productLink) {
		this.productLink = productLink;
	}

	public int getInIsTmall() {
		return inIsTmall;
	}

	public void setInIsTmall(int inIsTmall) {
		this.inIsTmall = inIsTmall;
	}

	public String getDplFilePath() {
		return dplFilePath;
	}

	public void setDplFilePath(String dplFilePath) {
		this.dplFilePath = dplFilePath;
	}
}
