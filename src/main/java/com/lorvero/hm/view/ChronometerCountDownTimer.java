package com.lorvero.hm.view;

/**
 * Countdown of a home guess tile: shows the tile's title ("距开始" / "进行中") and the time left as
 * HH:mm:ss each second; at zero it moves on to the next phase of the round, or shows the end.
 */
class ChronometerCountDownTimer extends CountDownTimerBase {

	final IndexGuessSingleView view;

	ChronometerCountDownTimer(IndexGuessSingleView view, long totalMillis, long intervalMillis) {
		super(totalMillis, intervalMillis);
		this.view = view;
	}

	@Override
	public void onTick(long millisUntilFinished, int progress) {
		long seconds = millisUntilFinished / 1000;
		// For example, 3725000 ms left is 3725 seconds, shown as 01:02:05. The hours are not
		// capped at 24.
		view.dateTimeChronometer.setText(String.format("%s %02d:%02d:%02d", view.dateTimeTitle, seconds / 3600,
				seconds / 60 % 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		// getMillis sets the title of the next phase, or shows the end and returns -1.
		long next = view.getMillis();
		// When the next phase has no positive length, the timer is not restarted. timeEnd is told
		// in either case.
		if (next > 0) {
			setTotalMillis(next);
			start();
		}
		if (view.timeEnd != null) {
			view.timeEnd.onCountdownFinished();
		}
	}
}
