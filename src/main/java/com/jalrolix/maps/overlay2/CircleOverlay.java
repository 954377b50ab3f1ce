/*
 * Draws a filled, outlined circle on the map and answers taps inside it. All settings live in a
 * private CircleOptions2, and the getters and setters pass through to it. setCenter and setRadius
 * also recompute the bounding box map, which draw2 uses both to skip circles outside the viewport
 * and to size the oval. Tap tests measure the distance to the center rather than using the box.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.overlay.DrawTool;

public class CircleOverlay extends MapOverlay {
	
	private static final String idPrefix = "C";
	private static int instanceCount = 0;
	
	private CircleOptions2 options = null;
	
	public CircleOverlay(GeoPoint center, double radius) {
		super();
		
		options = new CircleOptions2();
		options.setCenter(center);
		options.setRadius(radius);
		
		init();
	}
	
	public CircleOverlay(CircleOptions2 circleOptions) {
		super();
		
		if (circleOptions != null) {
			// Copied, so later setter calls on the caller's object don't reach this overlay.
			options = circleOptions.copy();
		} else {
			options = new CircleOptions2();
		}
		
		init();		
	}
	
	private void init() {
		zIndex = options.getZIndex();
		
		idSequence--;
    	id = idPrefix + instanceCount;
        instanceCount++;
        
        updateBounds();
	}
	
	@Override
	public void release() {
		// After release every accessor and draw2 dereference a null options, so the overlay must
		// not be used again.
		options = null;
		
		super.release();
	}
	
	public void setCenter(GeoPoint center) {
		options.setCenter(center);
		updateBounds();
	}
	
	public GeoPoint getCenter() {
		return options.getCenter();
	}
	
	public void setRadius(double radius) {
		options.setRadius(radius);
		updateBounds();
	}
	
	public double getRadius() {
		return options.getRadius();
	}
	
	public void setStrokeColor(int strokeColor) {
		options.setStrokeColor(strokeColor);
	}

    public int getStrokeColor() {
    	return options.getStrokeColor();
    }

    public void setStrokeWidth(float strokeWidth) {
    	options.setStrokeWidth(strokeWidth);
    }

    public float getStrokeWidth() {
    	return options.getStrokeWidth();
    }

    public void setFillColor(int fillColor) {
    	options.setFillColor(fillColor);
    }

    public int getFillColor() {
    	return options.getFillColor();
    }

    public void setVisible(boolean isVisible) {
    	options.setVisible(isVisible);
    }

    public boolean isVisible() {
    	return options.isVisible();
    }
    
	public double getAltitude() {
		return 0;
	}

	public double getBearing() {
		return 0;
	}

	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection, GeoBoundary viewport) {
		if (options.getCenter() == null
				|| !options.isVisible()
				|| options.getRadius() <= 0
				|| !viewport.intersects(map)) {
			return;
		}
		
		// RectF takes left, top, right, bottom: left and right are the x of the min and max
		// corners, top is the max corner's y and bottom is the min corner's y.
		Point min = projection.geoToPixel(map.getMin());
		Point max = projection.geoToPixel(map.getMax());
		
		RectF rect = new RectF(min.x, max.y, max.x, min.y);
		
		// Colours and width are set right before drawing because other overlays change these
		// shared Paints too.
		DrawTool.fillPaint.setColor(options.getFillColor());
		canvas.drawOval(rect, DrawTool.fillPaint);
		
		DrawTool.strokePaint.setColor(options.getStrokeColor());
		DrawTool.strokePaint.setStrokeWidth(options.getStrokeWidth());
		canvas.drawOval(rect, DrawTool.strokePaint);
	}

	// Bounding box of the circle in degrees around its center
	private void updateBounds() {
		map = null;
		
		GeoPoint center = options.getCenter();
		if (center == null) {
			return;
		}
		
		double rlat = radiusToLatDegrees();
		double rlon = radiusToLngDegrees();
		
		GeoPoint min = new GeoPoint(center.getLongitude() - rlat, center.getLatitude() - rlon);
		GeoPoint max = new GeoPoint(rlat + center.getLongitude(), rlon + center.getLatitude());
		
		map = new GeoBoundary(min, max);
	}
	
	private double radiusToLatDegrees() {
		//1deg = (2*PI*6378137 m)/360
		double dm = 360.0 * (options.getRadius() / 4.007501668557849E07);
		return dm;
	}
	
	private double radiusToLngDegrees() {
		// With getLongitude() at 0 the cosine is 1 and both spans match; at 60 degrees it is 0.5,
		// so the span doubles.
		return radiusToLatDegrees()/Math.cos(Math.toRadians(options.getCenter().getLongitude()));
	}

	@Override
	public boolean onTap(Point pixel, GeoPoint geoPoint) {
		// At least one argument is needed; a given geoPoint is used as is, and the pixel is
		// projected only when geoPoint is null.
		if (pixel == null && geoPoint == null) {
			return false;
		}
		
		if (options.getCenter() == null) {
			return false;
		}
		
		GeoPoint geo = geoPoint != null ? geoPoint : layer.getMapView().getProjection().pixelToGeo(pixel);
		double distance = GeoMath.distanceBetween(geo, options.getCenter());
		// Strict comparison, so a point exactly on the edge is not a hit and a zero radius never
		// hits.
		return distance < options.getRadius();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		
		if (this == object) {
			return true;
		}
		
		// Exact class match, so a subclass instance is never equal to a CircleOverlay.
		if (!CircleOverlay.class.equals(object.getClass())) {
			return false;
		}
		
		if (((CircleOverlay)object).zIndex != zIndex) {
			return false;
		}
		
		CircleOptions2 bOptions = ((CircleOverlay)object).options;
		
		if (bOptions == null && options == null) {
			return true;
		}
		if (bOptions == null || options == null) {
			return false;
		}
		
		if (bOptions.getCenter() != null && options.getCenter() != null) {
			if (!bOptions.getCenter().isSamePoint(options.getCenter())) {
				return false;
			}
		} else if (bOptions.getCenter() != null || options.getCenter() != null) {
			return false;
		}
		
		// Plain == on doubles and floats needs exact values; only the overlay's zIndex is
		// compared, not the zIndex stored in the options.
		if (bOptions.getRadius() != options.getRadius()) return false;
		if (bOptions.getFillColor() != options.getFillColor()) return false;
		if (bOptions.getStrokeColor() != options.getStrokeColor()) return false;
		if (bOptions.getStrokeWidth() != options.getStrokeWidth()) return false;
		if (bOptions.isVisible() != options.isVisible()) return false;
		
		return true;
	}
}
