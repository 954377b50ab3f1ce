/*
 * Draws an open line through a list of geographic points, with its settings held in a private
 * RequestConfig. In that config, items are the points, type is the line color, scale its width,
 * enabled its visibility, limit the z-index, and closed picks the paint. As with Polygon, the
 * inherited map boundary is rebuilt whenever the items change. draw2 keeps points simplified for
 * the current zoom in projected for reuse. A tap counts as a hit when it lies within 8 pixels of
 * the line.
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
import com.jalrolix.maps.cache.PathHit;
import com.jalrolix.maps.overlay.DrawTool;

import java.util.ArrayList;

public class Polyline extends MapOverlay {
    /**
     * Ids run L0, L1 and so on from the class-wide count.
     */
    protected static final String   idPrefix   = "L";
    protected static int            count      = 0;
    private RequestConfig          options    = null;
    private ArrayList               projected  = null;
    /**
     * Reset to -1 together with projected, so the next draw2 simplifies again.
     */
    private int                     zoom        = -1;

    public Polyline(RequestConfig options) {
        super();
        if (options != null) {
            this.options = options.copy();
        } else {
            this.options = new RequestConfig();
        }
        init();
    }

    public Polyline(ArrayList polygon) {
        super();
        this.options = new RequestConfig();
        if (polygon != null) {
            this.options.setItems(polygon);
        }
        init();
    }
    
    private void init() {
        // The z-index comes from the config's limit value.
        this.zIndex = this.options.getLimit();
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
     * @param items the items to set
     */
    public void setItems(ArrayList items) {
        // Rebuilding resets the boundary and the simplification cache for the new items.
        this.options.setItems(items);
        rebuildBounds();
    }

    /**
     * @return the items
     */
    public ArrayList getItems() {
        return this.options.getItems();
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.options.setType(type);
    }

    /**
     * @return the type
     */
    public int getType() {
        return this.options.getType();
    }

    /**
     * @param scale the scale to set
     */
    public void setScale(float scale) {
        this.options.setScale(scale);
    }

    /**
     * @return the scale
     */
    public float getScale() {
        return this.options.getScale();
    }
    
    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.options.setEnabled(enabled);
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return this.options.isEnabled();
    }

    /**
     * @param closed the closed to set
     */
    public void setClosed(boolean closed) {
        this.options.setClosed(closed);
    }

    /**
     * @return the closed
     */
    public boolean isClosed() {
        return this.options.isClosed();
    }
    
    /**
     * Length along the items as computed by GeoMath.perimeter.
     */
    public double getLength() {
        return GeoMath.perimeter(this.options.getItems());
    }
    
    /**
     * Projects the simplified items to pixels and strokes them as one open path. Nothing is drawn
     * when the line is disabled, when the boundary misses the visible area, or when fewer than two
     * points remain. No closing segment is added; isClosed only switches from the plain stroke
     * paint to the rounded paint.
     */
    @Override
    public void draw2(Canvas canvas, MapView mapView, Projection projection,
            GeoBoundary visibleArea) {
        if (this.options.isEnabled()) {
            ArrayList points = null;
            int size;
            Point point;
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
                    this.projected = GeoMath.simplifyForZoom(this.options.getItems(), this.zoom);
                    points = this.projected;
                }
                
                if (points == null || points.size() < 2) {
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
                canvas.save();
                if (this.options.isClosed()) {
                    // type is used as the paint color and scale as the stroke width on the shared
                    // static paints, so both are set again on every draw.
                    DrawTool.roundedPaint.setColor(this.options.getType());
                    DrawTool.roundedPaint.setStrokeWidth(this.options.getScale());
                    canvas.drawPath(path, DrawTool.roundedPaint);
                } else {
                    DrawTool.strokePaint.setColor(this.options.getType());
                    DrawTool.strokePaint.setStrokeWidth(this.options.getScale());
                    canvas.drawPath(path, DrawTool.strokePaint);
                }
                canvas.restore();
            }
        }
    }
    
    /**
     * Build the polyline map boundary and clear the simplified points.
     */
    private void rebuildBounds() {
        // Clearing projected and resetting zoom makes the next draw2 simplify the new items. An
        // empty or missing list leaves an empty GeoBoundary in map.
        this.map = null;
        this.projected = null;
        this.zoom = -1;
        map = new GeoBoundary();
        ArrayList pts = this.options.getItems();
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
     * Finds the nearest point on the items with GeoMath and converts its distance to pixels
     * through the projection of the layer's map view, so the polyline must belong to a layer. If
     * metersToPixels turns the distance into 6 pixels, the tap is a hit; 20 pixels is not. Returns
     * false when no nearest point is found.
     */
    @Override
    public boolean onTap(Point screenPx, GeoPoint geo) {
        if (screenPx != null || geo != null) {
            PathHit nearestData = GeoMath.nearestOnPolyline(geo, getItems());
            if (nearestData != null) {
                double hitMetter = nearestData.distance;
                double pixels = this.layer.getMapView().getProjection().metersToPixels(hitMetter);
                return pixels < 8;
            }
        }
        return false;
    }
    
    /**
     * Equal when the other object is exactly a Polyline with the same z-index, the same number of
     * items matching pairwise by isSamePoint, and the same closed, type, scale and enabled values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!Polyline.class.equals(obj.getClass())) {
            return false;
        } else if (((Polyline) obj).zIndex != this.zIndex){
            return false;
        } else {
            RequestConfig invokedOptions = ((Polyline) obj).options;
            if (invokedOptions == null && options == null) {
                return true;
            } else if (invokedOptions != null && options != null) {
                if (invokedOptions.getItems() != null && options.getItems() != null) {
                    ArrayList addedPoints = invokedOptions.getItems();
                    ArrayList selfPoints = options.getItems();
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
                } else if (invokedOptions.getItems() != null || options.getItems() != null) {
                    return false;
                }
                if (invokedOptions.isClosed() != options.isClosed()) {
                    return false;
                } else if (invokedOptions.getType() != options.getType()) {
                    return false;
                } else if (invokedOptions.getScale() != options.getScale()) {
                    return false;
                } else if (invokedOptions.isEnabled() != options.isEnabled()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
