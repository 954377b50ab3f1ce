/*
 * Handles a tap on a list row by playing a 10 ms fade-in on the tapped view and then dismissing
 * the owning FuelActivity's categoryPopup; the selected position itself is not read.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

public class FuelItemClickListener implements AdapterView.OnItemClickListener {

    final FuelActivity activity;

    public FuelItemClickListener(FuelActivity fuelActivity) {
        this.activity = fuelActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                android.R.anim.fade_in);
        animation.setDuration(10);
        view.startAnimation(animation);
        activity.categoryPopup.dismiss();
    }
}
