/*
 * When a single-guess countdown ends, asks the owning IndexGuessView to fetch the guess times
 * again.
 */
package com.lorvero.hm.view;

class GuessTimeRefreshListener implements IndexGuessSingleView.CountdownEndListener{

	final IndexGuessView guessView;
	
	GuessTimeRefreshListener(IndexGuessView guessView){
		this.guessView = guessView;
	}

	@Override
	public void onCountdownFinished() {
		guessView.getGuessTime();
		
	}

}
