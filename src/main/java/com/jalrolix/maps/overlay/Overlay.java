package com.jalrolix.maps.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.MapOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A base layer class, being a collection of {@link MapOverlay MapOverlay} objects
 * to be displayed in a {@link MapView MapView} upon its drawing. The items are grouped by their
 * z-index, and map events are dispatched to the items, starting from the highest group.
 *  @see MapOverlay
 **/
public abstract class Overlay {
	/**
	 * Shared by every overlay subclass; each constructor run takes one number.
	 */
	protected static int nextId = 0;
	/**
	 * Prefix of the generated overlay ID.
	 */
	private static final String idPrefix = "CL";

	protected String overlayId = null;

	public final static int LEVEL_BASE = 0;
	public final static int LEVEL_FIRST = 1;
	public final static int LEVEL_LOW= 100;
	public final static int LEVEL_MID = 300;
	public final static int LEVEL_HIGH = 600;
	public final static int LEVEL_TOP = 800;

	/**
	 * The z-index/level of the overlay, LEVEL_TOP by default.
	 */
	protected int zIndex = LEVEL_TOP;

	/**
	 * The overall bounding box enclosing all the items in this layer; rebuilt on demand.
	 */
	private GeoBoundary index = null;

	/**
	 * The current map view this layer associated to (if any).
	 */
	protected MapView mapView = null;
	protected boolean enabled = false;

	/**
	 * The TapListener registered with this overlay. By default, it is not instantiated.
	 */
	protected TapListener tapListener=null;

	/**
	 * The InterceptListener registered with this overlay. By default, it is not instantiated.
	 */
	protected InterceptListener interceptListener=null;

	/**
	 * The LongPressListener registered with this overlay. By default, it is not instantiated.
	 */
	protected LongPressListener longPressListener=null;

	/**
	 * The DragListener registered with this overlay. By default, it is not instantiated.
	 */
	protected DragListener dragListener=null;

	/**
	 * Items of this layer, grouped by their z-index.
	 */
	protected SortedMap groups=new TreeMap();
	/**
	 * List of keys sorted in descending order.
	 */
	protected List sortedGroupKeys = null;

	/**
	 * -1 means no limit on that side; both limits are checked in draw.
	 */
	protected int minZoom=-1;
	protected int maxZoom=-1;

	public Overlay() {
		sortedGroupKeys = new ArrayList();
		index=null;
		mapView=null;
		zIndex=LEVEL_TOP;
		overlayId = new StringBuilder(idPrefix).append(nextId++).toString();
		enabled = false;
	}

	/**
	 * Get the ID of this overlay.
	 * @return The ID of this overlay.
	 */
	public String getId() {
		return overlayId;
	}

	/**
	 * Set z-index for the layer, also updating the map view it is attached to.
	 */
	public void setZIndex(int zIndex) {
		// The map view is told before the field changes, so it still sees the old z-index through
		// getZIndex.
		if (mapView!=null) {
			mapView.updateOverlayZIndex(this, zIndex);
		}
		this.zIndex = zIndex;
	}

	/**
	 * Get the z-index of this layer.
	 */
	public int getZIndex() {
		return zIndex;
	}

	/**
	 * Keeps sortedGroupKeys as the group keys in descending order, the order hit tests walk. Runs
	 * only when a group is created or removed, not when a group just becomes empty.
	 */
	private void rebuildKeys() {
		if (sortedGroupKeys==null) {
			sortedGroupKeys = new ArrayList();
		} else {
			sortedGroupKeys.clear();
		}

		if (!groups.isEmpty()) {
			sortedGroupKeys.addAll(groups.keySet());
			Collections.sort(sortedGroupKeys, Collections.reverseOrder());
		}
	}

	/**
	 * Get the bounding box enclosing this layer.
	 */
	public final GeoBoundary getIndex() {
		// Built lazily. Removals set it to null rather than shrink it, and addItem only widens it
		// once it exists.
		if (index==null) {
			rebuildIndex();
		}
		return index;
	}

	/**
	 * Add a MapOverlay instance into this layer.
	 * @param item New item to add.
	 * @return FALSE if the item is null.
	 */
	public boolean addItem(MapOverlay item) {
		if (item == null) return false;

		// Items are filed under their z-index at the time of adding. If it changes later,
		// removeItem and indexOfItem look in the wrong group and miss the item, while
		// removeItemById and getItemById scan every group.
		List group = (List)groups.get(item.getZIndex());
		if (group == null) {
			group = new ArrayList();
			groups.put(item.getZIndex(), group);

			// A new key exists, so the descending key list must be rebuilt before the next hit
			// test.
			rebuildKeys();
		}
		group.add(item);
		item.addToLayer(this);

		// While the boundary is still null there is nothing to widen; getIndex builds it from all
		// items later.
		if (index!=null) {
			index.merge(item.getMap());
		}
		return true;
	}

	public boolean removeItemById(String id) {
		return removeItemById(id, true);
	}

	public boolean removeItemById(String id, boolean release) {
		if (id==null) return false;

		Iterator iter = groups.values().iterator();
		while (iter.hasNext()) {
			List group = (List)iter.next();
			Iterator iter1 = group.iterator();
			while (iter1.hasNext()) {
				MapOverlay item = (MapOverlay)iter1.next();
				if (id.equals(item.getId())) {
					// Returning right after this remove means the iterator is never advanced over
					// the modified list.
					group.remove(item);
					if (release) item.release();
					item.addToLayer(null);

					// A boundary cannot shrink by merging, so it is dropped and rebuilt on the
					// next getIndex.
					index=null;

					return true;
				}
			}
		}
		return false;
	}

	public boolean removeItem(MapOverlay item) {
		return removeItem(item, true);
	}

	public boolean removeItem(MapOverlay item, boolean release) {
		if (item==null) return false;

		List group = (List)groups.get(item.getZIndex());
		if (group!=null && group.contains(item)) {
			group.remove(item);

			if (release) {
				item.release();
			}
			item.addToLayer(null);

			index=null;

			return true;
		}
		return false;
	}

	public boolean removeGroup(int gid) {
		return removeGroup(gid, true);
	}

	public boolean removeGroup(int gid, boolean release) {
		List group =(List)groups.get(gid);
		if (group!=null) {
			// The group leaves the map and the key list before its items are released.
			groups.remove(gid);
			rebuildKeys();

			Iterator iter = group.iterator();
			while (iter.hasNext()) {
				MapOverlay item = (MapOverlay)iter.next();
				if (item!=null) {
					if (release) item.release();
					item.addToLayer(null);
				}
			}
			index=null;

			return true;
		} else {
			return false;
		}
	}

	public boolean removeItemAt(int gid, int index4) {
		return removeItemAt(gid, index4, true);
	}

	public boolean removeItemAt(int gid, int index4, boolean release) {
		List group = (List)groups.get(gid);
		// The index is the position within the group, in insertion order; out of range returns
		// false.
		if (group==null || index4<0 | index4>=group.size()) {
			return false;
		}
		MapOverlay removed = (MapOverlay)group.remove(index4);
		if (removed!=null) {
			if (release) removed.release();
			removed.addToLayer(null);
		}
		index=null;
		return true;
	}

	public MapOverlay getItemAt(int gid, int index4) {
		List group = (List)groups.get(gid);
		if (group==null) {
			return null;
		} else if (index4<0 | index4>=group.size()) {
			return null;
		} else {
			return (MapOverlay)group.get(index4);
		}
	}

	public MapOverlay getItemById(String id) {
		if (id==null) return null;

		Iterator iter = groups.values().iterator();
		while (iter.hasNext()) {
			List group = (List)iter.next();
			Iterator iter1 = group.iterator();
			while (iter1.hasNext()) {
				MapOverlay item = (MapOverlay)iter1.next();
				if (id.equals(item.getId())) {
					return item;
				}
			}
		}
		return null;
	}

	public int countItems() {
		Iterator iter = groups.values().iterator();
		int count=0;
		while (iter.hasNext()) {
			List group = (List)iter.next();
			if (group != null) {
				count+=group.size();
			}
		}
		return count;
	}

	/**
	 * Returns the layer's own list. Items added to it directly skip addToLayer and the boundary
	 * update.
	 */
	public final List getGroup(int gid) {
		return (List)groups.get(gid);
	}

	public int indexOfItem(MapOverlay item) {
		if (item==null) return -1;
		List group = (List)groups.get(item.getZIndex());
		return group!=null?group.indexOf(item):-1;
	}

	public boolean containsItem(MapOverlay item) {
		if (item==null || groups==null || groups.isEmpty()) {
			return false;
		}
		Iterator iter = groups.values().iterator();
		while (iter.hasNext()) {
			List group = (List)iter.next();
			if (group!=null && group.contains(item)) {
				return true;
			}
		}
		return false;
	}

	public void clearItems() {
		Iterator iter = groups.values().iterator();
		while (iter.hasNext()) {
			List group = (List)iter.next();
			if (group != null) {
				for (int i=group.size()-1;i>=0;i--) {
					MapOverlay item = (MapOverlay)group.get(i);
					if (item!=null) {
						item.release();
					}
				}
				group.clear();
			}
		}
		groups.clear();
		index=null;
	}

	public void setZoomRange(int minZoom, int maxZoom) {
		this.minZoom=minZoom;
		this.maxZoom=maxZoom;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Draws every item of this layer, unless the zoom of the map is outside the layer's zoom range.
	 */
	public void draw(final android.graphics.Canvas canvas, final MapView mapView, final Projection projection, final GeoBoundary rect) {
		/*
		 * Check if the zoom level of the map is in the interested range.
		 */
		if (minZoom!=-1 || maxZoom!=-1) {
			// Both limits are inclusive. Example: setZoomRange(5, -1) draws at zoom 5 and above;
			// setZoomRange(-1, 12) draws up to 12.
			int zoom = mapView.getZoom();
			if (minZoom!=-1 && zoom < minZoom) {
				return;
			} else if (maxZoom!=-1 && zoom > maxZoom) {
				return;
			}
		}

		/*
		 * Draw the items of every group.
		 */
		if (groups!=null) {
			// Groups are drawn by ascending z-index, then in insertion order, so later items paint
			// over earlier ones. Hit tests walk this order backwards.
			Iterator iter = groups.keySet().iterator();
			while (iter.hasNext()) {
				List group = (List)groups.get(iter.next());
				if (group!=null) {
					Iterator iter2 = group.iterator();
					while (iter2.hasNext()) {
						MapOverlay item = (MapOverlay)iter2.next();
						if (item!=null) {
							item.draw2(canvas, mapView, projection, rect);
						}
					}
				}
			}
		}
	}

	public void destroy() {
		if (groups!=null) {
			Iterator iter = groups.values().iterator();
			while (iter.hasNext()) {
				List group = (List)iter.next();
				if (group!=null) {
					for (int index=0;index<group.size();index++) {
						MapOverlay item = (MapOverlay)group.get(index);
						if (item!=null) {
							item.release();
						}
					}
					group.clear();
				}
			}
			// After this, groups stays null; draw, rebuildIndex and the base event handlers check
			// for that.
			groups=null;
		}
		index=null;
		mapView=null;
	}

	/**
	 * Static synchronized, so all overlays share one lock for this call.
	 */
	protected static synchronized void drawDrawable(final Canvas canvas, final Drawable drawable, final int dx, final int dy) {
		Rect bounds = new Rect();
		drawable.copyBounds(bounds);
		// The shift is undone after drawing, so each call draws at the same place. Example:
		// left 10 with dx 5 draws at 15 on every call.
		drawable.setBounds(bounds.left+dx, bounds.top+dy, bounds.right+dx, bounds.bottom+dy);
		drawable.draw(canvas);
		drawable.setBounds(bounds);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
		return false;
	}

	/**
	 * MapView has been tapped by the user.
	 * @param gp Geographical position of the point in map coordinates.
	 * @param mapView The map being tapped.
	 * @return TRUE if a tapped item was handled by the TapListener.
	 */
	public boolean onTap(Point point, GeoPoint gp, MapView mapView) {
		// Without a tap listener nothing is searched. item.onTap serves as the hit test, and a hit
		// whose listener returns false lets lower items be tried.
		if (tapListener == null) {
			// No listener has been bound to this layer.
			return false;
		} else if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						MapOverlay item = (MapOverlay)group.get(i);
						if (item.onTap(point, gp) && tapListener.onTap(point, gp, item)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * MapView has been long-pressed by the user.
	 * @return TRUE if a hit item was handled by the LongPressListener.
	 */
	public boolean onLongPress(Point point, GeoPoint gp, MapView mapView) {
		// Same search as onTap, with the long-press listener deciding whether a hit ends it.
		if (longPressListener == null) {
			// No listener has been bound to this layer.
			return false;
		} else if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						MapOverlay item = (MapOverlay)group.get(i);
						if (item.onTap(point, gp) && longPressListener.onLongPress(point, gp, item)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * MapView has been pressed by the user.
	 * @return TRUE if a hit item was handled by the InterceptListener.
	 */
	public boolean onPress(Point point, GeoPoint gp, MapView mapView) {
		// Same search as onTap, with the intercept listener deciding whether a hit ends it.
		if (interceptListener == null) {
			// No listener has been bound to this layer.
			return false;
		}else if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						MapOverlay item = (MapOverlay)group.get(i);
						if (item.onTap(point, gp) && interceptListener.onIntercept(point, gp, item)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean onTouch(MotionEvent ev, MapView mapView) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public boolean onRelease(MotionEvent ev, MapView mapView) {
		return false;
	}

	/**
	 * Rebuild the bounding box enclosing every item in this layer. It stays null once the layer
	 * has been destroyed.
	 */
	protected void rebuildIndex() {
		index=null;
		if (groups != null) {
			// Starts empty and is widened by each item's extent.
			index = new GeoBoundary();

			Iterator iter = groups.values().iterator();
			while (iter.hasNext()) {
				List group = (List)iter.next();
				if (group!=null) {
					Iterator iter2 = group.iterator();
					while (iter2.hasNext()) {
						MapOverlay item = (MapOverlay)iter2.next();
						if (item!=null) {
							index.merge(item.getMap());
						}
					}
				}
			}
		}
	}

	/**
	 * Set new listener for tapping the overlay. Only 1 TapListener can be associated to a layer;
	 * however a TapListener covers all overlays in the layer.
	 * @param listener New listener to register.
	 */
	public void setTapListener(TapListener listener)
	{
		this.tapListener=listener;
	}

	/**
	 * Set new listener for intercepting the overlay.
	 * @param listener New listener to register.
	 */
	public void setInterceptListener(InterceptListener listener)
	{
		this.interceptListener=listener;
	}

	/**
	 * Set new listener for long tapping the overlay.
	 * @param listener New listener to register.
	 */
	public void setLongPressListener(LongPressListener listener) {
		this.longPressListener=listener;
	}

	/**
	 * Set new listener for dragging the overlay.
	 * @param listener New listener to register.
	 */
	public void setDragListener(DragListener listener)
	{
		this.dragListener=listener;
	}

	/**
	 * Bands: low 100 to 299, mid 300 to 599, high 600 to 799. LEVEL_TOP (800) and above is the top
	 * band and the default.
	 */
	public static int getLowZMax() {
		return LEVEL_MID - 1;
	}

	public static int getLowZMin() {
		return LEVEL_LOW;
	}

	public static int getMidZMax() {
		return LEVEL_HIGH - 1;
	}

	public static int getMidZMin() {
		return LEVEL_MID;
	}

	public static int getHighZMax() {
		return LEVEL_TOP - 1;
	}

	public static int getHighZMin() {
		return LEVEL_HIGH;
	}

	public static int getMaxZIndex() {
		return Integer.MAX_VALUE;
	}

	public static int getDefaultZIndex() {
		return LEVEL_TOP;
	}
}
