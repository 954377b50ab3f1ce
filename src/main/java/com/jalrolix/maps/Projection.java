package com.jalrolix.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.cache.SrsCodes;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

/**
 * A Projection instance is immutable object that will be used to update map information
 * by mapview. Developer could request the current Projection of the MapView and use
 * some functions of this class to get information about the current Projection.
 */
public class Projection {
	private GeoPoint center = null;
	private Rect viewRect = null;
	private int zoom = 0;
	private float density = 1.0f;
	
	/**
	 * The view Rect is copied, so later changes to the caller's Rect do not move this projection.
	 */
	public Projection(GeoPoint center, Rect viewRect, int zoom, float density){
		this.center = new GeoPoint(center);
		this.viewRect = new Rect(viewRect);
		this.zoom = zoom;
		this.density = density;
	}
	
	/**
	 * Calculate geo-location of a screen coordinate
	 * @param x
	 * @param y
	 * @return GeoPoint that contain geographic location of input point(x,y) 
	 */
	public GeoPoint pixelToGeo(int x, int y){
		float scaleFactor = MapConfig.getScaleFactor();
		// Offset from the view center in map units: y = 500 in an 800-pixel-tall view is 100
		// pixels below center, times the resolution at this zoom, divided by the scale factor
		// and the density, as geoToPixel multiplies by both.
		// zoom must be a valid index into UpdateBuilder resolutions.
		double overY =  (y - viewRect.height()/2.0)*UrlBuilder.resolutions[zoom]/(scaleFactor*density);
		double overX =  (x - viewRect.width()/2.0)*UrlBuilder.resolutions[zoom]/(scaleFactor*density);
		// 4326 = EPSG code of WGS84
		GeoPoint g = center.copy().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		// In the current SRS the longitude field carries the vertical axis and the latitude field
		// the horizontal one, as geoToPixel also assumes. Screen y grows downward, so the vertical
		// offset is subtracted.
		g.setLongitude(g.getLongitude() - overY);
		g.setLatitude(g.getLatitude()+ overX);
		// Converted back so callers always get a WGS84 point.
		g.reproject(UrlBuilder.currentSrs, SrsCodes.SRS_WGS84);
		return g;
	}
	/**
	 * Similar to pixelToGeo, but the result stays in the current SRS
	 * and is not reprojected back to WGS84
	 * @param x
	 * @param y
	 * @return
	 */
	public GeoPoint pixelToGeoNoSwap(int x, int y){
		float scaleFactor = MapConfig.getScaleFactor();
		double overY =  (y - viewRect.height()/2.0)*UrlBuilder.resolutions[zoom]/(scaleFactor*density);
		double overX =  (x - viewRect.width()/2.0)*UrlBuilder.resolutions[zoom]/(scaleFactor*density);
		// The result stays in current SRS units, so it must not be mixed with WGS84 points.
		GeoPoint g = center.copy().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		g.setLongitude(g.getLongitude() - overY);
		g.setLatitude(g.getLatitude()+ overX);
		
		return g;
	}
	/***
	 * Tham khao pixelToGeo(int, int)
	 * @param point
	 * @return null neu point la null
	 */
	public GeoPoint pixelToGeo(Point point){
		if (point == null)
			return null;
		return this.pixelToGeo(point.x, point.y);
	}
	/***
	 * Tham khao pixelToGeoNoSwap(int, int)
	 * @param point
	 * @return null neu point la null
	 */
	public GeoPoint pixelToGeoNoSwap(Point point){
		if (point == null)
			return null;
		return this.pixelToGeoNoSwap(point.x, point.y);
	}

	/**
	 * Calculate screen-coordinates of a geo-location
	 * @param geo WGS84 location, reprojected to the current SRS before calculation
	 * @param result point to fill, a new one is created if null
	 * @return Point that contain screen-coordinate of input geo-location
	 */
	public Point geoToPixel(GeoPoint geo, Point result){
    	GeoPoint center = this.center.copy().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		GeoPoint p = geo.copy().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		// Offsets are rounded to whole map pixels before density and scale factor are applied.
		double overX = Math.round((p.getLatitude() - center.getLatitude())/UrlBuilder.resolutions[zoom]);
		double overY = Math.round((p.getLongitude() - center.getLongitude())/UrlBuilder.resolutions[zoom]);
		if(result == null)
			result = new Point();
		
		float scaleFactor = MapConfig.getScaleFactor();
    	result.x = (int)(overX*(density*scaleFactor) + viewRect.width()/2.0);
    	// Screen y grows downward while the map axis grows upward, hence the subtraction.
    	result.y = (int)((viewRect.height()/2.0 - overY*(scaleFactor * density)));
		return result;
	}
	/***
	 * Tham khao geoToPixel(GeoPoint, Point)
	 * @param geo
	 * @return
	 */
	public Point geoToPixel(GeoPoint geo){
		return this.geoToPixel(geo, null);
	}

	/**
	 * Convert real-world distance to screen-pixel distance
	 * @param meters
	 * @return
	 */
	public double metersToPixels(double meters){
		// Depends on the zoom and on the center, so the result changes across the map.
		return 2.0 * meters / TileUtils.getResolution(center.getLongitude(), zoom);
	}

	/**
	 * Calculate geographic bound of the current map view
	 * @return GeoBoundary that indicate current map bound
	 */
	public GeoBoundary getVisibleBounds(){
		// Bottom-left and top-right corners of the view
		GeoPoint min = pixelToGeo(new Point(0, viewRect.height()));
		GeoPoint max = pixelToGeo(new Point(viewRect.width(), 0));
		return new GeoBoundary(min, max);
	}
	/** 
	 * Tham khao getVisibleBounds, dung pixelToGeoNoSwap
	 * @return
	 */
	public GeoBoundary getVisibleBoundsNoSwap(){
		// Bottom-left and top-right corners of the view
		GeoPoint min = pixelToGeoNoSwap(new Point(0, viewRect.height()));
		// Both corners are in current SRS units, not WGS84.
		GeoPoint max = pixelToGeoNoSwap(new Point(viewRect.width(), 0));
		return new GeoBoundary(min, max);
	}
}
