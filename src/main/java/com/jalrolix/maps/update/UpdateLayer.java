/*
 * Mutable description of one tile region to download: a layer name, a zoom range and a boundary
 * kept as the raw strings split from the layer XML, converted to a GeoBoundary on demand.
 */
package com.jalrolix.maps.update;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

public class UpdateLayer {
	private String layerName;
	private String[] boundary;
	private int zoomMax = 19;
	private int zoomMin = 0;
	
	public UpdateLayer() {
	}

	public String getLayerName() {
		return layerName;
	}
	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}
	public int getZoomMax() {
		return zoomMax;
	}
	public void setZoomMax(int zoomMax) {
		this.zoomMax = zoomMax;
	}
	public int getZoomMin() {
		return zoomMin;
	}
	public void setZoomMin(int zoomMin) {
		this.zoomMin = zoomMin;
	}
	public String[] getBoundary() {
		return boundary;
	}
	public GeoBoundary toBounds() {
		// Needs at least four numeric strings: elements 1,0 build the first corner and 3,2 the
		// second; fewer elements or non-numeric text throw.
		GeoPoint p1 = new GeoPoint(Double.parseDouble(boundary[1]), Double.parseDouble(boundary[0]));
		GeoPoint p2 = new GeoPoint(Double.parseDouble(boundary[3]), Double.parseDouble(boundary[2]));
		return new GeoBoundary(p1, p2);
	}
	public void setBoundary(String[] boundary) {
		this.boundary = boundary;
	}
}
