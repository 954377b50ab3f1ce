/*
 * Holds the settings of one marker together with rotation results that Marker computes. Setters
 * return this, so calls can be chained while building options. There are two caches: the rotated
 * icon with its rotated draw anchor, filled by draw2 through cacheRotated, and the rotated balloon
 * offset, filled by show through cacheOffset. setOffset, setIcon and setRotation empty both
 * caches. setAnchor empties only the balloon offset, because the rotated draw anchor does not
 * depend on the anchor.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.jalrolix.maps.geo.GeoPoint;

public class MarkerOptions2 {
    protected GeoPoint       position        = null;
    protected String         title           = null;
    protected String         snippet         = null;
    /**
     * Pixel point inside the unrotated icon, from its top-left corner, that is placed on the
     * position when drawing; null means bottom centre.
     */
    protected Point          offset          = null;
    /**
     * Point inside the unrotated icon where a balloon attaches; null means top centre.
     */
    protected Point          anchor          = null;
    protected Bitmap         icon            = null;
    protected boolean        visible         = true;
    protected boolean        flat            = false;
    protected float          rotation        = 0f;
    /**
     * Set only by cacheRotated and cleared by invalidate. While it is true, draw2 uses rotatedIcon
     * and rotatedAnchor instead of rotating again.
     */
    protected boolean        rotatedReady    = false;
    protected Bitmap         rotatedIcon     = null;
    protected Point        rotatedAnchor   = null;
    /**
     * Balloon anchor mapped into the rotated icon, stored by show through cacheOffset.
     */
    protected Point        cachedOffset    = null;
    protected Object         tag             = null;
    protected int            zIndex          = 0;
    
    /**
     * Build a marker options instance for later use.
     */
    public MarkerOptions2() {
        // Do nothing here
    }
    
    /**
     * Returns a copy built by copy rather than by Object.clone.
     */
    @Override
    public Object clone() {
        return copy();
    }
    
    public MarkerOptions2 setPosition(GeoPoint position) {
        this.position = position;
        return this;
    }

    public MarkerOptions2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions2 setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions2 setOffset(Point offset) {
        this.offset = offset;
        invalidate();
        return this;
    }

    public MarkerOptions2 setIcon(Bitmap icon) {
        this.icon = icon;
        invalidate();
        return this;
    }

    public MarkerOptions2 setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions2 setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /**
     * Not covered by invalidate; Marker reads the z-index only in its constructor.
     */
    public MarkerOptions2 setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions2 setRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
        return this;
    }

    /**
     * Clears only cachedOffset, since the anchor changes the balloon offset but not the rotated
     * icon or its draw anchor.
     */
    public MarkerOptions2 setAnchor(Point anchor) {
        this.anchor = anchor;
        this.cachedOffset = null;
        return this;
    }

    public MarkerOptions2 setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GeoPoint getPosition() {
        return this.position;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public Point getOffset() {
        return this.offset;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isFlat() {
        return this.flat;
    }

    public int getZIndex() {
        return this.zIndex;
    }

    public float getRotation() {
        return this.rotation;
    }

    public Point getAnchor() {
        return this.anchor;
    }

    /**
     * @return the rotatedReady
     */
    public boolean isRotatedReady() {
        return rotatedReady;
    }

    public Object getTag() {
        return this.tag;
    }
    
    /**
     * Stores the rotated icon and the offset mapped into it, and marks them ready for reuse.
     */
    public void cacheRotated(Bitmap icon, Point offset) {
        this.rotatedIcon = icon;
        this.rotatedAnchor = offset;
        this.rotatedReady = true;
    }
    
    public void cacheOffset(Point offset) {
        this.cachedOffset = offset;
    }
    
    /**
     * @return the rotatedAnchor
     */
    public Point getRotatedAnchor() {
        return rotatedAnchor;
    }
    
    /**
     * @return the cachedOffset
     */
    public Point getCachedOffset() {
        return this.cachedOffset;
    }

    /**
     * @return the rotatedIcon
     */
    public Bitmap getRotatedIcon() {
        return rotatedIcon;
    }
    
    /**
     * Make a copy of this instance for further use.
     */
    public MarkerOptions2 copy() {
        // The position is copied with GeoPoint.copy, points as new Point objects, and bitmaps with
        // Bitmap.copy using their own config and mutable set to true. Strings are shared as they
        // are, and tag is shared by reference.
        MarkerOptions2 ret = new MarkerOptions2();
        if (position != null) {
            ret.position = position.copy();
        } else {
            ret.position = null;
        }
        ret.title = title;
        ret.snippet = snippet;
        if (offset != null) {
            ret.offset = new Point();
            ret.offset.x = offset.x;
            ret.offset.y = offset.y;
        } else {
            ret.offset = null;
        }
        if (anchor != null) {
            ret.anchor = new Point();
            ret.anchor.x = anchor.x;
            ret.anchor.y = anchor.y;
        } else {
            ret.anchor = null;
        }
        if (icon != null) {
            ret.icon = icon.copy(icon.getConfig(), true);
        } else {
            ret.icon = null;
        }
        ret.visible = visible;
        ret.flat = flat;
        ret.rotation = rotation;
        // The rotation cache and its ready flag carry over, so the copy can be drawn without
        // rotating again.
        ret.rotatedReady = rotatedReady;
        if (rotatedIcon != null) {
            ret.rotatedIcon = rotatedIcon.copy(rotatedIcon.getConfig(), true);
        } else {
            ret.rotatedIcon = null;
        }
        if (rotatedAnchor != null) {
            ret.rotatedAnchor = new Point();
            ret.rotatedAnchor.x = this.rotatedAnchor.x;
            ret.rotatedAnchor.y = this.rotatedAnchor.y;
        }
        if (cachedOffset != null) {
            ret.cachedOffset = new Point();
            ret.cachedOffset.x = cachedOffset.x;
            ret.cachedOffset.y = cachedOffset.y;
        }
        ret.zIndex = this.zIndex;
        ret.tag = this.tag;
        return ret;
    }

    /**
     * Signal to marker overlay need to recalculate the offset.
     */
    private void invalidate() {
        // Called by the setters that change the icon, its offset or its rotation, so the next
        // draw2 and show recompute their values.
        this.rotatedReady   = false;
        this.rotatedIcon    = null;
        this.rotatedAnchor  = null;
        this.cachedOffset   = null;
    }
}
