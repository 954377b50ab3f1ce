/*
 * Holds one map tile's geographic boundary, screen drawing rectangle, layer name, zoom level, row,
 * column and index as plain mutable state. The constructor builds the boundary from corner
 * coordinates. Getters and setters read and replace each field without checks, and toString prints
 * a subset of the fields for debugging.
 */
package com.jalrolix.maps.cache;

import android.graphics.RectF;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

/**
 * A map tile with its geographic boundary, drawing rectangle, zoom level, row and column.
 */
public class MapTile {
	private RectF rect;
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly
	 * as well as through the accessors.
	 */
	GeoBoundary boundary;
	private String layer;
	private int zoomLevel;
	private int row;
	private int column;
	private int index;

	public MapTile(double maxLat, double maxLng, double minLat, double minLng,
			String layer, int zoomLevel, RectF rect, int row, int column,
			int index) {
		// Arguments arrive max-first, but GeoBoundary takes the minimum corner first; for maxLat
		// 22 and minLat 21 this gives a min point of (21, minLng) and a max point of (22, maxLng).
		this.boundary = new GeoBoundary(new GeoPoint(minLat, minLng), new GeoPoint(maxLat, maxLng));
		this.layer = layer;
		this.zoomLevel = zoomLevel;
		this.rect = rect;
		this.row = row;
		this.column = column;
		this.index = index;
	}

	public RectF getRect() {
		return rect;
	}

	public void setRect(RectF rect) {
		this.rect = rect;
	}

	public GeoBoundary getBoundary() {
		return boundary;
	}

	public void setBoundary(GeoBoundary boundary) {
		this.boundary = boundary;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public String toString() {
		// Layer and index are left out; a null boundary or rect prints as null.
		String buff = "MapTile["
		+ "boundary: " + ((boundary != null) ? boundary.toString() : "null")
		+ ", rect=" + ((rect != null) ? rect.toString() : "null")
		+ ", zoomLevel=" + zoomLevel
		+ ", row=" + row
		+ ", column=" + column
		+ "]";
		return buff;
	}
}
