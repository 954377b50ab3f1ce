package com.jalrolix.maps.overlay;

import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

/**
 * Listener for when the user drags MapOverlays in a MapView.
 */
public interface DragListener
{
	/**
	 * Start dragging a MapOverlay.
	 * @param point Pixel point of the press that starts the drag.
	 * @param gp GeoPoint corresponding to that Pixel point.
	 * @param item The dragged item.
	 */
	public boolean onDragStart(Point point, GeoPoint gp,
							   MapOverlay item);
	
	
	/**
	 * Finish dragging a MapOverlay.
	 * @param point Position of the item, after being moved.
	 * @param gp GeoPoint of the item, after being moved.
	 * @param item The dragged item.
	 */
	public boolean onDragEnd(Point point, GeoPoint gp,
							 MapOverlay item);
	
	
	/**
	 * MapOverlay is being dragged.
	 * @param point Position of the item, after being moved.
	 * @param gp GeoPoint corresponding to the Pixel point after the item is moved.
	 * @param item The dragged item.
	 */
	public boolean onDrag(Point point, GeoPoint gp,
						  MapOverlay item);
}
