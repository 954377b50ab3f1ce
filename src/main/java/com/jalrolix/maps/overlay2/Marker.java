/*
 * Places a bitmap marker at a geographic position, draws it on the map canvas and can open a text
 * balloon above it. Its state lives in a private MarkerOptions2 copy made at construction, and the
 * title, position, icon and other accessors read or write that copy. draw2 rotates the icon when a
 * rotation is set and stores the rotated bitmap and draw anchor in the options. show reuses that
 * rotated anchor to place the balloon relative to the drawn icon. setOffset, setIcon and
 * setRotation clear this cache through the options, so the next draw2 rebuilds it.
 */
package com.jalrolix.maps.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.BitmapLoader;
import com.jalrolix.maps.cache.ImageRotator;
import com.jalrolix.maps.overlay.ItemOverlay;

public class Marker extends MapOverlay {
	/**
	 * Prefix of the ids built in the constructor, giving M0, M1, M2 and so on.
	 */
	protected static final String idPrefix = "M";
	/**
	 * Shared fallback icon, loaded once when the class is initialised; getIcon returns it whenever
	 * the options hold no icon.
	 */
	protected static Bitmap defaultIcon = BitmapLoader.loadDefaultMarker();

	protected Object				tag;
	/**
	 * Balloon opened by show; null until then, and cleared by dismiss only after a successful
	 * removal.
	 */
	protected BalloonOverlay		item	= null;
	private MarkerOptions2			options	= null;
	/**
	 * Screen rectangle of the icon as last drawn by draw2. It is null before the first draw and
	 * after release, and it keeps its old value when the marker later falls outside the visible
	 * area.
	 */
	protected Rect                  bounds  = null;
	/**
	 * One Paint shared by all markers for drawBitmap; no per-marker settings are applied to it
	 * here.
	 */
	protected static Paint          bitmapPaint = new Paint();
	/**
	 * Class-wide counter for ids; it only grows, so an id is not reused after its marker is
	 * released.
	 */
	protected static int            count = 0;

	public Marker(MarkerOptions2 options) {
	    super();
	    // The inherited idSequence is decremented, and the id is taken from this class's own
	    // counter instead: the first marker gets M0, the second M1.
	    this.idSequence--;
	    this.id = idPrefix + count;
	    count++;
	    if (options != null) {
	        // A copy is kept, so later changes to the caller's options, including its icon bitmap,
	        // do not change this marker.
	        this.options = options.copy();
	    } else {
	        this.options = new MarkerOptions2();
	    }
	    // The z-index is read once here and is not refreshed from the options afterwards.
	    this.zIndex = this.options.getZIndex();
	    updateBounds();
	}

	/**
	 * Opens a balloon showing the title and snippet at the icon's anchor and adds it to the map
	 * view; returns false and does nothing when the title is null or empty. Each call creates a
	 * new BalloonOverlay and overwrites item, after which dismiss can only remove the newest
	 * balloon.
	 */
	public boolean show(MapView mapView) {
		String title = options.getTitle();
        Bitmap markerIcon;
		
        if (title != null && title.length() != 0) {
			BalloonOptions balloonOptions = new BalloonOptions(title, getPosition());
			balloonOptions.addTextLines(options.getSnippet());
			markerIcon = getIcon();
			if (markerIcon == null) {
			    markerIcon = Marker.defaultIcon;
			}
			Point offset = new Point();
			// Unrotated case, with the offset measured from the marker's geo position. For an icon
			// 40 wide and 60 high with offset (20, 60), the result is (0, -60), the icon's top
			// centre. With no offset the icon is drawn from its bottom centre, which gives the
			// same (0, -height).
			if (options.getRotation() == 0) {
			    if (getOffset() != null) {
			        offset.x = markerIcon.getWidth() / 2 - getOffset().x;
			        offset.y = - getOffset().y;
	            } else {
	                offset.x = 0;
	                offset.y = - markerIcon.getHeight();
	            }
			} else {
	            // Get the rotated anchor point coordinate
			    Point rotatedOffset = options.getCachedOffset();
			    // This rotated balloon anchor is cached in the options, and setAnchor, setOffset,
			    // setIcon and setRotation there clear it again.
			    if (rotatedOffset == null) {
	                // Get the anchor point
	                ImageRotator rotator = new ImageRotator(getRotation(), null);
	                Point anchor = options.getAnchor();
	                // Without an anchor, the balloon attaches to the top centre of the unrotated
	                // icon, (width / 2, 0).
	                if (anchor == null) {
	                    anchor = new Point();
	                    anchor.x = markerIcon.getWidth() / 2;
	                    anchor.y = 0;
	                }
	                // Maps the anchor from unrotated icon coordinates into coordinates inside the
	                // rotated bitmap.
	                rotatedOffset = rotator.mapPointOffset(anchor, markerIcon.getWidth(), markerIcon.getHeight());
	                options.cacheOffset(rotatedOffset);
			    }
                // rotatedAnchor is filled only by draw2 through cacheRotated. When the marker has not
                // been drawn since its last icon, offset or rotation change, it is computed here the
                // same way.
                Point rotatedAnchor = options.getRotatedAnchor();
                if (rotatedAnchor == null) {
                    Point drawAnchor = getOffset();
                    if (drawAnchor == null) {
                        // Same default that draw2 uses: the bottom centre of the unrotated icon.
                        drawAnchor = new Point(markerIcon.getWidth() / 2, markerIcon.getHeight());
                    }
                    rotatedAnchor = new ImageRotator(getRotation(), null).mapPointOffset(drawAnchor,
                            markerIcon.getWidth(), markerIcon.getHeight());
                }
                // Both points are in rotated bitmap coordinates, and draw2 puts the rotated draw
                // anchor on the geo position. Their difference is therefore the balloon anchor's
                // offset from that position.
                offset.x = rotatedOffset.x - rotatedAnchor.x;
                offset.y = rotatedOffset.y - rotatedAnchor.y;
			}
			balloonOptions.setOffset(offset);
			item = new BalloonOverlay(balloonOptions);
			mapView.addBalloon(item);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes the open balloon from its layer and returns false when none is open. item is cleared
	 * only when removal reports success, so a failed call can be repeated.
	 */
	public boolean dismiss() {
		boolean flag = false;
		if (item != null) {
			flag = item.removeFromLayer();
			if (flag) {
				item = null;
			}
		}
		return flag;
	}

	/**
	 * True only when a balloon is open, its layer's class is exactly ItemOverlay (a subclass does
	 * not match), and that layer still contains the balloon.
	 */
	public boolean isTapped() {
		if (item == null) {
			return false;
		} else if (item.getLayer() != null) {
			if (!item.getLayer().getClass().equals(ItemOverlay.class)) { return false; }
			if (((ItemOverlay) item.getLayer()).containsItem(item)) { return true; }
		}
		return false;
	}

	//Getter & Setter for all parameters
	public void setPosition(GeoPoint position) {
		options.setPosition(position);
		updateBounds();
	}

	public GeoPoint getPosition() {
		return options.getPosition();
	}

	public void setTitle(String title) {
	    options.setTitle(title);
	}

	public String getTitle() {
		return options.getTitle();
	}

	public void setSnippet(String snippet) {
	    options.setSnippet(snippet);
	}

	public String getSnippet() {
		return options.getSnippet();
	}
    
    /**
     * The offset is the pixel point of the icon, measured from its top-left corner, that is drawn
     * on the geo position; null means bottom centre. Changing it drops the cached rotated icon and
     * anchors.
     */
    public void setOffset(Point offset) {
        options.setOffset(offset);
    }
    
    /**
     * @return the offset
     */
    public Point getOffset() {
        return options.getOffset();
    }

	/**
	 * Changing the icon drops the cached rotated icon and anchors, so the next draw2 rotates the
	 * new icon.
	 */
	public void setIcon(Bitmap icon) {
	    options.setIcon(icon);
	}

	/**
	 * When the options hold no icon, the shared defaultIcon is returned instead.
	 */
	public final Bitmap getIcon() {
		Bitmap icon = options.getIcon();
		return (icon == null) ? defaultIcon : icon;
	}

	public void setVisible(boolean visible) {
        options.setVisible(visible);
	}

	public boolean isVisible() {
	    return options.isVisible();
	}

	public void setFlat(boolean flat){
	    options.setFlat(flat);
	}

	public boolean isFlat(){
	    return options.isFlat();
	}

	/**
	 * The tag is stored in the options, not in this class's tag field.
	 */
	public void setTag(Object tag) {
	    options.setTag(tag);
	}

	public Object getTag() {
        return options.getTag();
	}
	
	/**
	 * Draws the icon only when a position is set, the marker is visible and the visible area
	 * contains the position. The offset point of the icon lands on the projected position.
	 * Example: a 40 by 60 icon with no offset, whose position projects to pixel (100, 200), is
	 * drawn with its top-left at (80, 140), and bounds becomes (80, 140, 120, 200).
	 */
	@Override
	public void draw2(Canvas canvas, MapView mapView, Projection projection,
	        GeoBoundary visibleArea) {
	    if (options.getPosition() != null && options.isVisible() 
	            && visibleArea.containsPoint(options.getPosition())) {
	        Bitmap markerIcon = getIcon();
	        Point offset = options.getOffset();
	        Point position = null; 
	        if (markerIcon != null) {
	            Bitmap drawnIcon = markerIcon;
	            if (getRotation() != 0) {
                    // The rotated icon and anchor are reused until setOffset, setIcon or
                    // setRotation clears them in the options.
                    if (options.isRotatedReady()) {
                        offset = options.getRotatedAnchor();
                        drawnIcon = options.getRotatedIcon();
                    } else {
                        // Get the anchor point
                        if (offset == null) {
                            offset = new Point();
                            offset.x = markerIcon.getWidth() / 2;
                            offset.y = markerIcon.getHeight();
                        }
    	                // Rotate icon
                        ImageRotator rotator = new ImageRotator(getRotation(), null);
    	                drawnIcon = rotator.rotateBitmap(markerIcon);
    	                // Get the rotated anchor point coordinate
                        offset = rotator.mapPointOffset(offset, markerIcon.getWidth(), markerIcon.getHeight());
                        // Cache for use in future.
                        options.cacheRotated(drawnIcon, offset);
                    }
	            }
	            // Calculate the draw position.
	            position = projection.geoToPixel(options.getPosition());
	            if (offset != null) {
	                position.x -= offset.x;
	                position.y -= offset.y;
	            } else {
	                // Reached in the unrotated case with no offset: the bottom centre of the icon
	                // lands on the position.
	                position.x -= drawnIcon.getWidth() / 2;
	                position.y -= drawnIcon.getHeight();
	            }
	            // Draw the marker
                bounds = new Rect(position.x, position.y, position.x + drawnIcon.getWidth(),
                        position.y + drawnIcon.getHeight());
	            canvas.drawBitmap(drawnIcon, position.x, position.y, bitmapPaint);
	        }
	    }
	}
	
	/**
	 * Drops the bounds and options before the superclass release. After this, the accessors that
	 * read options cannot be used.
	 */
	@Override
	public void release() {
	    this.bounds = null;
	    this.options = null;
	    super.release();
	}
	
	/**
	 * Handle replace marker bounds
	 */
	private void updateBounds() {
	    // The inherited map becomes a single-point boundary at the position, or stays null when no
	    // position is set.
	    map = null;
	    if (options.getPosition() != null) {
	        map = new GeoBoundary(options.getPosition(), options.getPosition());
	    }
	}
	
	public Rect getBounds() {
	    return this.bounds;
	}
	
	/**
	 * Markers never report a tap through this method.
	 */
	@Override
	public boolean onTap(Point screenPx, GeoPoint pt) {
	    return false;
	}

	public void setRotation(float rotation) {
        options.setRotation(rotation);
	}
	
	public float getRotation() {
        return options.getRotation();
	}
    
    /**
     * Equal when the other object is exactly a Marker with the same z-index and matching options:
     * position by isSamePoint, then flat, visible, title, snippet, offset, icon and rotation. The
     * anchor and tag are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            } else if (Marker.class.equals(obj.getClass()) && ((Marker)obj).zIndex == this.zIndex){
                MarkerOptions2 invokedOptions = ((Marker)obj).options;
                
                if (invokedOptions == null ^ options == null) {
                    return true;
                } else if (invokedOptions != null && options != null 
                        && (invokedOptions.getPosition() == null ? options.getPosition() == null
                                : invokedOptions.getPosition().isSamePoint(options.getPosition()))
                        && (invokedOptions.isFlat() == options.isFlat())
                        && (invokedOptions.isVisible() == options.isVisible())
                        && (invokedOptions.getTitle() == null ? options.getTitle() == null
                                : invokedOptions.getTitle().equals(options.getTitle()))
                        && (invokedOptions.getSnippet() == null ? options.getSnippet() == null
                                : invokedOptions.getSnippet().equals(options.getSnippet()))
                        && (invokedOptions.getOffset() == null ? options.getOffset() == null
                                : invokedOptions.getOffset().equals(options.getOffset()))
                        && (invokedOptions.getIcon() == null ? options.getIcon() == null
                                : invokedOptions.getIcon().equals(options.getIcon()))
                        && (invokedOptions.getRotation() == options.getRotation())){
                    return true;
                }
            } 
        } 
        return false;
    }
}
