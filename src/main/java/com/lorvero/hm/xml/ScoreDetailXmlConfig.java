/*
 * Carries one points-history line as a read-only record whose four fields are bound by
 * XmlCollection and exposed through getters only. score is a double, so fractional points survive,
 * and createDate is held as a Date rather than as text.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * One line of the user's points history (USERS_INTEGRAL_LOG); score is negative for points spent.
 */
public class ScoreDetailXmlConfig implements Serializable {

	private static final long serialVersionUID = 7406402861178316526L;

	@XmlCollection(getItemName = "DESC")
	private String desc;
	@XmlCollection(getItemName = "CREATE_DATE")
	private Date createDate;
	@XmlCollection(getItemName = "SCORE")
	private double score;
	@XmlCollection(getItemName = "TYPE_NAME")
	private String typeName;

	public String getDesc() {
		return desc;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public double getScore() {
		return score;
	}

	public String getTypeName() {
		return typeName;
	}
}
