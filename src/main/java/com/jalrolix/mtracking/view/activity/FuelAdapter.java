/*
 * ArrayAdapter over a list of Long values for FuelActivity: setItems copies them in and refreshes,
 * getItem hands ArrayAdapter the decimal text of each value, and getValue returns the raw Long.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class FuelAdapter extends ArrayAdapter {

    final FuelActivity activity;
    ArrayList items;

    public FuelAdapter(FuelActivity activity, Context context, int resource) {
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

    public Long getValue(int index) {
        return items != null ? (Long) items.get(index) : null;
    }

    public CharSequence getItemLabel(int index) {
        // An out-of-range index or missing list gives an empty label, while getValue at a bad
        // index throws from ArrayList.get.
        return items != null && index >= 0 && index < items.size() ? items.get(index) + "" : "";
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemLabel(position);
    }

}
