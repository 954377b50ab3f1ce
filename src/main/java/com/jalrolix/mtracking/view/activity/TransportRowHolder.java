/*
 * Caches a transport row's time, date, state and speed views and background layout, filled once
 * per inflated row.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class TransportRowHolder {
    TextView time;
    TextView date;
    TextView state;
    TextView speed;
    public LinearLayout mainLayout;
    final PlaceGmapActivity activity;

    TransportRowHolder(PlaceGmapActivity activity) {
        this.activity = activity;
    }
}
