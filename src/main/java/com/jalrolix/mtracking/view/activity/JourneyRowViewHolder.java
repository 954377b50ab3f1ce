/*
 * Caches one journey row's time, date, speed, state and background views so JourneyRowAdapter can
 * rebind recycled rows.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class JourneyRowViewHolder {

	TextView time;
	TextView date;
	TextView speed;
	TextView state;

	public LinearLayout layout;

	final JouneyHistoryActivity activity;

	JourneyRowViewHolder(JouneyHistoryActivity activity) {
		super();

		this.activity = activity;
	}
}
