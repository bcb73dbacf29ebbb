package com.lorvero.hm.view;

import android.content.Intent;
import android.view.View;

import com.lorvero.hm.activity.GuessPagerActivity;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

/**
 * A tap on a real-time guess tile opens the guess pager at that tile's round. The tile's tag is
 * the index of its round in the loaded guess times; before they are loaded a tap does nothing.
 */
class GuessTimeItemClickListener implements View.OnClickListener {

	final IndexGuessView guessView;

	GuessTimeItemClickListener(IndexGuessView guessView) {
		this.guessView = guessView;
	}

	@Override
	public void onClick(View v) {
		if (guessView.guessTimeData == null) {
			return;
		}
		// The tile's tag must be an Integer, and a missing tag fails on unboxing.
		int index = (Integer) v.getTag();
		// An index past the loaded list is ignored, for instance after a reload that brought fewer
		// rounds.
		if (index >= guessView.guessTimeData.getGuessTimeItems().size()) {
			return;
		}
		DayProductDetailXmlConfig round = guessView.guessTimeData.getGuessTimeItems().get(index);
		Intent intent = new Intent(v.getContext(), GuessPagerActivity.class);
		// The extra carries the round's id, not its index in the list.
		intent.putExtra(ActivityNavigator.GUESS_TIME_POSITION_EXTRA, round.getId());
		v.getContext().startActivity(intent);
	}
}
