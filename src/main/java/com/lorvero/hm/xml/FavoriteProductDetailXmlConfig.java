/*
 * Holds one favorite product listing as flat fields, each bound to the XML item named in its
 * annotation, on top of whatever ImageXmlConfig supplies. Every accessor reads or writes one field
 * directly, with no checks or conversion. Two fields have two accessor pairs each: the guess price
 * through getDplGuessprice and getDplGuesspricee, and the type through getTypeId and getType, so a
 * write through one pair shows up through the other.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

@ColumnInfo(type = "FAVORITE_PRODUCT_LIST")
public class FavoriteProductDetailXmlConfig extends ImageXmlConfig implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable across builds as long as the
	 * field layout stays compatible; change it when fields are removed or retyped.
	 */
	private static final long serialVersionUID = -7422023423118594293L;

	/**
	 * Unlike the other fields, dplId carries FieldFlags with ignored set in addition to its DPL_ID
	 * binding, the same pairing used on the id fields of the round detail and winner classes.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "DPL_ID")
	private int dplId;
	
	/**
	 * 商品ID(DP_ID)
	 */
	@XmlCollection(getItemName = "DP_ID")
	private int dpId;

	/**
	 * 委托ID(IN_ID)
	 */
	@XmlCollection(getItemName = "IN_ID") 
	private String inId;
	
	/**
	 * 委托名称
	 */
	@XmlCollection(getItemName = "IN_NAME")
	private String inName;

	/**
	 * 开始日期(DPL_BEGIN_DATE)
	 */
	@XmlCollection(getItemName = "DPL_BEGIN_DATE")
	private Date beginDate;
	/**
	 * 上架数量(DPL_COUNT)
	 */
	@XmlCollection(getItemName = "DPL_COUNT")
	private int count;
	/**
	 * 创建日期(DPL_CREATE_DATE)
	 */
	@XmlCollection(getItemName = "DPL_CREATE_DATE")
	private Date createDate;

	/**
	 * 创建人ID(DPL_CREATE_ID)
	 */
	@XmlCollection(getItemName = "DPL_CREATE_ID")
	private int createId;

	/**
	 * 结束日期(DPL_END_DATE)
	 */

	@XmlCollection(getItemName = "DPL_END_DATE")
	private Date endDate;
	/**
	 * 新十进制数据
	 */
	@XmlCollection(getItemName = "DPL_GUESS_PRICE")
	private float dplGuessprice;
	
	/**
	* 竞猜偏离点
	* */
	@XmlCollection(getItemName="DPL_GUESS_DEVIATION")
	private float dplGuessDeviation;
	
	/**
	 * 竞猜数字个数
	 * */
	@XmlCollection(getItemName="DPL_GUESS_NUMCOUNT")
	private int dplGuessNumCount;
	
	/**
	 * 竞猜提示个数
	* */
	@XmlCollection(getItemName="DPL_GUESS_TIPCOUNT")
	private int dplGuessTipCount;
	
	/**
	 * 彩票种类
	 * */
	@XmlCollection(getItemName="DPL_LOTTERY_TYPE")
	private int lotteryType;
	
	/**
	 * 登录标志
	 * */
	@XmlCollection(getItemName="DPL_NEED_LOGIN")
	private int needLogin;
	
	/**
	 * 历史标题
	 * */
	@XmlCollection(getItemName="DPL_HISTITLE")
	private String dplHistitle;
	
	/**
	 * 老十进制数据
	 * */
	@XmlCollection(getItemName="DPL_OLD_PRICE")
	private float dplOldPrice;
	
	/**
	 * 服务器购买人数
	 * */
	@XmlCollection(getItemName="DPL_SERVER_COUNT")
	private int dplServerCount;
	
	/**
	 * 状态
	 * */
	@XmlCollection(getItemName="DPL_STATUS")
	private int status;
	
	/**
	 * 子标题
	 * */
	@XmlCollection(getItemName="DPL_SUBTITLE")
	private String dplSubTitle;
	/**
	 * 交易数量
	 * */
	@XmlCollection(getItemName="DPL_SUCESS_COUNT")
	private int dplSucessCount;
	
	/**
	 * 标题
	 * */
	@XmlCollection(getItemName="DPL_TITLE")
	private String  dplTitle;
	
	/**
	 * 更新时间
	 * */
	@XmlCollection(getItemName="DPL_UPDATE_DATE")
	private Date dplUpdateDate;

	/**
	 * 更新人
	 * */
	@XmlCollection(getItemName="DPL_UPDATE_ID")
	private int dplUpdateId;
	
	/**
	 * 委托类型
	 * */
	@XmlCollection(getItemName="TY_ID")
	private int type;


	/**
	 * Leaves the numeric fields at 0 or 0.0f and the String and Date fields null until they are
	 * set.
	 */
	public FavoriteProductDetailXmlConfig() {
		super();
	}
	
	/**
	 * @return the dplId
	 */
	public int getDplId() {
		return dplId;
	}

	/**
	 * @param dplId
	 *            the dplId to set
	 */
	public void setDplId(int dplId) {
		this.dplId = dplId;
	}
	
	/**
	 * @return the inName
	 */
	public String getInName() {
		return inName;
	}

	/**
	 * @param inName
	 *            the inName to set
	 */
	public void setId(String inName) {
		this.inName = inName;
	}

	/**
	 * @return the dpId
	 */
	public int getDpId() {
		return dpId;
	}

	/**
	 * @param dpId
	 *            the dpId to set
	 */
	public void setDpId(int dpId) {
		this.dpId = dpId;
	}

	/**
	 * @return the inId
	 */
	public String getInId() {
		// inId is a String while dpId is an int, so an IN_ID value keeps leading zeros or
		// non-digit text; for example 007 stays 007 rather than becoming 7.
		return inId;
	}

	/**
	 * @param inId
	 *            the inId to set
	 */
	public void setInId(String inId) {
		this.inId = inId;
	}

	/**
	 * @return the beginDate
	 */
	public Date getBeginDate() {
		// Returns the stored Date itself, so a caller that changes it changes this object too; the
		// same holds for every Date getter here.
		return beginDate ;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(Date beginDate) {
		// Keeps the caller's Date reference rather than a copy, so later changes to that Date show
		// up here.
		this.beginDate = beginDate;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the createId
	 */
	public int getCreateId() {
		return createId;
	}

	/**
	 * @param createId
	 *            the createId to set
	 */
	public void setCreateId(int createId) {
		this.createId = createId;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate ;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * This pair and getDplGuesspricee/setDplGuesspricee share dplGuessprice, bound to
	 * DPL_GUESS_PRICE; for example, setDplGuesspricee(12.5f) makes getDplGuessprice() return
	 * 12.5f.
	 */
	public float getDplGuessprice() {
		return dplGuessprice;
	}

	public void setDplGuessprice(float dplGuessprice) {
		this.dplGuessprice = dplGuessprice;
	}
	
	/**
	 * 十进制猜价
	* @return
	*/
	public float getDplGuesspricee() {
		return dplGuessprice;
	}

	/**
	 * 十进制猜价
	* @param dplGuessprice
	*/
	public void setDplGuesspricee(float dplGuessprice) {
		this.dplGuessprice = dplGuessprice;
	}
	/**
	 * The prices and the deviation are floats, which hold about seven significant digits, so a
	 * decimal like 0.1 is stored only approximately and exact == comparisons can fail.
	 */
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

	/**
	 * lotteryType is a bare int code; this class defines no values for it and accepts any int.
	 */
	public int getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
	}
	
	
	public String getDplHistitle() {
		return dplHistitle;
	}

	public void setDplHistitle(String dplHistitle) {
		this.dplHistitle = dplHistitle;
	}

	/**
	 * needLogin is an int rather than a boolean, so nothing here limits it to 0 or 1; callers
	 * decide which values mean that login is needed.
	 */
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

	/**
	 * Any int is accepted as status; no status values are defined in this class.
	 */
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

	/**
	 * The bound item name is spelled DPL_SUCESS_COUNT, so the annotation string must keep that
	 * spelling even if the field is renamed.
	 */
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

	/**
	 * @return the type
	 */
	public int getTypeId() {
		// getTypeId/setTypeId and getType/setType both reach type, bound to TY_ID; setTypeId(3)
		// makes getType() return 3.
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setTypeId(int type) {
		this.type = type;
	}
	
	
	/**
	 * @param inName
	 *            the inName to set
	 */
	public void setInName(String inName) {
		// Writes inName, the value bound to IN_NAME and read back by getInName.
		this.inName = inName;
	}

	/**
	 * 委托类型
	* @return the type
	*/
	public int getType() {
		return type;
	}

	/**
	 * 委托类型
	* @param type
	*/
	public void setType(int type) {
		this.type = type;
	}
}
