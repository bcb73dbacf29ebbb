/*
 * Holds one product row bound to XML items. The IN_* fields describe the product, TY_ID and
 * IN_BI_ID link it to a category and a merchant, the IM_* fields repeat image details, and the
 * IN_GUESS_* and IN_FEN_MONEY fields carry numeric values. Every field has a plain getter and
 * setter with no checks or conversion. MallDetailDataXmlConfig keeps these rows in its
 * PRODUCT_INFO list.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 商品列表记录XML
 */
public class MallDetailXmlConfig implements Serializable{

	/**
	 * Keep this fixed: changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5936078237823918055L;
	
	/**
	 * Only the id carries FieldFlags(ignored = true) alongside its item name.
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName="IN_ID")
	private int inId;
	
	/**
	 * 各分类信息
	 */
	@XmlCollection(getItemName="IN_NAME")
	private String inName;					//商品名称
	
	@XmlCollection(getItemName="IN_FILE_NAME")
	private String inFileName;				//商品缩略图名称
	
	/**
	 * Both file sizes in this class, IN_FILE_SIZE here and IM_FILE_SIZE below, are kept as text,
	 * so any numeric use needs parsing. MallOrderFormXmlConfig binds IM_FILE_SIZE to a long
	 * instead.
	 */
	@XmlCollection(getItemName="IN_FILE_SIZE")
	private String inFileSize;				//商品缩略图大小
	
	@XmlCollection(getItemName="IN_FILE_PATH")
	private String inFilepath;				//原图地址
	
	/**
	 * A primitive int field reads 0 until it is set, so 0 cannot be told apart from a missing
	 * value. The same holds for every int and float field in this class.
	 */
	@XmlCollection(getItemName="IN_BI_ID")
	private int inBiId;						//商家id
	
	@XmlCollection(getItemName="TY_ID")
	private int typeId;						//分类Id
	
	@XmlCollection(getItemName="IN_BRANS")
	private int inBrans;					//品牌关联关系id
	
	@XmlCollection(getItemName="IN_STATUS")
	private int inStatus;	                //商品状态标识
	
	/**
	 * 图片信息
	 */
	@XmlCollection(getItemName="IM_FILE_SIZE")
	private String imFileSize;				//文件大小
	
	/**
	 * These IM_* items share their names with those bound in MallImageXmlConfig, which also binds
	 * IM_FILE_TYPE and IM_ID.
	 */
	@XmlCollection(getItemName="IM_FILE_NAME")//文件名称
	private String imFileName;				
	
	@XmlCollection(getItemName="IM_FILE_PATH")//文件路径
	private String imFilepath;				
	
	/**
	 * 商品链接关系
	 */
	@XmlCollection(getItemName="IN_LINK")//第三方链接地址
	private String inLink;

	/**
	 *是否为Tmall url
	 */
	@XmlCollection(getItemName="IN_IS_TMALL")
	private int inIsTmall;
	
	/**
	 *是否为心愿单url
	 */
	@XmlCollection(getItemName="IN_IS_WISH")
	private int inIsWish;	
	
	/**
	 *是否为本地
	 */
	@XmlCollection(getItemName="IN_IS_HIGO")
	private int inIsHigo;
	
	/**
	 *是否有详细属性
	 */
	@XmlCollection(getItemName="IN_IS_DETAIL_PROP")
	private int inIsDetailProp;
	
	/**
	 *商品猜价浮动值
	 */
	@XmlCollection(getItemName="IN_GUESS_DEVIATION")
	private float inGuessDeviation;	
	
	/**
	 *商品猜价
	 */
	@XmlCollection(getItemName="IN_GUESS_PRICE")
	private float inGuessPrice;	
	
	@XmlCollection(getItemName="IN_GUESS_NUMCOUNT")
	private int inGuessNumcount;

	/**
	 * Like the guess price and deviation, this amount is a float, which keeps about seven
	 * significant digits; for example 1234567.89 is stored as 1234567.875.
	 */
	@XmlCollection(getItemName="IN_FEN_MONEY")
	private float inFenMoney;
	
	@XmlCollection(getItemName="IN_SELLCOUNT")
	private int inSellcount;

	/**
	 * The brand name is stored beside the inBrans id, and nothing here keeps the two consistent.
	 */
	@XmlCollection(getItemName="IN_BRANS_NAME")
	private String inBransName;
	
	@XmlCollection(getItemName="IN_KC")
	private int inKc;
	
	/**
	 * The constructor leaves strings null and numbers at 0 or 0.0f until setters run.
	 */
	public MallDetailXmlConfig(){
		super();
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

	public String getInFileName() {
		return inFileName;
	}

	public void setInFileName(String inFileName) {
		this.inFileName = inFileName;
	}

	public String getInFileSize() {
		return inFileSize;
	}

	public void setInFileSize(String inFileSize) {
		this.inFileSize = inFileSize;
	}

	public String getInFilepath() {
		return inFilepath;
	}

	public void setInFilepath(String inFilepath) {
		this.inFilepath = inFilepath;
	}
	
	public int getInBiId() {
		return inBiId;
	}

	public void setInBiId(int inBiId) {
		this.inBiId = inBiId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int getInBrans() {
		return inBrans;
	}

	public void setInBrans(int inBrans) {
		this.inBrans = inBrans;
	}
	
	public int getInStatus() {
		return inStatus;
	}

	public void setInStatus(int inStatus) {
		this.inStatus = inStatus;
	}
	
	public String getImFileSize() {
		return imFileSize;
	}

	public void setImFileSize(String imFileSize) {
		this.imFileSize = imFileSize;
	}

	public String getImFileName() {
		return imFileName;
	}

	public void setImFileName(String imFileName) {
		this.imFileName = imFileName;
	}
	
	public String getImFilepath() {
		return imFilepath;
	}

	public void setImFilepath(String imFilepath) {
		this.imFilepath = imFilepath;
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
	
	public int getInIsWish() {
		return inIsWish;
	}

	public void setInIsWish(int inIsWish) {
		this.inIsWish = inIsWish;
	}
	
	public int getInIsDetailProp() {
		return inIsDetailProp;
	}

	public void setInIsDetailProp(int inIsDetailProp) {
		this.inIsDetailProp = inIsDetailProp;
	}
	
	public int getInIsHigo() {
		return inIsHigo;
	}

	public void setInIsHigo(int inIsHigo) {
		this.inIsHigo = inIsHigo;
	}
	
	public float getInGuessDeviation() {
		return inGuessDeviation;
	}

	public void setInGuessDeviation(float inGuessDeviation) {
		this.inGuessDeviation = inGuessDeviation;
	}
	
	public float getInGuessPrice() {
		return inGuessPrice;
	}

	public void setInGuessPrice(float inGuessPrice) {
		this.inGuessPrice = inGuessPrice;
	}

	public int getInGuessNumcount() {
		return inGuessNumcount;
	}

	public void setInGuessNumcount(int inGuessNumcount) {
		this.inGuessNumcount = inGuessNumcount;
	}

	public float getInFenMoney() {
		return inFenMoney;
	}

	public void setInFenMoney(float inFenMoney) {
		this.inFenMoney = inFenMoney;
	}

	public int getInSellcount() {
		return inSellcount;
	}

	public void setInSellcount(int inSellcount) {
		this.inSellcount = inSellcount;
	}

	public String getInBransName() {
		return inBransName;
	}

	public void setInBransName(String inBransName) {
		this.inBransName = inBransName;
	}

	public int getInKc() {
		return inKc;
	}

	public void setInKc(int inKc) {
		this.inKc = inKc;
	}
}
