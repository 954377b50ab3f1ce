/*
 * Keeps a layer of circle, polygon and polyline overlays on the map and turns a fling followed by
 * a finger lift into drag callbacks. Each create method builds an overlay from its options, adds
 * it with addItem and returns it, or returns null and adds nothing when the options are null. A
 * drag begins in onFling, which hit-tests every item at the gesture's start point and reports the
 * pick to dragListener. onTouch then waits for ACTION_UP to end the drag. The static Paints are
 * shared with item draw code such as CircleOverlay's.
 */
package com.jalrolix.maps.overlay;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.CircleOptions2;
import com.jalrolix.maps.overlay2.CircleOverlay;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.Polygon;
import com.jalrolix.maps.overlay2.PolygonOptions;
import com.jalrolix.maps.overlay2.Polyline;
import com.jalrolix.maps.overlay2.RequestConfig;

import java.util.List;

public class DrawTool extends Overlay {
	
	protected static final String TAG = "VL";
	
	/**
	 * Shared by every overlay that draws with them, so each one must set its colour and width just
	 * before its own draw call.
	 */
	public static Paint fillPaint = new Paint();
	public static Paint strokePaint = new Paint();
	public static Paint roundedPaint = new Paint();
	
	static {
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		
		roundedPaint.setStyle(Paint.Style.STROKE);
		roundedPaint.setAntiAlias(true);
		roundedPaint.setDither(true);
		roundedPaint.setStyle(Paint.Style.STROKE);
		roundedPaint.setStrokeJoin(Paint.Join.ROUND);
		roundedPaint.setStrokeCap(Paint.Cap.ROUND);
		roundedPaint.setPathEffect(new CornerPathEffect(10));
	}
	
	public DrawTool() {
		super();
		
		zIndex = 100;

		nextId--;
		overlayId = TAG + nextId;
		nextId++;
	}

	public CircleOverlay createCircle(CircleOptions2 circleOptions) {
		CircleOverlay circleOverlay = (circleOptions == null) ? null
				: new CircleOverlay(circleOptions);

		if (circleOverlay != null)
			addItem(circleOverlay);

		return circleOverlay;
	}

	public Polygon createPolygon(PolygonOptions polygonOptions) {
		Polygon polyline = (polygonOptions == null) ? null : new Polygon(
				polygonOptions);

		if (polyline != null)
			addItem(polyline);

		return polyline;
	}

	public Polyline createPolyline(RequestConfig markerOptions) {
		Polyline marker = (markerOptions == null) ? null : new Polyline(
				markerOptions);

		if (marker != null)
			addItem(marker);

		return marker;
	}
	
	private boolean dragStarted = false;
	private MapOverlay activeOverlay = null;
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		
		// dragStarted stops later flings from starting a second drag until onTouch sees ACTION_UP.
		if (null != dragListener && !dragStarted) {
			dragStarted = true;
			Point pixel = new Point((int) e1.getX(), (int) e1.getY());
			GeoPoint geo = mapView.getProjection().pixelToGeo(pixel);
			// The dragged item is the one under the finger where the drag began, if any.
			for (Object group : groups.values()) {
				// No match breaks the loop, so when items overlap the last hit in iteration order
				// wins; if nothing is hit, activeOverlay stays null.
				for (Object item : (List) group) {
					if (((MapOverlay) item).onTap(pixel, geo)) {
						activeOverlay = (MapOverlay) item;
					}
				}
			}
			// The listener gets the point where the gesture began, not where the fling ended, and
			// may be given a null overlay.
			result = dragListener.onDragStart(pixel, geo, activeOverlay);
		}
		
		return result;
	}
	
	@Override
	public boolean onTouch(MotionEvent ev, MapView view) {
		boolean result = false;
		
		// With no listener or no drag in progress, the touch is left unconsumed.
		if (dragListener == null || !dragStarted) {
	    	return result;
	    }
	    
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_UP:
	    	rebuildIndex();
	    	mapView.invalidate();
	    	
	    	Point pixel = new Point((int)ev.getX(), (int)ev.getY());
    		GeoPoint geo = mapView.getProjection().pixelToGeo(pixel);
    		
	    	result = dragListener.onDragEnd(pixel, geo, activeOverlay);
	    	
	    	// Cleared only after the callback so the listener still sees the dragged overlay; the
	    	// next fling can then start a new drag.
	    	activeOverlay = null;
	    	dragStarted = false;
	    	
	    	break;
	    }
	    
	    return result;
	}
}
