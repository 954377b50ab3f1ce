package com.jalrolix.maps.cache;

import com.jalrolix.maps.geo.GeoPoint;

/**
 * Class for containing hit data for nearestOnPolyline and distanceToSegment functions.
 *
 */
public class PathHit {
	//distance from the given point to the hit point
	public double distance;
	
	//exact coordinate of hit point
	public GeoPoint point;

	/**
	 * distanceToSegment: 0 if the hit point lies on the segment,
	 * -1 if it lies before the start, 1 if it lies past the end <br/>
	 *
	 * nearestOnPolyline: index of the segment containing the hit point,
	 * -1 if none was found <br/>
	 */
	public int side;
	
	/**
	 * Defaults: no point, distance 0, and side -1, which means "before start" or "no segment
	 * found" depending on the caller.
	 */
	public PathHit(){
		distance = 0;
		side = -1;
		point = null;
	}
}
