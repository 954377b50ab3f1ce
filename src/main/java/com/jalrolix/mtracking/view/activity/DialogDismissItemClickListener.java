/*
 * Dismisses the activity's menuPopup when any row of a popup list is tapped, first starting a 10
 * ms fade-in on the tapped row.
 */
package com.jalrolix.mtracking.view.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

public class DialogDismissItemClickListener implements AdapterView.OnItemClickListener {
    final PlaceGmapActivity activity;

    public DialogDismissItemClickListener(final PlaceGmapActivity paramSelectLocationActivity) {
        activity = paramSelectLocationActivity;
    }

    @Override
    public void onItemClick(final AdapterView adapter, final View view, final int position, final long id) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        animation.setDuration(10);
        view.startAnimation(animation);
        // Dismissal does not wait for the animation to finish; both happen within this one call.
        activity.menuPopup.dismiss();
    }
}
