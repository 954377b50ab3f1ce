/*
 * Caches one journey row's time, date, speed, state and background views so JourneyGmapRowAdapter
 * can rebind recycled rows.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class JourneyGmapRowViewHolder {
	TextView time;
	TextView date;
	TextView speed;
	TextView state;

	public LinearLayout layout;

	final JouneyHistoryGmapActivity activity;

	JourneyGmapRowViewHolder(JouneyHistoryGmapActivity activity) {
		super();

		this.activity = activity;
	}
}
