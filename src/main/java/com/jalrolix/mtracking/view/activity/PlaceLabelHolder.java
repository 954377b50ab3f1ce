/*
 * Holds a row's label TextView, assigned after construction, alongside its owning
 * PlaceGmapActivity.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.TextView;

public class PlaceLabelHolder {
    final PlaceGmapActivity activity;

    public PlaceLabelHolder(PlaceGmapActivity activity) {
        this.activity = activity;
    }

    public TextView label;

}
