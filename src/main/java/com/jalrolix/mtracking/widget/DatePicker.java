/*
 * A spinner-only date picker whose value is read back as zero-padded day, month and year.
 */
package com.jalrolix.mtracking.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's date picker, read back as text.
 */
public class DatePicker extends android.widget.DatePicker {

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Hides the calendar view so only the spinners remain.
		setCalendarViewShown(false);
	}

	/**
	 * The picked date as "dd/MM/yyyy".
	 */
	public String getDate() {
		// getMonth counts from 0, so month index 0 prints as 01.
		return String.format("%02d/%02d/%04d", getDayOfMonth(), getMonth() + 1, getYear());
	}
}
