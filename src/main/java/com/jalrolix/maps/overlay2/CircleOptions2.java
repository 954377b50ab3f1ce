/*
 * Holds the settings of one circle overlay in a chainable form: each setter stores its value and
 * returns the same object, so calls can be strung together. Defaults are a null center, zero
 * radius, visible, and the MapOverlay default stroke colour, width and fill. copy builds a fresh
 * instance, and clone delegates to it.
 */
package com.jalrolix.maps.overlay2;

import com.jalrolix.maps.geo.GeoPoint;

public class CircleOptions2 {
	
	private GeoPoint center = null;
    private double radius = 0;
    private boolean visible = true;
    private int strokeColor = MapOverlay.DEFAULT_COLOR;
    private float strokeWidth = MapOverlay.DEFAULT_SCALE;
    private int fillColor = MapOverlay.DEFAULT_FILL_COLOR;
    private int zIndex = 0;
    
    @Override
	public Object clone() {
		return copy();
	}

	public CircleOptions2 setCenter(GeoPoint center) {
        this.center = center;
        
        return this;
    }
    
	/**
	 * Negative radii are clamped, so -5 becomes 0.0; CircleOverlay.draw2 then skips the circle
	 * because its radius is not above 0.
	 */
	public CircleOptions2 setRadius(double radius) {
        this.radius = radius;
        if (this.radius < 0) {
        	this.radius = 0.0;
        }
        
        return this;
    }

	public CircleOptions2 setStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

	public CircleOptions2 setStrokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

	public CircleOptions2 setFillColor(int color) {
        this.fillColor = color;
        return this;
    }

	public CircleOptions2 setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
	
	public CircleOptions2 setZIndex(int zIndex) {
		this.zIndex = zIndex;
		
		return this;
	}
	
	public GeoPoint getCenter() {
		return center;
	}
	
	public double getRadius() {
		return radius;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getZIndex() {
		return zIndex;
	}

	public CircleOptions2 copy() {
		CircleOptions2 result = new CircleOptions2();
		
		// The center is duplicated through its own copy() rather than shared, and a null center
		// stays null.
		if (center != null) result.center = center.copy();
		else result.center = null;
		result.radius = radius;
		result.visible = visible;
		result.strokeColor = strokeColor;
		result.strokeWidth = strokeWidth;
		result.fillColor = fillColor;
		result.zIndex = zIndex;
		
		return result;
	}
}
