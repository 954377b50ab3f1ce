/*
 * Plain holder that pairs one TextView with the PlaceActivity that created it and has no behaviour
 * of its own.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.TextView;

public class TextViewHolder {

    public TextView textView;
    final PlaceActivity activity;

    public TextViewHolder(final PlaceActivity paramPlaceActivity) {
        activity = paramPlaceActivity;
    }
}
