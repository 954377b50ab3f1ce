/*
 * Gives visual feedback on a tapped item in a PlaceActivity list by fading the row in, then
 * dismisses the activity's categoryPopup.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

public class PlaceItemClickListener implements AdapterView.OnItemClickListener {

    final PlaceActivity activity;

    public PlaceItemClickListener(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        Animation fadeIn = AnimationUtils.loadAnimation(view.getContext(),
                android.R.anim.fade_in);
        // Shortens the platform fade_in to 10 ms so the feedback is a brief flash.
        fadeIn.setDuration(10);
        view.startAnimation(fadeIn);

        // hide popup
        activity.categoryPopup.dismiss();
    }
}
