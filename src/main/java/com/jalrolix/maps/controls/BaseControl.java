/*
 * Base for the map's on-screen controls, each a RelativeLayout that holds a MapView reference. The
 * host wires it in through setMapView. Subclasses build their child views in init, update them in
 * refresh, drop them in release, and return one of the TYPE_ constants from getControlType.
 */
package com.jalrolix.maps.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalrolix.maps.MapView;

public abstract class BaseControl extends RelativeLayout {
	public final static int TYPE_ZOOM=1;
	public final static int TYPE_MAP_TYPE=2;
	public final static int TYPE_LOCATION=3;
	public final static int TYPE_SCALE=4;
	public final static int TYPE_UPDATE=5;
	
	/**
	 * Stays null until setMapView is called, so subclass click handlers and refresh check it
	 * before acting.
	 */
	protected MapView mapView=null;

	public BaseControl(Context context) {
		super(context);
	}

	public BaseControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void release();
	protected abstract void init(Context context);
	public abstract void refresh();
	public abstract int getControlType();
	
	public void setMapView(MapView mapView) {
		this.mapView=mapView;
	}
	
	public final MapView getMapView() {
		return mapView;
	}
	
}
