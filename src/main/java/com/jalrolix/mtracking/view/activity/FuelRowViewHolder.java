/*
 * Caches one row's time, date, speed, state and background views so FuelRowAdapter rebinds
 * recycled rows without repeated lookups.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

class FuelRowViewHolder {
    TextView time;
    TextView date;
    TextView speed;
    TextView state;

    public LinearLayout layout;

    final FuelActivity activity;

    FuelRowViewHolder(FuelActivity activity) {
        super();

        this.activity = activity;
    }
}
