package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Maps to the GL_DAY_PRODUCT_LIST_DETAIL record type; each field below names its own item element.
 */
@ColumnInfo(type = "GL_DAY_PRODUCT_LIST_DETAIL")
public class DayProductRoundDetailXmlConfig  implements Serializable{
	private static final long serialVersionUID = -3219333347282087654L;
	/**
	 * this is the id of the Round Detail
	 */
	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "DPLD_ID")
	private int id;
	/**
	 * This is the id of the Day Product List .
	 */
	@XmlCollection(getItemName = "DPLD_DPL_ID")
	private int dplId;
	
	/**
	 * this is the current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_NUM")
	private int num;
	/**
	 * Begin time of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_BEGIN_DATE")
	private Date beginDate;
	
	/**
	 * End time of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_END_DATE")
	private Date endDate;
	
	/**
	 * total tips of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_COUNT")
	private int count;
	
	/**
	 * new price of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_GUESS_PRICE")
	private float newPrice;
	/**
	 * make a Guess deviation of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_GUESS_DEVIATION")
	private float dpldGuessDeviation;
	/**
	 * make a Guess num of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_GUESS_NUMCOUNT")
	private int dpldGuessNumCount;
	/**
	 * make a Guess tip of current replayed round.
	 */
	@XmlCollection(getItemName = "DPLD_GUESS_TIPCOUNT")
	private int dplGuessTipCount;
	/**
	 * the count of this round guess success.
	 */
	@XmlCollection(getItemName = "DPLD_SUCESS_COUNT")
	private int dpldSucessCount = 0;
	
	/**
	 * the total price of current replayed round.
	 */
	@XmlCollection(getItemName = "DPL_OLD_PRICE")
	private float dpldOldPrice;
	/**
	 * constructor.
	 */
	public DayProductRoundDetailXmlConfig() {
		super();
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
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
	 * @return the num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the beginDate
	 */
	public Date getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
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
	 * @return the newPrice
	 */
	public float getNewPrice() {
		return newPrice;
	}

	/**
	 * @param newPrice
	 *            the newPrice to set
	 */
	public void setNewPrice(float newPrice) {
		this.newPrice = newPrice;
	}

	/**
	 * @return the dpldGuessDeviation
	 */
	public float getDpldGuessDeviation() {
		return dpldGuessDeviation;
	}

	/**
	 * @param dpldGuessDeviation
	 *            the dpldGuessDeviation to set
	 */
	public void setDpldGuessDeviation(float dpldGuessDeviation) {
		this.dpldGuessDeviation = dpldGuessDeviation;
	}

	/**
	 * @return the dpldGuessNumCount
	 */
	public int getDpldGuessNumCount() {
		return dpldGuessNumCount;
	}

	/**
	 * @param dpldGuessNumCount
	 *            the dpldGuessNumCount to set
	 */
	public void setDpldGuessNumCount(int dpldGuessNumCount) {
		this.dpldGuessNumCount = dpldGuessNumCount;
	}

	/**
	 * @return the dplGuessTipCount
	 */
	public int getDplGuessTipCount() {
		return dplGuessTipCount;
	}

	/**
	 * @param dplGuessTipCount
	 *            the dplGuessTipCount to set
	 */
	public void setDplGuessTipCount(int dplGuessTipCount) {
		this.dplGuessTipCount = dplGuessTipCount;
	}

	/**
	 * @return the dpldSucessCount
	 */
	public int getDpldSucessCount() {
		return dpldSucessCount;
	}

	/**
	 * @param dpldSucessCount
	 *            the dpldSucessCount to set
	 */
	public void setDpldSucessCount(int dpldSucessCount) {
		this.dpldSucessCount = dpldSucessCount;
	}

	/**
	 * @return the dpldOldPrice
	 */
	public float getDpldOldPrice() {
		return dpldOldPrice;
	}

	/**
	 * @param dpldOldPrice
	 *            the dpldOldPrice to set
	 */
	public void setDpldOldPrice(float dpldOldPrice) {
		this.dpldOldPrice = dpldOldPrice;
	}

}
