/*
 * Feeds AreaUnit entries to a spinner in SettingActivity: setItems copies them into its own list,
 * getItem returns each unit's label for display, and getMapType returns the unit at a position for
 * saving.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalrolix.mtracking.model.AreaUnit;

import java.util.ArrayList;

class MapTypeAdapter extends ArrayAdapter {

    final SettingActivity activity;
    ArrayList items;

    public MapTypeAdapter(SettingActivity activity, Context context, int resource) {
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

    public AreaUnit getMapType(int index) {
        return items != null ? (AreaUnit) items.get(index) : null;
    }

    public CharSequence getItemLabel(int index) {
        return items != null ? ((AreaUnit) items.get(index)).getLabel() : "";
    }

    @Override
    public int getCount() {
        // Overridden together with getItem so this list, not ArrayAdapter's own empty store,
        // drives the view.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemLabel(position);
    }

}
