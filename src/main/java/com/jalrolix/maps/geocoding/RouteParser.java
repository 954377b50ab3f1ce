package com.jalrolix.maps.geocoding;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.cache.UrlBuilder;

/**
 * Requests a route between two points and parses the JSON response into a
 * RouteResult.
 */
public class RouteParser {
	/**
	 * Replaces step names that are present but blank.
	 */
	private static String unnamedRoad = "Đường không tên";

	private RouteState routeData = new RouteState();

	public RouteParser() {
	}

	public RouteParser(RouteState routeData) {
		setRouteData(routeData);
	}

	/**
	 * Get current data of this parser.
	 * 
	 * @return RouteState data.
	 */
	public RouteState getRouteData() {
		return routeData;
	}

	/**
	 * Set data for this parser.
	 * 
	 * @param routeData
	 */
	public void setRouteData(RouteState routeData) {
		// Null is ignored and the previous state is kept.
		if (routeData != null)
			this.routeData = routeData;
	}

	/**
	 * Parses the route request and returns a RouteResult object. This
	 * method may take time, so please perform it in a separate thread.
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @return
	 */
	public RouteResult parseRoute(GeoPoint startPoint, GeoPoint endPoint) {
		RouteResult solutionData = new RouteResult();
		solutionData.setStatus(RouteStatus.UNKNOWN_ERROR);
		// Check for at least 2 points.
		if (startPoint == null || endPoint == null) {
			solutionData.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			String url = UrlBuilder.buildRouteUrl(startPoint, endPoint,
					routeData);
			String params = TileUtils.fetchUrl(url);
			if (params == null || params.length() == 0)
				solutionData.setStatus(RouteStatus.INVALID_REQUEST);
			else {
				// Example: `0, {"path":"x"}` becomes `{"status":0,"path":"x"}`. The text after the
				// comma is trimmed and its leading brace dropped. A response without a
				// comma is not rewritten.
				if (params.charAt(0) != '{' && params.indexOf(',') >= 0) {
					/**
					 * Handles the case that the response starts with a bare
					 * status code before the first comma: wrap it into a JSON
					 * object with a 'status' property.
					 */
					int index = 0;
					String code = "";
					while (params.charAt(index) != ',') {
						code += params.charAt(index);
						index++;
					}
					index++;
					params = "{\"status\":" + code + ","
							+ params.substring(index).trim().substring(1);
				}
				try {
					JSONObject resp = new JSONObject(params);
					// Both status and path must be present, otherwise INVALID_REQUEST.
					if (resp.has("status") && resp.has("path")) {
						solutionData.setStatusFromCode(resp.getInt("status"));
						Integer solutionType = null;
						if (resp.has("algo")) {
							solutionType = resp.getInt("algo");
						}
						if (solutionData.getStatus() == RouteStatus.OK) {
							solutionData.setStatusCode(solutionType);
							// set route
							solutionData.setCost(resp.getLong("length"));
							solutionData.setPointCount(resp.getInt("time"));
							ArrayList<GeoPoint> data = decodePath(
									resp.getString("path"), solutionType);
							solutionData.setItems(data);
							// Set steps of this route.
							if (resp.has("directions")) {
								ArrayList<RouteStep> stps = parseDirections(resp
										.getJSONArray("directions"));
								solutionData.setSteps(stps);
								solutionData.setTags(collectStepIds(stps));
							}
							// Set via-points.
							if (resp.has("via_points")) {
								ArrayList<GeoPoint> vps = parseViaPoints(resp
										.getJSONArray("via_points"));
								solutionData.setSecondaryItems(vps);
							}
							// A reply without alternatives leaves the main route as it is. Only the
							// first alternative is used.
							JSONArray as = resp
									.optJSONArray("alternative_geometries");
							if (as != null && as.length() > 0) {
								// Set the alternative route.
								data = decodePath(as.getString(0), solutionType);
								solutionData.setAlternativeItems(data);
								solutionData.setComplete(true);
								// Set notes.
								ArrayList<RouteStep> options = parseDirections(resp
										.getJSONArray("alternative_instructions")
										.getJSONArray(0));
								solutionData.setAlternativeSteps(options);
								solutionData
										.setOptions(collectStepIds(options));
								// Set duration and distance of alternative
								// route.
								JSONArray ars = resp
										.getJSONArray("alternative_summaries");
								resp = ars.getJSONObject(0);
								int duration = resp.getInt("total_time");
								double distance = resp
										.getLong("total_distance");
								solutionData.setDuration(duration);
								solutionData.setDistance(distance);
							}
						} else if (solutionType != null && 2 == solutionType) {
							solutionData.setStatus(RouteStatus.ERROR);
						}
					} else {
						solutionData.setStatus(RouteStatus.INVALID_REQUEST);
					}
				} catch (Exception je) {
					je.printStackTrace();
					solutionData.setStatus(RouteStatus.ERROR);
				}

				if (solutionData != null) {
					// Runs for every fetched response, whatever the status.
					solutionData.insertStartPoint();
				}
			}
		}
		return solutionData;
	}

	/**
	 * Requests a route from a start point to an end point.
	 * 
	 * @param startPoint
	 * @param endPoint
	 * @param callback
	 */
	public void requestRoute(GeoPoint startPoint, GeoPoint endPoint,
			RouteListener callback) {
		// Asynchronous; the callback receives the result.
		RouteTask t = new RouteTask(this, this, callback);
		t.execute(startPoint, endPoint);
	}

	private ArrayList decodePath(String data, Integer algo) {
		if (data == null || data.length() == 0)
			return null;
		// algo 2 decodes with 5.0; any other value or none uses the default style.
		if (algo != null && algo == 2) {
			return TileUtils.decodePolylineWithPrecision(data, 5.0);
		}

		return TileUtils.decodePolyline(data, UrlBuilder.defaultStyle);
	}

	private ArrayList parseDirections(JSONArray steps) {
		if (steps == null || steps.length() == 0)
			return null;
		ArrayList options = new ArrayList();
		int i = 0;
		final int length = steps.length();
		try {
			while (i < length) {
				final JSONObject o = steps.getJSONObject(i);
				final RouteStep step = parseStep(o);
				if (step != null)
					options.add(step);
				i++;
			}
		} catch (JSONException e) {
			options = null;
		}
		return options;
	}

	private HashSet collectStepIds(ArrayList routeSteps) {
		HashSet ids = new HashSet();
		if (routeSteps == null)
			return ids;
		for (RouteStep step : (ArrayList<RouteStep>) routeSteps) {
			// Steps without a name contribute null, and duplicate names collapse.
			ids.add(step.getName());
		}
		return ids;
	}

	private ArrayList parseViaPoints(JSONArray items) {
		// Make sure there is more than one via-point searched.
		ArrayList options = null;
		// The first and last entries are the endpoints and are skipped. Example: 4 entries yield
		// indices 1 and 2.
		if (items == null || items.length() < 3)
			return options;
		// Only take the extra intermediate ones.
		options = new ArrayList();
		int i = 1;
		final int length = items.length();
		try {
			while (i < length - 1) {
				final JSONArray u = items.getJSONArray(i);
				options.add(new GeoPoint(u.getDouble(0), u.getDouble(1)));
				i++;
			}
		} catch (JSONException e) {
			options = null;
		}
		return options;
	}

	private RouteStep parseStep(JSONObject json) {
		RouteStep step = null;
		if (json != null) {
			step = new RouteStep();
			try {
				if (json.has("name")) {
					String name = json.getString("name");
					if (name == null || name.trim().length() == 0) {
						name = unnamedRoad;
					}
					step.setName(name);
				}
				if (json.has("distance")) {
					step.setDistance(json.getDouble("distance"));
				}
				if (json.has("turn")) {
					step.setTurn(json.getInt("turn"));
				}
				if (json.has("roundAbout")) {
					step.setRoundAbout(json.getBoolean("roundAbout"));
				}
				if (json.has("index")) {
					step.setIndex(json.getInt("index"));
				}
			} catch (JSONException e) {
				step = null;
			}
		}
		return step;
	}
}
