package com.jalrolix.maps.geocoding;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.BitmapLoader;
import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.PathHit;
import com.jalrolix.maps.overlay.DragListener;
import com.jalrolix.maps.overlay.DrawTool;
import com.jalrolix.maps.overlay.InterceptListener;
import com.jalrolix.maps.overlay.ItemOverlay;
import com.jalrolix.maps.overlay.LongPressListener;
import com.jalrolix.maps.overlay.MarkerOverlay;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.BalloonOptions;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.overlay2.RequestConfig;

import java.util.ArrayList;

/**
 * A MapSetupListener class for supporting map application.
 */
public class MapSetupListener {

	private static final String startIconName = "vtmap_ic_marker_start";
	private static final String endIconName = "vtmap_ic_marker_end";
	private static final String middleIconName = "vtmap_ic_marker_middle";
	private static final String waypointIconName = "vtmap_ic_marker_waypoint";

	private static int defaultColor = Color.argb(0x80, 0x00, 0x00, 0xff);
	private static int defaultWidth = 7;

	static double hitRadius = 10.0;

	MapView mapView = null;
	RouteParser parser = null;

	/**
	 * Whether the route is draggable.
	 */
	private boolean draggable = true;

	boolean routeValid = true;

	private boolean showViaMarkers = true;

	/**
	 * Current route
	 */
	RouteResult route = null;
	/**
	 * Route listener.
	 */
	RouteListener listener;

	private DrawTool routeLayer = null;
	MarkerOverlay markerLayer = null;
	MarkerOverlay waypointLayer = null;
	private ItemOverlay historyLayer = null;

	private RouteListener routeCallback = null;

	ArrayList waypoints;

	/**
	 * constructor
	 * 
	 * @param mapView
	 *            MapView
	 */
	public MapSetupListener(MapView mapView) {
		// Each layer gets its own overlay so routes, step markers, waypoints and balloons can be
		// cleared independently.
		this.mapView = mapView;

		// create and add overlay
		routeLayer = new DrawTool();
		mapView.addOverlay(routeLayer);

		markerLayer = new MarkerOverlay();
		mapView.addOverlay(markerLayer);

		waypointLayer = new MarkerOverlay();
		mapView.addOverlay(waypointLayer);

		historyLayer = new ItemOverlay();
		mapView.addOverlay(historyLayer);

		lineColor = defaultColor;
		lineWidth = defaultWidth;
		parser = new RouteParser();
		waypoints = new ArrayList();
		// Must run after all four layers exist, since it attaches listeners to each of them.
		registerListeners();
	}

	/**
	 * Request the route between two points
	 * 
	 * @param from
	 *            start point
	 * @param to
	 *            end point
	 */
	public void requestRoute(GeoPoint from, GeoPoint to) {
		parser.requestRoute(from, to, routeCallback);
	}

	/**
	 * Requests the route if the start and the end points are ready.
	 * 
	 * @return true if request rout successful.
	 */
	public boolean requestRouteIfReady() {
		boolean val = false;
		if (startMarker != null && endMarker != null) {
			GeoPoint from = getStartPoint();
			GeoPoint to = getEndPoint();
			if (from != null && to != null) {
				requestRoute(from, to);
				val = true;
			}
		}
		return val;
	}

	/**
	 * Draws routed path.
	 * 
	 * @param setZoom
	 *            whether to fit the map to the route.
	 */
	public void drawRoute(boolean setZoom) {
		if (route == null)
			return;
		// Also empties the waypoint list; it is refilled below from the route's secondary items.
		clearOverlays();

		ArrayList<GeoPoint> polyline = route.getAlternativeItems();
		// Fewer than two points leaves the map cleared, with no line and no markers.
		if (polyline == null || polyline.size() < 2)
			return;

		int size = polyline.size();

		RequestConfig data = new RequestConfig();
		data.setItems(polyline);
		data.setScale(lineWidth);
		data.setType(lineColor);
		data.setClosed(true);
		routeLayer.createPolyline(data);

		ArrayList<RouteStep> directions = route.getAlternativeSteps();
		boolean hasStep = false;
		int stepSize = 0;
		if (directions != null && directions.size() > 0) {
			hasStep = true;
			stepSize = directions.size();
		}
		// Via markers go only on steps strictly between the first and the last, so at least three
		// steps are needed. Each step index must be a valid position in the polyline.
		if (hasStep && stepSize > 2 && showViaMarkers) {
			Bitmap icon = BitmapLoader.loadResourceByName(middleIconName);
			// Half the icon size centers the icon on the point.
			Point offset = new Point(icon.getWidth() / 2, icon.getHeight() / 2);
			for (int i = 1; i < stepSize - 1; i++) {
				RouteStep step = directions.get(i);
				int idx = step.getIndex();
				GeoPoint midP = polyline.get(idx);
				MarkerOptions2 m3 = new MarkerOptions2();
				m3.setIcon(icon);
				m3.setOffset(offset);
				m3.setPosition(midP);
				markerLayer.createMarker(m3);
			}
		}

		ArrayList<GeoPoint> secondaryPoints = route.getSecondaryItems();
		if (secondaryPoints != null && !secondaryPoints.isEmpty()) {
			waypoints.addAll(secondaryPoints);
			Bitmap icon = BitmapLoader.loadResourceByName(waypointIconName);
			Point offset = new Point(icon.getWidth() / 2, icon.getHeight() / 2);
			for (GeoPoint p : secondaryPoints) {
				MarkerOptions2 m3 = new MarkerOptions2();
				m3.setIcon(icon);
				m3.setOffset(offset);
				m3.setPosition(p);
				m3.setFlat(true);
				waypointLayer.createMarker(m3);
			}
		}
		MarkerOptions2 m = new MarkerOptions2();
		// Set icon
		m.setIcon(BitmapLoader.loadResourceByName(startIconName));
		m.setPosition(polyline.get(0));
		// The flat flag of the start and end markers follows the draggable setting.
		m.setFlat(draggable);
		startMarker = new Marker(m);
		startMarker.setZIndex(1);
		markerLayer.addItem(startMarker);

		m = new MarkerOptions2();
		m.setIcon(BitmapLoader.loadResourceByName(endIconName));
		m.setPosition(polyline.get(size - 1));
		m.setFlat(draggable);
		endMarker = new Marker(m);
		endMarker.setZIndex(1);
		markerLayer.addItem(endMarker);
		// Call to refresh the viewport

		if (setZoom) {
			GeoBoundary bounds = new GeoBoundary();
			int i = 0;
			for (; i < size; i++)
				bounds.extend(polyline.get(i));
			mapView.zoomToBounds(bounds);
		} else {
			mapView.refresh();
		}
	}

	/**
	 * Set a route. This method will not draw the route.
	 * 
	 * @param route
	 *            the route to be set
	 */
	public void setRoute(RouteResult route) {
		this.route = route;
	}

	/**
	 * Gets the route.
	 * 
	 * @return RouteResult object.
	 */
	public RouteResult getRoute() {
		return route;
	}

	/**
	 * Draws route segments.
	 * 
	 * @param setZoom
	 *            whether to fit the map to the route.
	 */
	public void drawRouteSegments(boolean setZoom) {
		if (route == null)
			return;
		clearOverlays();

		ArrayList<GeoPoint> items = route.getItems();
		if (items == null || items.size() < 2)
			return;

		int size = items.size();

		RequestConfig data = new RequestConfig();
		data.setItems(items);
		data.setScale(lineWidth);
		data.setType(lineColor);
		data.setClosed(true);
		routeLayer.createPolyline(data);

		ArrayList<RouteStep> steps = route.getSteps();
		boolean hasStep = false;
		int stepSize = 0;
		if (steps != null && steps.size() > 0) {
			hasStep = true;
			stepSize = steps.size();
		}
		if (hasStep && stepSize > 2 && showViaMarkers) {
			Bitmap ic = BitmapLoader.loadResourceByName(middleIconName);
			Point offset = new Point(ic.getWidth() / 2, ic.getHeight() / 2);
			for (int i = 1; i < stepSize - 1; i++) {
				RouteStep step = steps.get(i);
				int idx = step.getIndex();
				GeoPoint midP = items.get(idx);
				MarkerOptions2 m3 = new MarkerOptions2();
				m3.setIcon(ic);

				m3.setOffset(offset);
				m3.setPosition(midP);
				markerLayer.createMarker(m3);
			}
		}

		ArrayList<GeoPoint> secondaryPoints = route.getSecondaryItems();
		if (secondaryPoints != null && !secondaryPoints.isEmpty()) {
			waypoints.addAll(secondaryPoints);
			Bitmap icon = BitmapLoader.loadResourceByName(waypointIconName);
			Point offset = new Point(icon.getWidth() / 2, icon.getHeight() / 2);
			for (GeoPoint p : secondaryPoints) {
				MarkerOptions2 m3 = new MarkerOptions2();
				m3.setIcon(icon);
				// Set offset of marker icon to center it
				// middle of the icon.
				m3.setOffset(offset);
				m3.setPosition(p);
				m3.setFlat(true);
				waypointLayer.createMarker(m3);
			}
		}
		MarkerOptions2 m = new MarkerOptions2();
		// Set icon
		m.setIcon(BitmapLoader.loadResourceByName(startIconName));
		m.setPosition(items.get(0));
		m.setFlat(draggable);
		startMarker = new Marker(m);
		startMarker.setZIndex(1);
		markerLayer.addItem(startMarker);

		m = new MarkerOptions2();
		m.setIcon(BitmapLoader.loadResourceByName(endIconName));
		m.setPosition(items.get(size - 1));
		m.setFlat(draggable);
		endMarker = new Marker(m);
		endMarker.setZIndex(1);
		markerLayer.addItem(endMarker);
		// Call to refresh the viewport

		if (setZoom) {
			GeoBoundary bounds = new GeoBoundary();
			int i = 0;
			for (; i < size; i++)
				bounds.extend(items.get(i));
			mapView.zoomToBounds(bounds);
		} else {
			mapView.refresh();
		}
	}

	/**
	 * Re-draws route segments. Use this method when the route is available.
	 */
	public void redraw() {
		drawRouteSegments(false);
	}

	/**
	 * Clears all overlays.
	 */
	public void clearOverlays() {
		// Clearing waypoints here means any later drag or long press builds the list from whatever
		// the next route supplies.
		routeLayer.clearItems();
		markerLayer.clearItems();
		waypointLayer.clearItems();
		historyLayer.clearItems();
		waypoints.clear();
	}

	/**
	 * Clears route and all overlays. Set route to null.
	 */
	public void clearRoute() {
		clearOverlays();
		route = null;
	}

	/**
	 * Call this method to release this layer.
	 */
	public void release() {
		// Remove overlays from MapView.
		mapView.removeOverlay(routeLayer);
		mapView.removeOverlay(markerLayer);
		mapView.removeOverlay(waypointLayer);
		mapView.removeOverlay(historyLayer);
		// clear waypoints
		waypoints.clear();
		waypoints = null;
		// clear overlay references
		routeLayer = null;
		markerLayer = null;
		historyLayer = null;
		route = null;
		// redraws the map
		mapView.refresh();
		mapView = null;
	}

	/**
	 * Returns the route validation state. Waypoints can be added by tapping
	 * the route line only while it is true.
	 */
	public boolean getRouteValid() {
		return routeValid;
	}

	/**
	 * Sets the route validation state.
	 */
	public void setRouteValid(boolean validState) {
		this.routeValid = validState;
	}

	/**
	 * The start marker.
	 */
	Marker startMarker;
	/**
	 * The end marker.
	 */
	Marker endMarker;

	/**
	 * Gets whether the markers can be dragged.
	 */
	public boolean getDraggable() {
		return draggable;
	}

	/**
	 * Sets whether the markers can be dragged.
	 */
	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	private void registerListeners() {
		routeCallback = new RouteListener() {
			@Override
			public void onParseResult(RouteParser parser) {
				if (listener != null)
					listener.onParseResult(parser);
			}

			@Override
			public void onRouteResult(RouteResult route) {
				if (listener != null)
					listener.onRouteResult(route);
				// The external listener is notified first, even when the route failed. On failure
				// the previous route object stays in the route field while its overlays are
				// cleared.
				if (route != null && route.getStatus() == RouteStatus.OK) {
					// routeValid takes route.isRequestDenied(), and it decides whether taps on the
					// line add waypoints.
					routeValid = route.isRequestDenied();
					setRoute(route);
					drawRouteSegments(true);
				} else {
					MapConfig.logError("Routing error");
					clearOverlays();
					mapView.refresh();
				}
			}
		};

		routeLayer.setInterceptListener(new InterceptListener() {
			@Override
			public boolean onIntercept(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				// The hit test is done in screen pixels, so the tolerance stays constant across
				// zoom levels. For example, nearest point (100,100) and tap (106,108) give d = 10,
				// which is not below hitRadius 10, so no waypoint is added.
				boolean val = false;
				// check if location is near the route line.
				if (routeValid) {
					if (route != null && route.getItems() != null) {
						PathHit p = GeoMath.nearestOnPolyline(location,
								route.getItems());
						if (p != null) {
							// get pixel position
							Point p1 = mapView.getProjection().geoToPixel(p.point);
							Point p2 = mapView.getProjection().geoToPixel(location);
							double d = Math.sqrt(Math.pow(p1.x - p2.x, 2)
									+ Math.pow(p1.y - p2.y, 2));
							if (d < hitRadius) {
								// add a marker
								Bitmap ic = BitmapLoader
										.loadResourceByName(waypointIconName);
								Point offset = new Point(ic.getWidth() / 2, ic
										.getHeight() / 2);
								MarkerOptions2 marker = new MarkerOptions2();
								marker.setIcon(ic);
								marker.setOffset(offset);
								marker.setPosition(location);
								marker.setFlat(true);
								Marker m = new Marker(marker);
								// The marker is added to the layer only. The waypoint list is
								// updated when a waypoint marker is dragged.
								waypointLayer.addItem(m);
								val = true;
							}
						}
					}
				}
				return val;
			}
		});

		markerLayer.setDragListener(new DragListener() {
			@Override
			public boolean onDragStart(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				return false;
			}

			@Override
			public boolean onDrag(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				// The current waypoints are copied into the parser state before each request so
				// the rerouted path keeps them. A new request is sent on every onDrag call.
				RouteState rt = parser.getRouteData();
				rt.setWaypoints(waypoints);
				parser.setRouteData(rt);
				Marker marker = (Marker) overlay;
				if (startMarker == overlay) {
					requestRoute(marker.getPosition(), endMarker
							.getPosition());
				} else if (endMarker == overlay) {
					requestRoute(startMarker.getPosition(),
							marker.getPosition());
				}
				return true;
			}

			@Override
			public boolean onDragEnd(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				return false;
			}
		});

		// Add a listener to a marker to jump to a step
		markerLayer.setTapListener(new TapListener() {
			@Override
			public boolean onTap(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				// Maps a marker to a step number, assuming the markers were added in draw order
				// (via markers, then start, then end). Example with 5 steps: via markers are items
				// 0..2, start is 3 and end is 4. Tapping item 1 gives step 2, and end gives 5-1 =
				// 4.
				if (overlay != null) {
					if (overlay == startMarker)
						stepIndex = 0;
					else if (overlay == endMarker)
						stepIndex = markerLayer.countItems() - 1;
					else {
						stepIndex = markerLayer
								.indexOfItem((Marker) overlay);
						stepIndex++;
					}
					showStep(stepIndex);
					return true;
				} else
					return false;
			}
		});

		// Add listener to remove a waypoint from the route.
		waypointLayer.setInterceptListener(new InterceptListener() {
			@Override
			public boolean onIntercept(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				// Returns false so the event still reaches the drag and long-press handling.
				waypoints.remove(((Marker) overlay).getPosition());
				return false;
			}
		});

		waypointLayer.setDragListener(new DragListener() {
			// Where the last move of this drag put the waypoint; the next move replaces it.
			private GeoPoint dragged = null;

			@Override
			public boolean onDragStart(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				return false;
			}

			@Override
			public boolean onDrag(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				waypoints.remove(dragged);
				dragged = location;
				// Keeps waypoints ordered along the route by the side value of their nearest hit.
				// The new point goes before the first waypoint with a larger side, otherwise at
				// the end. Example: sides [2,5] and a new side of 3 insert at index 1. Needs a
				// non-null route whenever the list is not empty.
				if (!waypoints.isEmpty()) {
					PathHit wp1 = GeoMath.nearestOnPolyline(location,
							route.getItems());
					int i = 0;
					for (; i < waypoints.size(); i++) {
						PathHit wp0 = GeoMath.nearestOnPolyline(
								(GeoPoint) waypoints.get(i), route.getItems());
						if (wp1.side < wp0.side) {
							// Insert the new waypoint at this
							// piece of location.
							waypoints.add(i, location);
							break;
						}
					}
					// Add the new waypoint to the end of the
					// list.
					if (i == waypoints.size())
						waypoints.add(location);
				} else {
					// Just put the waypoint into the list.
					waypoints.add(location);
				}
				RouteState rt = parser.getRouteData();
				rt.setWaypoints(waypoints);
				parser.setRouteData(rt);
				requestRoute(startMarker.getPosition(),
						endMarker.getPosition());
				return true;
			}

			@Override
			public boolean onDragEnd(Point pixel, GeoPoint location,
					MapOverlay overlay) {
				dragged = null;
				return false;
			}
		});

		waypointLayer.setLongPressListener(new LongPressListener() {
			@Override
			public boolean onLongPress(Point pixel, GeoPoint point,
					MapOverlay overlay) {
				Marker m = (Marker) overlay;
				// List removal uses equals on the position and removes only the first match.
				waypoints.remove(m.getPosition());
				waypointLayer.removeItem(m);
				RouteState rt = parser.getRouteData();
				rt.setWaypoints(waypoints);
				parser.setRouteData(rt);
				requestRoute(startMarker.getPosition(),
						endMarker.getPosition());
				return true;
			}
		});

		historyLayer.setTapListener(new TapListener() {
			@Override
			public boolean onTap(Point pixel, GeoPoint point,
					MapOverlay overlay) {
				// Consumes every tap on a balloon.
				return true;
			}
		});
	}

	/**
	 * Gets whether via-points should be drawn on the route.
	 */
	public boolean getShowViaMarkers() {
		return showViaMarkers;
	}

	/**
	 * Sets whether via-points should be drawn on the route.
	 */
	public void setShowViaMarkers(boolean showViaMarkers) {
		this.showViaMarkers = showViaMarkers;
	}

	/**
	 * Gets line color.
	 */
	public int getLineColor() {
		return lineColor;
	}

	/**
	 * Sets the line color.
	 */
	public void setLineColor(int type) {
		this.lineColor = type;
	}

	/**
	 * Gets line width.
	 */
	public int getLineWidth() {
		return lineWidth;
	}

	/**
	 * Sets line width.
	 */
	public void setLineWidth(int scale) {
		this.lineWidth = scale;
	}

	private int lineColor, lineWidth;

	/**
	 * Current step index (0 - nsteps)
	 */
	protected int stepIndex = 0;

	/**
	 * Gets data of the route.
	 * 
	 * @return RouteState object.
	 */
	public RouteState getRouteData() {
		return parser.getRouteData();
	}

	/**
	 * Sets data of the route to this route layer.
	 * 
	 * @param d
	 *            RouteState data.
	 */
	public void setRouteData(RouteState d) {
		if (d != null) {
			waypoints = d.getWaypoints();
			if (waypoints == null)
				waypoints = new ArrayList();
		} else {
			d = new RouteState();
			if (waypoints != null) {
				waypoints.clear();
			} else {
				waypoints = new ArrayList();
			}
		}
		parser.setRouteData(d);
	}

	/**
	 * Proceeds to the next step.
	 * 
	 */
	public void nextStep() {
		// With no balloon shown, the index restarts at -1 so the first call shows step 0. The
		// upper bound comes from the marker count, not the step count.
		if (historyLayer.countItems() == 0)
			stepIndex = -1;
		int s = markerLayer.countItems();
		if (stepIndex >= s - 1) {
			stepIndex = (s - 1);// Stop after the last step.
			return;
		}

		stepIndex++;
		showStep(stepIndex);
	}

	/**
	 * Get back to a previous step.
	 * 
	 */
	public void previousStep() {
		// With no balloon shown, the index starts past the end so the first call shows the last
		// step.
		if (historyLayer.countItems() == 0)
			stepIndex = markerLayer.countItems();
		if (stepIndex <= 0)
			stepIndex = 0;
		else {
			stepIndex--;
			showStep(stepIndex);
		}
	}

	/**
	 * Gets the start point.
	 * 
	 * @return a GeoPoint object if the start point exists. Null if not exists.
	 */
	public GeoPoint getStartPoint() {
		return (startMarker != null) ? startMarker.getPosition() : null;
	}

	/**
	 * Gets the end point.
	 * 
	 * @return a GeoPoint object if the end point exists. Null if not exists.
	 */
	public GeoPoint getEndPoint() {
		return (endMarker != null) ? endMarker.getPosition() : null;
	}

	/**
	 * Show the given step.
	 * 
	 * @param stepId
	 *            step index
	 */
	public void showStep(int stepId) {
		// Requires a non-null route. Out-of-range step ids do nothing.
		if (route.getSteps() != null && stepId >= 0
				&& stepId < route.getSteps().size()) {
			historyLayer.clearItems();
			RouteStep step = (RouteStep) route.getSteps().get(stepId);
			GeoPoint p = (GeoPoint) route.getItems().get(step.getIndex());
			mapView.setCenter(p);
			BalloonOptions b = new BalloonOptions(step.getDescription(), p);
			// Start and end icons have no offset, so the balloon is lifted by the full icon
			// height. Middle icons are centered, so half the height reaches their top edge.
			if (stepId == 0 || stepId == route.getSteps().size() - 1) {
				Bitmap iconStart = BitmapLoader
						.loadResourceByName(startIconName);
				b.setOffset(new Point(0, -iconStart.getHeight()));
			} else {
				Bitmap iconStop = BitmapLoader
						.loadResourceByName(middleIconName);
				b.setOffset(new Point(0, -iconStop.getHeight() / 2));
			}
			historyLayer.addBalloon(b);
			mapView.refresh();
		}
	}

	/**
	 * Clear highlighted step on the map.
	 */
	public void clearHighlight() {
		historyLayer.clearItems();
		mapView.refresh();
	}

	/**
	 * Adds a tap listener.
	 */
	public void addHistoryListener(TapListener listener) {
		historyLayer.setTapListener(listener);
	}

	/**
	 * Adds a tap listener.
	 */
	public void addMarkerListener(TapListener listener) {
		markerLayer.setTapListener(listener);
	}

	/**
	 * Gets the current route listener to parse or fetch the route.
	 * 
	 * @return RouteListener object.
	 */
	public RouteListener getListener() {
		return listener;
	}

	/**
	 * Sets the route request listener.
	 * 
	 * @param parser
	 *            RouteListener object.
	 */
	public void setListener(RouteListener parser) {
		this.listener = parser;
	}
}
