/*
 * Holds one row's TextView along with the FuelActivity given at construction.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.TextView;

public class FuelRowHolder {

    public TextView textView;

    final FuelActivity activity;

    public FuelRowHolder(FuelActivity activity) {
        super();

        this.activity = activity;
    }
}
