/*
 * Stores the picked birthday on the activity and shows it as year-month-day text.
 */
package com.lorvero.hm.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final UserPersonalDataActivity activity;

	BirthdayDateSetListener(UserPersonalDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker arg0, int year, int month, int day) {
		activity.birthYear = year;
		activity.birthMonth = month;
		activity.birthDayOfMonth = day;
		// The picker's month is zero-based, so one is added for display. For example, March 5 1990
		// arrives as month 2 and shows as 1990-3-5, while birthMonth stays 2.
		activity.birthdayText.setText(activity.birthYear + "-"
				+ (activity.birthMonth + 1) + "-" + activity.birthDayOfMonth);
	}
}
