/*
 * Lets markers in this layer be tapped, long-pressed and dragged. A press on a flat marker starts
 * a drag by storing the marker and the offset between the finger and the marker's pixel position.
 * onTouch then moves the marker on each ACTION_MOVE and ends the drag on ACTION_UP, and each stage
 * is reported to the DragListener. Hit tests run from the highest z-index group down and from each
 * group's last item backwards, and the first marker hit decides the result. Projections use the
 * map view given by setMapView, so it must be set before a drag.
 */
package com.jalrolix.maps.overlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;

import java.util.Iterator;
import java.util.List;

public class MarkerOverlay extends Overlay {
	protected static final String idPrefix = "ML";

	/**
	 * Non-null only while a drag is in progress; set by onPress or startDrag and cleared on
	 * ACTION_UP.
	 */
	protected Marker draggedMarker=null;
	/**
	 * Distance from the marker's pixel position to the pressing finger, kept so the marker does
	 * not jump under the finger: a press at (210, 140) on a marker at (200, 150) gives (10, -10),
	 * and a move to (260, 190) puts the marker at (250, 200).
	 */
	protected int grabOffsetX=0;
	protected int grabOffsetY=0;

	public MarkerOverlay()
	{
		this.zIndex=LEVEL_MID;
		// Reuses the number the base constructor just took, so this layer's id is ML followed by
		// that number and nextId ends where the base left it.
		int id = --nextId;
		this.overlayId = new StringBuilder(idPrefix).append(String.valueOf(id)).toString();
		nextId++;
	}

	// Markers.
	public Marker createMarker(MarkerOptions2 options) {
		if (options == null) {
			return null;
		}

		Marker result = new Marker(options);
		addItem(result);
		return result;
	}

	@Override
	public boolean onPress(Point tt, GeoPoint gp, MapView mapView) {
		if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						Marker m = (Marker)group.get(i);
						Rect rect = m.getBounds();
						if (rect!=null && rect.contains(tt.x, tt.y)) {
							// An intercept listener returning true consumes the press, and no drag
							// starts.
							if (interceptListener == null) {
								// do nothing.
							} else if (interceptListener.onIntercept(tt, gp, m)) {
								// Let the event be processed by the custom listener.
								return true;
							}

							if (m.isFlat()) {
								draggedMarker = m;
								GeoPoint mgp = m.getPosition();
								Point mp = this.mapView.getProjection().geoToPixel(mgp);
								MapConfig.logError("Marker Position: " + mgp);
								MapConfig.logError("Marker Point: " + mp);
								grabOffsetX=tt.x-mp.x;
								grabOffsetY=tt.y-mp.y;

								if (dragListener != null) {
									dragListener.onDragStart(tt, gp, m);
								}

								return true;
							} else {
								// A hit on a marker that is not flat ends the search without a
								// drag, even if a marker below also contains the point.
								return false;
							}
						}
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	@Override
	public boolean onTap(Point tt, GeoPoint gp, MapView mapView) {
		if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						Marker m = (Marker)group.get(i);
						Rect rect = m.getBounds();
						if (rect!=null && rect.contains(tt.x, tt.y)) {
							boolean ruled = false;
							if (tapListener!=null) {
								ruled = tapListener.onTap(tt, gp, m);
							}

							// The marker's own show result decides only when no tap listener
							// handled the tap.
							if (!ruled) {
								ruled = m.show(mapView);
							}

							return ruled;
						}
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}


	@Override
	public boolean onLongPress(Point tt, GeoPoint gp, MapView mapView) {
		if (longPressListener == null) {
			// No listener has been bound to this overlay.
			return false;
		} else if (groups != null && !groups.isEmpty()) {
			// Guaranteed that there's at least one group in this layer.
			Iterator iterator = sortedGroupKeys.iterator();
			while (iterator.hasNext()) {
				List group = (List)groups.get(iterator.next());
				if (group!=null) {
					for (int i=group.size()-1;i>=0;i--) {
						Marker m = (Marker)group.get(i);
						Rect rect = m.getBounds();
						if (rect!=null && rect.contains(tt.x, tt.y)) {
							return longPressListener.onLongPress(tt, gp, m);
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// Flings are never consumed by this layer.
		return false;
	}

	@Override
	public boolean onTouch(MotionEvent ev, MapView mapView) {
		if (draggedMarker!=null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP: {
					// addItem only merges bounds on insert, so the layer's bounding box is rebuilt
					// after the move.
					rebuildIndex();
					this.mapView.invalidate();
					if (dragListener != null) {
						Point p = this.mapView.getProjection().geoToPixel(draggedMarker.getPosition());
						dragListener.onDragEnd(p, draggedMarker.getPosition(), draggedMarker);
					}
					draggedMarker=null;
					return true;
				}

				case MotionEvent.ACTION_MOVE: {
					MapConfig.logError("MotionEvent: x=" + ev.getX() + " - y=" + ev.getY());
					MapConfig.logError("Original Postion: " + draggedMarker.getPosition());
					GeoPoint gp = this.mapView.getProjection().pixelToGeo((int)ev.getX()-grabOffsetX, (int)ev.getY()-grabOffsetY);
					MapConfig.logError("New Postion: " + gp);
					draggedMarker.setPosition(gp);
					if (dragListener != null) {
						Point p = this.mapView.getProjection().geoToPixel(gp);
						dragListener.onDrag(p, gp, draggedMarker);
					}
					this.mapView.invalidate();
					return true;
				}

				// Other actions leave the drag running and return false.
				default:
					break;
			}

		}
		return false;
	}

	public void startDrag(Marker m)
	{
		draggedMarker = m;
		// The offsets from the last onPress are kept and no onDragStart is sent; the marker is
		// only added when no group holds it.
		boolean found = false;
		Iterator iterator = groups.keySet().iterator();
		while (iterator.hasNext()) {
			List group = (List) groups.get(iterator.next());
			if (group != null && group.contains(m)) {
				found = true;
			}
		}
		if (!found) {
			addItem(m);
		}
	}
}
