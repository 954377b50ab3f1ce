package com.jalrolix.mtracking.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.CircleOptions2;
import com.jalrolix.maps.overlay2.CircleOverlay;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.mtracking.callback.ArrayListCallback;
import com.jalrolix.mtracking.map.MarkerOverlay;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

/**
 * Handles nearby-search results. A null or empty list only shows a message with the radius in km,
 * and the old markers stay.
 */
class PlaceActivity$2 implements ArrayListCallback {

    final PlaceActivity activity;
    private final GeoPoint location;
    private final double radius;

    PlaceActivity$2(PlaceActivity activity, GeoPoint geopoint, double d) {
        this.activity = activity;
        location = geopoint;
        radius = d;

    }

    @Override
    public void onListLoaded(ArrayList arraylist) {
        if (activity.mapView == null) {
            return;
        }
        if (arraylist != null && arraylist.size() > 0) {
            activity.markerLayer.clearItems();
            activity.mapView.hideAllLayerItems();
            for (Object obj : arraylist) {
                GeoObjItem geoobjitem = (GeoObjItem) obj;
                GeoPoint geopoint = geoobjitem.getLocation();
                MarkerOverlay markeroverlay = new MarkerOverlay();
                markeroverlay.setPosition(geopoint);
                // The icon is read when results arrive, so it follows the category selected at
                // that moment.
                Bitmap bitmap = (Bitmap) activity.iconMap.get(activity.selectedCategory.getCode());
                markeroverlay.setIcon(bitmap);
                activity.markerLayer.addItem(markeroverlay);
            }

            // The circle radius is converted from km to metres, the same as the request, so the
            // circle marks the searched area.
            CircleOptions2 circleoptions2 = (new CircleOptions2()).setCenter(location).setRadius(1000D * radius).setStrokeColor(-65536).setStrokeWidth(3F).setFillColor(Color.argb(80, 100, 0, 255));
            CircleOverlay circleoverlay = activity.mapView.addCircle(circleoptions2);
            activity.mapView.zoomToBounds(circleoverlay.getMap());
            // Adds the center marker again, because the layer was cleared above.
            activity.showCenterMarker(activity.searchCenter);
            activity.mapView.refresh();
            // Lets a later category change repeat this search.
            activity.searchDone = true;
        } else {
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.text_find_no_place), new Object[]{
                    Double.valueOf(radius)
            }), 0).show();
        }
        // Runs on both paths so the progress indicator never stays open.
        activity.hideProgress();
    }
}
