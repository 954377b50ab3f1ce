/*
 * Lists Long ids for JouneyHistoryGmapActivity, each displayed as its decimal text. setItems
 * replaces the adapter's own copy and notifies observers, and getItem hands the base ArrayAdapter
 * the label to show.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class JourneyGmapIdAdapter extends ArrayAdapter {

	final JouneyHistoryGmapActivity activity;

	ArrayList items;

	public JourneyGmapIdAdapter(JouneyHistoryGmapActivity activity, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.activity = activity;
	}

	public void setItems(ArrayList items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}

		this.items.clear();
		this.items.addAll(items);

		notifyDataSetChanged();
	}

	public Long getId(int position) {
		return items != null ? (Long) items.get(position) : null;
	}

	/**
	 * Empty before the first setItems or for a position outside 0..size-1; e.g. id 17 gives the
	 * label 17.
	 */
	public CharSequence getLabel(int position) {
		return items != null && position >= 0 && position < items.size() ? "" + items.get(position) : "";
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
}
