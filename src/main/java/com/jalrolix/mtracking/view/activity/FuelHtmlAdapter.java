/*
 * Feeds a list widget styled labels rendered from the HTML of TransportModel items. The items come
 * from the adapter's own list instead of ArrayAdapter's storage, and getCount and getItem are
 * overridden to use that list.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.text.Html;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.model.TransportModel;

import java.util.ArrayList;

class FuelHtmlAdapter extends ArrayAdapter {

	final FuelActivity activity;

	ArrayList items;

	public FuelHtmlAdapter(FuelActivity activity, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.activity = activity;
	}

	/**
	 * Copies the elements, so edits to the caller's list don't show until setItems runs again.
	 */
	public void setItems(ArrayList items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}

		this.items.clear();
		this.items.addAll(items);

		notifyDataSetChanged();
	}

	public TransportModel getTransport(int position) {
		return items != null ? (TransportModel) items.get(position) : null;
	}

	public CharSequence getHtmlLabel(int position) {
		return items != null ? Html.fromHtml(((TransportModel) items.get(position)).getHtml()) : "";
	}

	@Override
	public Object getItem(int position) {
		return getHtmlLabel(position);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
}
