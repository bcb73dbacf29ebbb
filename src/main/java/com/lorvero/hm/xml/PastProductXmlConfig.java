/*
 * Holds one row of a past-product listing read from XML. Each private field carries an
 * XmlCollection annotation naming the XML item it maps to, and each field has a getter and setter
 * that store and return the value exactly as given, with no checks. Numeric fields stay 0 and
 * String and Date fields stay null until they are set. The class is Serializable, so its field set
 * together with serialVersionUID decides whether stored instances can be read back.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class PastProductXmlConfig implements Serializable {

	/**
	 * Fixed serialization identifier; if it changes, instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8137637706922701537L;

	/**
	 * Bound to the ROW item. No range is enforced, so it holds whatever value the XML or setRow
	 * supplies.
	 */
	@XmlCollection(itemName = "ROW")
	private int row;

	/***
	 * 产品图片路径
	 */
	@XmlCollection(itemName = "BI_IM_FILE_PATH")
	private String image;

	/***
	 * 类型ID
	 */
	@XmlCollection(itemName = "TY_ID")
	private int type;

	/**
	 * 商品标题
	 */

	@XmlCollection(itemName = "DPL_HISTITLE")
	private String title;

	/**
	 * 机会旧价
	 */
	@XmlCollection(itemName = "DPL_OLD_PRICE")
	private float oldPrice;

	/**
	 * 机会预计销售价	
	 */

	@XmlCollection(itemName = "DPL_GUESS_PRICE")
	private float dplguessPrice;

	/**
	 * A float, so a price such as 19.99 is held as the nearest binary float rather than exactly.
	 * Sums of many prices can drift in the last digits.
	 */
	public float getDplguessPrice() {
		return dplguessPrice;
	}

	public void setDplguessPrice(float dplguessPrice) {
		this.dplguessPrice = dplguessPrice;
	}

	/**
	 * 机会结束时间
	 */
	@XmlCollection(itemName = "DPL_END_DATE")
	private Date endDate;

	/**
	 * 机会开始时间
	 */
	@XmlCollection(itemName = "DPL_BEGIN_DATE")
	private Date beginDate;

	/**
	 * 商品日期
	 */
	@XmlCollection(itemName = "DP_DATE")
	private Date dpDate;

	/*
	 * 机会编号
	 */
	@XmlCollection(itemName = "DPL_ID")
	private int dplId;

	/**
	 * 所属日期产品ID
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(itemName = "DP_ID")
	private int dpId;

	/**
	 * 是否为登录产品
	 */

	@XmlCollection(itemName = "DPL_NEED_LOGIN")
	private int dplneedLogin;

	/**
	 * 需竞猜数量
	 */

	@XmlCollection(itemName = "DPL_GUESS_NUMCOUNT")
	private int dplguessNumcount;

	/**
	 * 提示总数
	 */

	@XmlCollection(itemName = "DPL_GUESS_TIPCOUNT")
	private int dplguessTipcount;

	/**
	 * 商品机会当前状态
	 */
	@XmlCollection(itemName = "DPL_STATUS")
	private int dplStatus;

	/**
	 * 商品机会参与次数
	 */
	@XmlCollection(itemName = "DPL_COUNT")
	private int dplCount;

	/**
	 * 该产品猜中数量
	 */
	@XmlCollection(itemName = "DPL_SUCESS_COUNT")
	private int dplSucesscount;

	/**
	 * 商品信息ID
	 */
	@XmlCollection(itemName = "IN_ID")
	private int inId;

	/**
	 * 商品名称
	 */
	@XmlCollection(itemName = "IN_NAME")
	private String inName;

	/**
	 * 品牌
	 */
	@XmlCollection(itemName = "IN_BRANS")
	private String inBrans;

	/**
	 * 编码
	 */
	@XmlCollection(itemName = "IN_CODE")
	private String inCode;

	/**
	 * 型号
	 */

	@XmlCollection(itemName = "IN_MODEL")
	private String inModel;
	/**
	 * 更新ID
	 */
	@XmlCollection(itemName = "IN_UPDATE_ID")
	private int inUpdateid;

	/**
	 * 图片路径		
	 */
	@XmlCollection(itemName = "IM_FILE_PATH")
	private String imFilepath;

	/**
	 * 需竞猜数量
	 */
	@XmlCollection(itemName = "IN_GUESS_NUMCOUNT")
	private int inGuessnumcount;

	/**
	 * 商品日期状态
	 */
	@XmlCollection(itemName = "DP_STATUS")
	private int dpStatus;

	/**
	 * BI_ID is kept apart from inBiid, which is bound to IN_BI_ID. The class stores both and never
	 * checks that they agree.
	 */
	@XmlCollection(itemName = "BI_ID")
	private int biId;

	@XmlCollection(itemName = "BI_NAME")
	private String biName;

	/**
	 * The WAP and web addresses are two independent strings, and the class does not choose between
	 * them. Either may be null while the other is set.
	 */
	@XmlCollection(itemName = "BI_WAP_URL")
	private String biWapurl;

	@XmlCollection(itemName = "BI_WEB_URL")
	private String biWeburl;

	/**
	 * 广告ID		
	 */
	@XmlCollection(itemName = "IN_BI_ID")
	private int inBiid;

	/**
	 * 抽奖类型
	 */
	@XmlCollection(itemName = "DPL_LOTTERY_TYPE")
	private int dplLotterytype;

	/**
	 * 广告图片路径
	 */
	@XmlCollection(itemName = "BI_IM_FILE_PATH")
	private String biImfilepath;

	/**
	 * 商品标题
	 */
	@XmlCollection(itemName = "DPL_TITLE")
	private String dplTitle;

	/**
	 * 产品副标题
	 */
	@XmlCollection(itemName = "DPL_SUBTITLE")
	private String dplSubtitle;

	/**
	 * 产品HIS副标题
	 */
	@XmlCollection(itemName = "DPL_HISTITLE")
	private String dplHistitle;

	/**
	 * 喜欢数
	 */
	@XmlCollection(itemName = "DPL_LIKE_COUNT")
	private int dplLikecount;

	/**
	 * 产品banner图片路径
	 */
	@XmlCollection(itemName = "DPL_FILE_PATH")
	private String bannerImagePath;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * The image field is bound to BI_IM_FILE_PATH, the same item name used by biImfilepath, so
	 * both fields describe that one XML item.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The title field is bound to DPL_HISTITLE, the item name dplHistitle also uses. dplTitle is
	 * the field that holds DPL_TITLE.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The old price is a float like the guess price, so it has the same rounding behaviour.
	 * Comparing the two with == may fail for values that print alike.
	 */
	public float getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(float oldPrice) {
		this.oldPrice = oldPrice;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
	 * row's end date.
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Stores the caller's Date reference directly. Later changes the caller makes to that object
	 * show up in this row.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getDpDate() {
		return dpDate;
	}

	public void setDpDate(Date dpDate) {
		this.dpDate = dpDate;
	}

	public int getDplId() {
		return dplId;
	}

	public void setDplId(int dplId) {
		this.dplId = dplId;
	}

	/**
	 * The backing dpId field carries FieldFlags ignored = true in addition to its DP_ID binding.
	 */
	public int getDpId() {
		return dpId;
	}

	public void setDpId(int dpId) {
		this.dpId = dpId;
	}

	/**
	 * The login marker is an int, not a boolean. Any value passed in is kept as it is, so callers
	 * decide which numbers mean true.
	 */
	public int getDplneedLogin() {
		return dplneedLogin;
	}

	public void setDplneedLogin(int dplneedLogin) {
		this.dplneedLogin = dplneedLogin;
	}

	/**
	 * Reads DPL_GUESS_NUMCOUNT. This is separate from inGuessnumcount, which holds
	 * IN_GUESS_NUMCOUNT, even though both fields have the same description.
	 */
	public int getDplguessNumcount() {
		return dplguessNumcount;
	}

	public void setDplguessNumcount(int dplguessNumcount) {
		this.dplguessNumcount = dplguessNumcount;
	}

	public int getDplguessTipcount() {
		return dplguessTipcount;
	}

	public void setDplguessTipcount(int dplguessTipcount) {
		this.dplguessTipcount = dplguessTipcount;
	}

	public int getDplStatus() {
		return dplStatus;
	}

	public void setDplStatus(int dplStatus) {
		this.dplStatus = dplStatus;
	}

	public int getDplCount() {
		return dplCount;
	}

	public void setDplCount(int dplCount) {
		this.dplCount = dplCount;
	}

	public int getDplSucesscount() {
		return dplSucesscount;
	}

	public void setDplSucesscount(int dplSucesscount) {
		this.dplSucesscount = dplSucesscount;
	}

	public int getInId() {
		return inId;
	}

	public void setInId(int inId) {
		this.inId = inId;
	}

	public String getInName() {
		return inName;
	}

	public void setInName(String inName) {
		this.inName = inName;
	}

	/**
	 * Brand is held as a String here. ProductInfoXmlConfig binds the same IN_BRANS item name to an
	 * int.
	 */
	public String getInBrans() {
		return inBrans;
	}

	public void setInBrans(String inBrans) {
		this.inBrans = inBrans;
	}

	public String getInCode() {
		return inCode;
	}

	public void setInCode(String inCode) {
		this.inCode = inCode;
	}

	public String getInModel() {
		return inModel;
	}

	public void setInModel(String inModel) {
		this.inModel = inModel;
	}

	public int getInUpdateid() {
		return inUpdateid;
	}

	public void setInUpdateid(int inUpdateid) {
		this.inUpdateid = inUpdateid;
	}

	public String getImFilepath() {
		return imFilepath;
	}

	public void setImFilepath(String imFilepath) {
		this.imFilepath = imFilepath;
	}

	/**
	 * Reads IN_GUESS_NUMCOUNT, the product-level counterpart of dplguessNumcount.
	 */
	public int getInGuessnumcount() {
		return inGuessnumcount;
	}

	public void setInGuessnumcount(int inGuessnumcount) {
		this.inGuessnumcount = inGuessnumcount;
	}

	public int getDpStatus() {
		return dpStatus;
	}

	public void setDpStatus(int dpStatus) {
		this.dpStatus = dpStatus;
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

	public String getBiWapurl() {
		return biWapurl;
	}

	public void setBiWapurl(String biWapurl) {
		this.biWapurl = biWapurl;
	}

	public String getBiWeburl() {
		return biWeburl;
	}

	public void setBiWeburl(String biWeburl) {
		this.biWeburl = biWeburl;
	}

	/**
	 * Reads IN_BI_ID. See biId for the BI_ID value kept beside it.
	 */
	public int getInBiid() {
		return inBiid;
	}

	public void setInBiid(int inBiid) {
		this.inBiid = inBiid;
	}

	public int getDplLotterytype() {
		return dplLotterytype;
	}

	public void setDplLotterytype(int dplLotterytype) {
		this.dplLotterytype = dplLotterytype;
	}

	/**
	 * Shares its BI_IM_FILE_PATH binding with the image field.
	 */
	public String getBiImfilepath() {
		return biImfilepath;
	}

	public void setBiImfilepath(String biImfilepath) {
		this.biImfilepath = biImfilepath;
	}

	public String getDplTitle() {
		return dplTitle;
	}

	public void setDplTitle(String dplTitle) {
		this.dplTitle = dplTitle;
	}

	public String getDplSubtitle() {
		return dplSubtitle;
	}

	public void setDplSubtitle(String dplSubtitle) {
		this.dplSubtitle = dplSubtitle;
	}

	/**
	 * Shares its DPL_HISTITLE binding with the title field.
	 */
	public String getDplHistitle() {
		return dplHistitle;
	}

	public void setDplHistitle(String dplHistitle) {
		this.dplHistitle = dplHistitle;
	}

	public int getDplLikecount() {
		return dplLikecount;
	}

	public void setDplLikecount(int dplLikecount) {
		this.dplLikecount = dplLikecount;
	}

	/**
	 * Reads DPL_FILE_PATH, a third image path that is distinct from image (BI_IM_FILE_PATH) and
	 * imFilepath (IM_FILE_PATH).
	 */
	public String getBannerImagePath() {
		return bannerImagePath;
	}

	public void setBannerImagePath(String bannerImagePath) {
		this.bannerImagePath = bannerImagePath;
	}

}
