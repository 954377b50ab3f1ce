package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.jalrolix.mtracking.model.LocationItem;

/**
 * The popup rows show categories in order, so the clicked position indexes categories directly. A
 * 10 ms fade gives short tap feedback, and the popup closes before the category changes.
 */
class PlaceActivity$6 implements AdapterView.OnItemClickListener {

    final PlaceActivity activity;

    PlaceActivity$6(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        animation.setDuration(10L);
        view.startAnimation(animation);
        activity.categoryPopup.dismiss();
        activity.selectCategory((LocationItem) activity.categories.get(i));
    }
}
