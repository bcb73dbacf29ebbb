/*
 * Adds a goods name and a win date, bound from the FLW_GOODS_NAME and FLW_DATE child items, to the
 * inherited guess-log record, with plain getters and setters.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * 用户竞猜中奖信息
 * <FLW_GOODS_NAME> 商品名称
 * <FLW_DATE> 中奖时间
 */
public class UserLotteryXmlConfig extends GuessLogXmlConfig  implements Serializable {
	private static final long serialVersionUID = -4228135006230677263L;
	@XmlCollection(itemName = "FLW_GOODS_NAME")
	private String goodsName;
	/**
	 * Bound as a java.util.Date, so the FLW_DATE text is converted by the XML binding rather than
	 * by this class.
	 */
	@XmlCollection(itemName = "FLW_DATE")
	private Date lotteryDate;
	
	public final String getGoodsName() {
		return goodsName;
	}
	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public final Date getLotteryDate() {
		return lotteryDate;
	}
	public final void setLotteryDate(Date lotteryDate) {
		this.lotteryDate = lotteryDate;
	}

}
