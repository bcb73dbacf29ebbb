/*
 * Describes one winner (success date, user id, nick name, login name and round id), layered on the
 * ImageXmlConfig fields it inherits.
 */
package com.lorvero.hm.xml;

import java.util.Date;

import yjc.toolkit.data.annotation.FieldFlags;
import yjc.toolkit.xml.binding.XmlCollection;

public class GuessWinnersListXmlConfig extends ImageXmlConfig {

	private static final long serialVersionUID = -7655711284800231420L;

	/**
	 * The item name SuccessDate is in mixed case, unlike the upper-case names beside it, so it
	 * must match the source spelling exactly.
	 */
	@XmlCollection(getItemName = "SuccessDate")
	private Date successDate;

	@FieldFlags(ignored = true)
	@XmlCollection(getItemName = "US_ID")
	private int userId;
	
	@XmlCollection(getItemName = "US_NICK_NAME")
	private String nickName;
	
	@XmlCollection(getItemName = "US_LOGIN_NAME")
	private String loginName;

	/**
	 * Round the winner guessed, matched against the DPLD_ID of the GUESS_PRICE list.
	 */
	@XmlCollection(getItemName = "DPLD_ID")
	private String dpldId;
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setSuccessDate(Date successDate) {
		this.successDate = successDate;
	}
	public Date getSuccessDate() {
		return successDate;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginName() {
		return loginName;
	}
	/**
	 * dpldId is a String while DayProductRoundDetailXmlConfig holds its round id as an int, so
	 * matching the two needs a conversion.
	 */
	public String getDpldId() {
		return dpldId;
	}
	
}
