/*
 * Supplies suggestion labels to PlaceActivity's views. Items live in the adapter's own ArrayList,
 * filled by setItems. The overridden getCount and getItem expose that list as text and bypass
 * ArrayAdapter's internal storage.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class PlaceSuggestionAdapter extends ArrayAdapter {

    final PlaceActivity activity;
    ArrayList items;

    public PlaceSuggestionAdapter(final PlaceActivity paramPlaceActivity, final Context context, final int paramInt) {
        super(context, paramInt);
        activity = paramPlaceActivity;
    }

    public void setItems(ArrayList source) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        // Clearing before addAll makes each call a full replacement, followed by a refresh of the
        // attached views.
        items.addAll(source);
        notifyDataSetChanged();
    }

    public Long getId(int index) {
        Long rs = null;
        if (items != null) {
            rs = (Long) items.get(index);
        }
        return rs;
    }

    public CharSequence getLabel(int index) {
        String rt = "";
        // Bounds are checked here, so getItem returns "" instead of failing on a bad index.
        if (items != null && index >= 0 && index < items.size()) {
            rt += items.get(index);
        }
        return rt;
    }

    @Override
    public int getCount() {
        int rs = 0;
        if (items != null) {
            rs = items.size();
        }
        return rs;
    }

    @Override
    public Object getItem(int index) {
        return getLabel(index);
    }
}
