/*
 * Shows TransportModel search results: setItems copies the list in, getItem returns each model's
 * HTML converted by Html.fromHtml, and getTransport returns the model behind a chosen row.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.text.Html;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.model.TransportModel;

import java.util.ArrayList;

class PlaceSearchAdapter extends ArrayAdapter {

    final PlaceGmapActivity activity;
    ArrayList items;

    public PlaceSearchAdapter(PlaceGmapActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    public void setItems(ArrayList tmpList) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(tmpList);
        notifyDataSetChanged();
    }

    public TransportModel getTransport(int index) {
        return items != null ? (TransportModel) items.get(index) : null;
    }

    public CharSequence getItemText(int index) {
        // Returning the styled CharSequence lets ArrayAdapter set it as text directly, keeping the
        // HTML formatting; an index outside the list throws from ArrayList.get.
        return items != null ? Html.fromHtml(((TransportModel) items.get(index)).getHtml()) : "";
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }
}
