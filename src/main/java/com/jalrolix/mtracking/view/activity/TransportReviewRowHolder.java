/*
 * A plain holder with no behaviour: mainLayout alone is public, the other fields are
 * package-private, and only activity is fixed when the holder is built.
 */
package com.jalrolix.mtracking.view.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one review row's views so getView can reuse them through the view tag.
 */
class TransportReviewRowHolder {

    /**
     * Final, so a holder stays tied to the PlaceActivity it was made with.
     */
    final PlaceActivity activity;
    public LinearLayout mainLayout;
    TextView dateView;

    TextView stateView;
    TextView speedView;
    TextView timeView;

    /**
     * Holds the activity reference; the view fields are filled by the adapter.
     */
    TransportReviewRowHolder(PlaceActivity object) {
        activity = object;
    }
}
