/*
 * Holds the GUESS_LIST entries as GuessWinnersListXmlConfig winner records;
 * getGuessWinnersListItems and setGuessWinnersListItems share that one list reference, which stays
 * null until it is assigned.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;

import yjc.toolkit.xml.binding.XmlList;

public class GuessWinnersListDataXmlConfig {

	@XmlList(name = "GUESS_LIST", elementType = GuessWinnersListXmlConfig.class, flatten = true)
	private ArrayList<GuessWinnersListXmlConfig> guessWinnersList;

	public GuessWinnersListDataXmlConfig() {
		super();
	}

	public final ArrayList<GuessWinnersListXmlConfig> getGuessWinnersListItems() {
		return guessWinnersList;
	}

	public final void setGuessWinnersListItems(
			ArrayList<GuessWinnersListXmlConfig> guessWinnersList) {
		this.guessWinnersList = guessWinnersList;
	}

}
