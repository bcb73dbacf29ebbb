package com.lorvero.hm.xml;

/**
 * Row of the winner list adapters: a guessed price with the winner who guessed it, or with
 * guessNobody set when nobody did.
 */
public class WinnerListInfo {

	private String headUrl;
	private String userName;
	/**
	 * The price is kept as text, ready to display.
	 */
	private String price;
	private int numPic;
	/**
	 * This is set when no one guessed the price, so the row has no winner to show.
	 */
	private boolean guessNobody;

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getNumPic() {
		return numPic;
	}

	public void setNumPic(int numPic) {
		this.numPic = numPic;
	}

	public boolean isGuessNobody() {
		return guessNobody;
	}

	public void setGuessNobody(boolean guessNobody) {
		this.guessNobody = guessNobody;
	}
}
