package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

/**
 * Today's check-in (FEN_TODAY_INFO): hasGet is 0 until the user checks in, days counts the days
 * in a row, fens the points of today and hasFens the points held before them.
 */
public class FenTodayInfoXmlConfig implements Serializable {

	private static final long serialVersionUID = -3110745166393542771L;

	/**
	 * This stays 0 until today's check-in, so test it before showing fens as gained.
	 */
	@XmlCollection(getItemName = "HAS_GET")
	private int hasGet;
	@XmlCollection(getItemName = "DAYS")
	private int days;
	@XmlCollection(getItemName = "FENS")
	private int fens;
	/**
	 * These are the points held before today's fens, so the new balance is hasFens + fens, for
	 * example 120 + 5 = 125.
	 */
	@XmlCollection(getItemName = "HAS_FENS")
	private int hasFens;

	public int getHasGet() {
		return hasGet;
	}

	public int getDays() {
		return days;
	}

	public int getFens() {
		return fens;
	}

	public int getHasFens() {
		return hasFens;
	}
}
