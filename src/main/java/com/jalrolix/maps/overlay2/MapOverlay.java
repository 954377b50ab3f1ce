/*
 * Base for map overlays: each carries a string id, a z-index and a reference to the Overlay layer
 * holding it, while subclasses supply drawing through draw2 and tap handling through onTap. Ids
 * come from a static counter shared by every instance.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.Overlay;

public abstract class MapOverlay {
	
	public static final int NONE_VALUE = 0;
	
	public static int DEFAULT_COLOR = Color.argb(255, 0, 0, 255);
	
	public static float DEFAULT_SCALE = 1f;
	
	public static int DEFAULT_FILL_COLOR = Color.argb(80, 0, 0, 255);
	
	protected static long idSequence = 0;
	
	protected static String defaultIdPrefix = "O";
	
	protected Overlay layer = null;
	
	protected int zIndex = NONE_VALUE;
	
	protected GeoBoundary map = null;
	
	protected String id = null;
	
	public MapOverlay() {
		this.zIndex = NONE_VALUE;
		this.id = defaultIdPrefix + idSequence;
		idSequence = idSequence + 1;
	}
	
	public String getId() {
		return id;
	}
	
	public void release() {
		map = null;
		layer = null;
	}
	
	public final GeoBoundary getMap() {
		return map;
	}

	
	public Overlay getLayer() {
		return layer;
	}

	/**
	 * Leaves the previous layer first, so the overlay does not remain among that layer's items.
	 */
	public void addToLayer(Overlay l) {
		// go khoi layer cu truoc khi gan layer moi
		if (this.layer != null) {
			this.removeFromLayer();
		}
		
		this.layer = l;
	}

	
	public int getZIndex() {
		return zIndex;
	}

	/**
	 * When attached, the overlay is removed and re-added around the change so the layer receives
	 * it with its new z-index; the final assignment also covers the detached case.
	 */
	public void setZIndex(int val) {
		if (this.zIndex != val) {
			// go ra roi them lai vao layer khi zIndex thay doi
			if (this.layer != null) {
				Overlay l = this.layer;
				l.removeItem(this, false);
				this.zIndex = val;
				l.addItem(this);
			}
		}
		this.zIndex = val;
	}
	
	public boolean removeFromLayer() {
		return layer != null ? layer.removeItem(this, false) : false;
	}

	public abstract void draw2(Canvas canvas, MapView mapView, Projection l, GeoBoundary boundary);

	public abstract boolean onTap(Point point, GeoPoint geopoint);

}
