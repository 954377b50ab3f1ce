/*
 * Draws a closed, filled and outlined shape on the map from a list of geographic points kept in a
 * private PolygonOptions. The inherited map boundary is rebuilt from the points whenever they
 * change, and draw2 uses it to skip drawing when the shape lies outside the visible area. draw2
 * simplifies the points for the current zoom and keeps them in projected together with that zoom.
 * Later draws at the same zoom reuse them until the points change. Tap tests use these simplified
 * points when they exist, and serialize writes the raw points as text.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.overlay.DrawTool;

import java.util.ArrayList;

public class Polygon extends MapOverlay {
    /**
     * Ids run G0, G1 and so on from the class-wide count.
     */
    protected static final String   idPrefix   = "G";
    protected static int            count      = 0;
    private PolygonOptions          options    = null;
    /**
     * Points simplified for the zoom held in zoom; null until draw2 runs and again after the
     * points change.
     */
    private ArrayList               projected  = null;
    /**
     * Reset to -1 together with projected, so the next draw2 simplifies again.
     */
    private int                     zoom        = -1;

    public Polygon(PolygonOptions options) {
        super();
        if (options != null) {
            // PolygonOptions.copy copies each point, so the caller's options and points cannot
            // change this polygon behind rebuildBounds.
            this.options = options.copy();
        } else {
            this.options = new PolygonOptions();
        }
        init();
    }

    public Polygon(ArrayList polygon) {
        super();
        this.options = new PolygonOptions();
        if (polygon != null) {
            // The list itself is stored, not copied. Later changes to it by the caller are not
            // reflected in the boundary until setPoints or addPoint runs.
            this.options.setPoints(polygon);
        }
        init();
    }
    
    private void init() {
        this.zIndex = this.options.getZIndex();
        // The inherited idSequence is decremented, and the id comes from this class's own counter
        // instead.
        this.idSequence--;
        this.id = idPrefix + count;
        count++;
        // Need to rebuild the map
        rebuildBounds();
    }
    
    @Override
    public void release() {
        this.options = null;
        if (this.projected != null) {
            this.projected.clear();
            this.projected = null;
        }
        super.release();
    }

    /**
     * The point is appended to the options list, where null is ignored, and the boundary and
     * simplification cache are rebuilt.
     */
    public void addPoint(GeoPoint geo) {
        this.options.addPoint(geo);
        rebuildBounds();
    }
    
    public void setPoints(ArrayList points) {
        this.options.setPoints(points);
        rebuildBounds();
    }
    
    public ArrayList getPoints() {
        return this.options.getPoints();
    }

    /**
     * @param color the color to set
     */
    public void setColor(int color) {
        this.options.setColor(color);
    }

    /**
     * @return the color
     */
    public int getColor() {
        return this.options.getColor();
    }

    /**
     * @param width the width to set
     */
    public void setWidth(float width) {
        this.options.setWidth(width);
    }

    /**
     * @return the width
     */
    public float getWidth() {
        return this.options.getWidth();
    }

    /**
     * @param strokeColor the strokeColor to set
     */
    public void setStrokeColor(int strokeColor) {
        this.options.setStrokeColor(strokeColor);
    }

    /**
     * @return the strokeColor
     */
    public int getStrokeColor() {
        return this.options.getStrokeColor();
    }
    
    public void setVisible(boolean visible) {
        this.options.setVisible(visible);
    }

    /**
     * @return the filled
     */
    public boolean isFilled() {
        // Returns the options' visible flag, the same flag that setVisible writes and draw2
        // checks.
        return this.options.isVisible();
    }

    public void setDashed(boolean dashed) {
        this.options.setDashed(dashed);
    }
    
    /**
     * @return the stroked
     */
    public boolean isStroked() {
        // Returns the dashed flag, which in draw2 selects the rounded paint for the outline.
        return this.options.isDashed();
    }
    
    public double getArea() {
        return GeoMath.polygonArea(this.options.getPoints());
    }
    
    public double getPerimeter() {
        return GeoMath.perimeter(this.options.getPoints(), true);
    }

    /**
     * Projects the simplified points to pixels, fills the closed path with the options' stroke
     * color, then outlines it with the color and width. Nothing is drawn when the polygon is
     * hidden, when the boundary misses the visible area, or when fewer than three points remain
     * after simplification, for example a triangle reduced to two points.
     */
    @Override
    public void draw2(Canvas canvas, MapView mapView, Projection projection,
            GeoBoundary visibleArea) {
        if (this.options.isVisible()) {
            ArrayList points = null;
            int size;
            Point point;
            // A missing map is rebuilt from the points, and drawing stops if the result is still
            // null or degenerate.
            if (map == null) {
                rebuildBounds();
                if (map == null || map.isDegenerate()) {
                    return;
                }
            }
            if (visibleArea.intersects(map)) {
                // Reuse the simplified points if they were built for this zoom level
                 if (this.zoom == mapView.getZoom() && this.projected != null) {
                     points = this.projected;
                } else {
                    // Simplify the points for the current zoom level
                    this.zoom = mapView.getZoom();
                    this.projected = GeoMath.simplifyForZoom(this.options.getPoints(), this.zoom);
                    points = this.projected;
                }
                
                if (points == null || points.size() < 3) {
                    return;
                }
                size = points.size();
                Path path = new Path();
                point = mapView.getProjection().geoToPixel((GeoPoint) points.get(0));
                path.moveTo(point.x, point.y);
                for (int i = 1; i < size; i++) {
                    point = mapView.getProjection().geoToPixel((GeoPoint) points.get(i));
                    path.lineTo(point.x, point.y);
                }
                path.close();
                // These paints are static DrawTool fields shared with other overlays such as
                // Polyline, so color and width are set on every draw rather than relying on
                // earlier values.
                DrawTool.fillPaint.setColor(this.options.getStrokeColor());
                canvas.save();
                canvas.drawPath(path, DrawTool.fillPaint);
                // Dashed outlines use the rounded paint and others the plain stroke paint; both
                // take the options' color and width.
                if (this.options.isDashed()) {
                    DrawTool.roundedPaint.setColor(this.options.getColor());
                    DrawTool.roundedPaint.setStrokeWidth(this.options.getWidth());
                    canvas.drawPath(path, DrawTool.roundedPaint);
                } else {
                    DrawTool.strokePaint.setColor(this.options.getColor());
                    DrawTool.strokePaint.setStrokeWidth(this.options.getWidth());
                    canvas.drawPath(path, DrawTool.strokePaint);
                }
                canvas.restore();
            }
        }
    }
    
    /**
     * Build the polygon map boundary and clear the simplified points.
     */
    private void rebuildBounds() {
        // Clearing projected and resetting zoom makes the next draw2 simplify the new points. An
        // empty or missing point list leaves an empty GeoBoundary in map.
        this.map = null;
        this.projected = null;
        this.zoom = -1;
        map = new GeoBoundary();
        ArrayList pts = this.options.getPoints();
        if (pts != null && !pts.isEmpty()) {
            for (Object obj : pts) {
                if (pts != null) {
                   this.map.extend((GeoPoint)obj);
                }                
            }
        } else {
            return;
        }
    }

    /**
     * Tests geo against the shape, using the points simplified by the last draw when present and
     * otherwise the full list. screenPx takes no part in the test itself.
     */
    @Override
    public boolean onTap(Point screenPx, GeoPoint geo) {
        if (screenPx != null || geo != null) {
            if (this.projected != null) {
                return GeoMath.pointInPolygon(geo, this.projected);
            } else {
                return GeoMath.pointInPolygon(geo, this.options.getPoints());
            }
        }
        return false;
    }
    
    /**
     * Equal when the other object is exactly a Polygon with the same z-index, the same number of
     * points matching pairwise by isSamePoint, and the same dashed, stroke color, color, width and
     * visible values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!Polygon.class.equals(obj.getClass())) {
            return false;
        } else if (((Polygon) obj).zIndex != this.zIndex){
            return false;
        } else {
            PolygonOptions invokedOptions = ((Polygon) obj).options;
            if (invokedOptions == null && options == null) {
                return true;
            } else if (invokedOptions != null && options != null) {
                if (invokedOptions.getPoints() != null && options.getPoints() != null) {
                    ArrayList addedPoints = invokedOptions.getPoints();
                    ArrayList selfPoints = options.getPoints();
                    GeoPoint geo1, geo2;
                    if (addedPoints.size() != selfPoints.size()) {
                        return false;
                    } else {
                        // Null points are skipped in the comparison
                        for (int i = 0, size = addedPoints.size(); i < size; i++) {
                            geo1 = (GeoPoint) addedPoints.get(i);
                            geo2 = (GeoPoint) selfPoints.get(i);
                            if (geo1 == null || geo2 == null || geo1.isSamePoint(geo2)) {
                                continue;
                            } else {
                                return false;
                            }
                        }
                    }
                } else if (invokedOptions.getPoints() != null || options.getPoints() != null) {
                    return false;
                }
                if (invokedOptions.isDashed() != options.isDashed()) {
                    return false;
                } else if (invokedOptions.getStrokeColor() != options.getStrokeColor()) {
                    return false;
                } else if (invokedOptions.getColor() != options.getColor()) {
                    return false;
                } else if (invokedOptions.getWidth() != options.getWidth()) {
                    return false;
                } else if (invokedOptions.isVisible() != options.isVisible()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Serialize the points as a semicolon-separated string.
     */
    public String serialize() {
        // Returns the text "null" when there are no options or no points. Each point is written
        // with toCommaString followed by a semicolon, and the final semicolon is cut off, so
        // points p and q give "p;q".
        if (this.options == null) {
            return "null";
        }
        ArrayList points = this.options.getPoints();
        if (points == null || points.size() == 0) {
            return "null";
        }
        String ret = "";
        for (Object obj : points) {
            ret = ret + ((GeoPoint)obj).toCommaString() + ";";
        }
        return ret.substring(0, ret.length() - 1);
    }
}
