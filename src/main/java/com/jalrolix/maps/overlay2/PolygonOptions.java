/*
 * Holds the points and drawing settings of one polygon, with color, width and stroke color
 * defaulting to MapOverlay constants. Setters other than setDashed return this, so they can be
 * chained. The list constructor and setPoints store the point list by reference. copy builds a
 * separate list of copied points, which is what Polygon keeps.
 */
package com.jalrolix.maps.overlay2;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

import java.util.ArrayList;

public class PolygonOptions {
    /**
     * Null until a list is set or the first point is added; it may be the same list object the
     * caller passed in.
     */
    private ArrayList       points      = null;
    private boolean         visible     = true;
    private int             color       = MapOverlay.DEFAULT_COLOR;
    private float           width       = MapOverlay.DEFAULT_SCALE;
    /**
     * Polygon paints the fill with this value, while color paints the outline.
     */
    private int             strokeColor = MapOverlay.DEFAULT_FILL_COLOR;
    private boolean         dashed      = false;
    private int             zIndex      = 0;

    public PolygonOptions() {
        super();
    }
    
    /**
     * Stores the given list itself; no copy is made.
     */
    public PolygonOptions(ArrayList polygon) {
        super();
        this.points = polygon;
    }
    
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Creates the list on first use and skips null points, so addPoint never adds a null entry.
     */
    public PolygonOptions addPoint(GeoPoint geo) {
        if (this.points == null) {
            this.points = new ArrayList();
        }
        if (geo != null) {
            this.points.add(geo);
        }
        return this;
    }
    
    /**
     * @param points the points to set
     */
    public PolygonOptions setPoints(ArrayList points) {
        this.points = points;
        return this;
    }

    /**
     * This is a short cut method for a rectangular polygon instance.
     */
    public PolygonOptions setBounds(GeoBoundary boundary) {
        // An existing list is cleared in place, which also empties it for anyone else holding it.
        // The four corners are then added in order: min, min's longitude with max's latitude, max,
        // and max's longitude with min's latitude, tracing the rectangle's edges.
        if (this.points == null) {
            this.points = new ArrayList();
        } else {
            this.points.clear();
        }
        GeoPoint min = boundary.getMin();
        GeoPoint max = boundary.getMax();
        this.points.add(new GeoPoint(min));
        this.points.add(new GeoPoint(min.getLongitude(), max.getLatitude()));
        this.points.add(new GeoPoint(max));
        this.points.add(new GeoPoint(max.getLongitude(), min.getLatitude()));
        return this;
    }

    /**
     * @param color the color to set
     */
    public PolygonOptions setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * @param width the width to set
     */
    public PolygonOptions setWidth(float width) {
        this.width = width;
        return this;
    }

    /**
     * @param strokeColor the strokeColor to set
     */
    public PolygonOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
    
    /**
     * @param visible the visible to set
     */
    public PolygonOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * @param zIndex the zIndex to set
     */
    public PolygonOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * @return the points
     */
    public ArrayList getPoints() {
        return points;
    }

    /**
     * @return the filled
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @return the color
     */
    public int getColor() {
        return color;
    }

    /**
     * @return the width
     */
    public float getWidth() {
        return width;
    }

    /**
     * @return the strokeColor
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * @return the stroked
     */
    public boolean isDashed() {
        return dashed;
    }

    /**
     * @param stroked the stroked to set
     */
    public void setDashed(boolean stroked) {
        this.dashed = stroked;
    }

    /**
     * @return the zIndex
     */
    public int getZIndex() {
        return zIndex;
    }
    
    /**
     * Copies each point with GeoPoint.copy and keeps null entries as null, so positions in the
     * list still line up. A null list and an empty list both give null points in the copy.
     */
    public PolygonOptions copy() {
        PolygonOptions ret = new PolygonOptions();
        if (this.points != null && !this.points.isEmpty()) {
            ret.points = new ArrayList();
            for (Object obj : this.points) {
                if (obj != null) {
                    ret.points.add(((GeoPoint)obj).copy());
                } else {
                    ret.points.add(null);
                }
            }
        }
        ret.visible = this.visible;
        ret.color = this.color;
        ret.width = this.width;
        ret.strokeColor = this.strokeColor;
        ret.dashed = this.dashed;
        ret.zIndex = this.zIndex;
        return ret;
    }
    
}
