/*
 * MapView subclass adding no behaviour; both constructors pass their arguments straight to
 * MapView.
 */
package com.jalrolix.mtracking.map;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrolix.maps.MapView;

public class CustomMapView extends MapView {

	public CustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public CustomMapView(Context context) {
		super(context);
	}

}
