package com.jalrolix.mtracking.view.activity;

import android.view.View;

/**
 * Opens the category popup below the header button. bindHeaderClick must have created the popup
 * first.
 */
class PlaceActivity$1 implements View.OnClickListener {

    final PlaceActivity activity;

    PlaceActivity$1(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.categoryPopup.showAsDropDown(view);
    }
}
