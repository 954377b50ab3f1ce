package com.jalrolix.mtracking.view.activity;

import android.graphics.Point;

import com.jalrolix.maps.MapEventListener;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.mtracking.view.captcha.FindPlaceDialog;

/**
 * Only a long press does anything. It opens a dialog built from the current category and device
 * type, and the dialog's callback starts the search.
 */
class PlaceActivity$5 implements MapEventListener {

    final PlaceActivity activity;

    PlaceActivity$5(PlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(GeoPoint geopoint, Point point) {
        return false;
    }

    @Override
    public boolean onLongPress(GeoPoint geopoint, Point point) {
        FindPlaceDialog.newInstance(activity.getLayoutInflater(), activity, activity.selectedCategory.getName(), activity.transport.getDeviceTypeIdOriginal(), new PlaceActivity$5$1(this, geopoint)).show(activity.getSupportFragmentManager(), null);
        return false;
    }

    @Override
    public boolean onSingleTap(GeoPoint geopoint, Point point) {
        return false;
    }

    @Override
    public void onCenterChanged() {
    }

    @Override
    public void onBoundaryChanged() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onUpdateMessage(int i, String s) {
    }
}
