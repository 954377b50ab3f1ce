/*
 * Feeds suggestion strings to a list or dropdown owned by PlaceGmapActivity. setItems replaces the
 * adapter's own list and refreshes the views. The overridden getCount and getItem read that list
 * instead of ArrayAdapter's built-in storage, and getItem returns label text.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class GmapPlaceSuggestionAdapter extends ArrayAdapter {

    final PlaceGmapActivity activity;
    ArrayList items;

    public GmapPlaceSuggestionAdapter(final PlaceGmapActivity paramSelectLocationActivity, final Context context, final int paramInt) {
        super(context, paramInt);
        activity = paramSelectLocationActivity;
    }

    public void setItems(ArrayList source) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(source);
        notifyDataSetChanged();
    }

    public Long getId(int index) {
        Long rs = null;
        if (items != null) {
            // The index must be in range and the element must be a Long, because nothing is
            // checked before get and the cast.
            rs = (Long) items.get(index);
        }
        return rs;
    }

    public CharSequence getLabel(int index) {
        String rt = "";
        if (items != null && index >= 0 && index < items.size()) {
            // Concatenating with "" turns any element into its string form. An index outside the
            // list yields "".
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
