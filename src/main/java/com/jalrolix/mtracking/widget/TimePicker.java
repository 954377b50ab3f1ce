/*
 * A time picker fixed to 24-hour form, with one setter for hour and minute and a text getter.
 */
package com.jalrolix.mtracking.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's time picker in 24-hour form, read back as text.
 */
public class TimePicker extends android.widget.TimePicker {

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIs24HourView(true);
	}

	public void setTime(int hour, int minute) {
		setCurrentHour(hour);
		setCurrentMinute(minute);
	}

	/**
	 * The picked time as "HH:mm:ss"; the seconds are always 00.
	 */
	public String getTime() {
		// Zero-padded: hour 7 and minute 5 give 07:05:00.
		return String.format("%02d:%02d:00", getCurrentHour(), getCurrentMinute());
	}
}
