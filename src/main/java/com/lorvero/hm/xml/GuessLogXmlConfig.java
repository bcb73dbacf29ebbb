package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Guess record of the PRODUCT_GUESS_LOG list; UserLotteryXmlConfig adds the prize won.
 */
public class GuessLogXmlConfig implements Serializable {

	private static final long serialVersionUID = 4471962839215531308L;

	/**
	 * This uses the same US_LOGIN_NAME item name as UserXmlConfig.loginName.
	 */
	@XmlCollection(getItemName = "US_LOGIN_NAME")
	private String loginName;

	public String getLoginName() {
		return loginName;
	}
}
