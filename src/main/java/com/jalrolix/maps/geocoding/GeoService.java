package com.jalrolix.maps.geocoding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.overlay2.Polygon;

/**
 * Blocking methods do one fetch and parse. Async variants run them in a GeoTask. pageIndex and
 * pageSize are instance state read when the request runs, so every call on one instance shares
 * them.
 */
public class GeoService {

	/** Index of requested page result. */
	private int pageIndex = 0;
	/** Max number of items per page. */
	private int pageSize = 100;

	/**
	 * Set page index of result in search services. Default is 0.
	 *
	 * @param pageIndex
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Set the size of search result page in search services. Default is 100.
	 *
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Get address information by geopoint. This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform.
	 *
	 * @param point
	 * @return object contain location information and status.
	 */
	public GeoResult reverseGeocode(GeoPoint point) {
		GeoResult res = new GeoResult();
		// Placeholder; every path below overwrites it.
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		
		if(point == null){
			res.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			String url = UrlBuilder.buildReverseGeocodeUrl(point);
			// A null fetch result is reported as INVALID_REQUEST here, not ERROR.
			String content = TileUtils.fetchUrl(url);
				
			if(content != null){
			try {
				JSONObject js = new JSONObject(content);
				if (js.has("status") && js.has("data")) {
					int status = js.getInt("status");
					// The server code is mapped through RouteStatus.fromCode. An item is built
					// only when it maps to OK.
					res.setStatusCode(status);

					String address = js.getString("data");
					if (res.getStatus() == RouteStatus.OK){
						GeoObjItem item = new GeoObjItem();
						item.setName(point.toString());
						item.setLocation(point);
						// Strips one pair of surrounding single quotes, e.g. 'abc' becomes abc.
						// The length check stops a lone quote from counting as both ends, where
						// substring(1, 0) would throw.
						if(address.length() > 1 && address.charAt(0) == '\'' && address.charAt(address.length() - 1) == '\''){
							address = address.substring(1, address.length() - 1);
						}
						item.setAddress(address);
						res.addItem(item);
						// At most one address per point.
						res.setTotalCount(1);
					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
			} else {
				res.setStatus(RouteStatus.INVALID_REQUEST);
			}
		}
		return res;
	}

	/**
	 * Get address information by geopoint. This method is an asynchronous.
	 *
	 * @param point
	 * @param listener
	 */
	public void reverseGeocodeAsync(GeoPoint point, GeoListener listener) {
		// Each method name must match a string that GeoTask.callService dispatches on. Arguments
		// are passed in the order callService reads them.
		new GeoTask(this, this, listener, "getAddress").execute(point);
	}
	
	/**
	 * Get location from list of latlng (reverse geocode for batch) 
	 * This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform
	 *
	 * @param location list of GeoPoint
	 * @return object contain location information and status.
	 */
	public GeoResult reverseGeocodeBatch(ArrayList location) {
		GeoResult res = new GeoResult();
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		
		if (location == null) {
			res.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			// A null list is rejected, but an empty list is still sent.
			String url = UrlBuilder.buildMultiReverseGeocodeUrl(location);
			String content = TileUtils.fetchUrl(url);
				
			// Any fetch or parse failure lands in the catch and yields ERROR.
			try {
				JSONObject js = new JSONObject(content);
				if (js.has("status") && js.has("addresses")) {
					int status = js.getInt("status");
					res.setStatusCode(status);
					if (res.getStatus() == RouteStatus.OK){					
						JSONArray items = js.getJSONArray("addresses");
						int size = items.length();
						int numItem = 0;
						for (int i = 0; i < size; i++) {
							JSONObject it = items.getJSONObject(i);
							if (it != null){
								// getString throws if an entry lacks location or address. That
								// turns the whole batch into ERROR instead of skipping the entry.
								String geopoint_Str = it.getString("location");
								GeoObjItem item = new GeoObjItem();
								if(geopoint_Str != null) {
									// location is an encoded polyline, and only its first decoded
									// point is used.
									GeoPoint geopoint = (GeoPoint) TileUtils.decodePolyline(geopoint_Str, UrlBuilder.defaultStyle).get(0);
									item.setName(geopoint.toString());
									item.setLocation(geopoint);
								}
								String address = it.getString("address");
								item.setAddress(address);
								res.addItem(item);
								numItem += 1;
							}
						}
						// Counts only non-null entries.
						res.setTotalCount(numItem);
					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
		}
		return res;
	}

	/**
	 * Get address information by list of geopoint. This method is an asynchronous.
	 *
	 * @param location
	 * @param listener
	 */
	public void reverseGeocodeBatchAsync(ArrayList location, GeoListener listener) {
		new GeoTask(this, this, listener, "getAddresses").execute(location);
	}
	
	/**
	 * Get locations information by free text. This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform.
	 *
	 * @param location free text
	 * @return
	 */
	public GeoResult searchByName(String location) {
		return searchByNameNear(location, null);
	}

	/**
	 * Get locations information by free text and user location (user location may affect returned results).
	 *
	 * @param location free text
	 * @param userLocation
	 * @return
	 */
	public GeoResult searchByNameNear(String location, GeoPoint userLocation) {
		GeoResult res = new GeoResult();
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (location == null) {
			res.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			// Uses the current pageIndex and pageSize.
			String url = UrlBuilder.buildGeocodeUrlWithBounds(location, pageIndex, pageSize, userLocation);
			String content = TileUtils.fetchUrl(url);
			try {
				JSONObject js = new JSONObject(content);
				if (js.has("status")) {
					int status = js.getInt("status");
					res.setStatusCode(status);
					if (js.has("total")) {
						// total is set before any items are added. addItem raises it if the page
						// holds more.
						res.setTotalCount(js.getInt("total"));
					}
					if (res.getStatus() == RouteStatus.OK) {
						
						JSONArray items = js.getJSONArray("items");
						int size = items.length();
						int numItem = 0;
						for (int i = 0; i < size; i++) {
							JSONObject st = items.getJSONObject(i);
							GeoObjItem eachItem = parseItem(st);
							if (eachItem != null) {
								res.addItem(eachItem);
								numItem += 1;
							}
						}
						// As in the other searches, total is at least the parsed count.
						if (numItem > res.getTotalCount()) {
							res.setTotalCount(numItem);
						}
					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}

			} catch (Exception e) {
				e.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
		}
		return res;
	}

	/**
	 * Get locations information by free text. This method is an asynchronous.
	 *
	 * @param location
	 * @param listener
	 */
	public void searchByNameAsync(String location, GeoListener listener) {
		new GeoTask(this, this, listener, "getLocationsFromName").execute(location);
	}

	/**
	 * Get locations information by free text and user location. This method is an asynchronous.
	 *
	 * @param location
	 * @param userLocation
	 * @param listener
	 */
	public void searchByNameNearAsync(String location, GeoPoint userLocation, GeoListener listener) {
		new GeoTask(this, this, listener, "getLocationsFromNameWithUser").execute(location, userLocation);
	}

	/**
	 * Get locations from position. This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform.
	 *
	 *@param center
	 *@param radius
	 *@param keywords
	 *@param category
	 */
	public GeoResult searchNearLatLng(GeoPoint center, double radius, ArrayList keywords, String category) {
		GeoResult res = new GeoResult();
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		// Zero radius is accepted; only a negative radius is invalid.
		if (center == null || radius < 0)
			res.setStatus(RouteStatus.INVALID_REQUEST);
		else {
			String urlString = UrlBuilder.buildSearchNearbyUrl(center, radius, keywords, category, pageIndex, pageSize);
			String content = TileUtils.fetchUrl(urlString);

			JSONObject js;
			try {
				js = new JSONObject(content);
				if (js.has("status")) {
					int status = js.getInt("status");

					res.setStatusCode(status);
					if (js.has("total"))
						res.setTotalCount(js.getInt("total"));

					if (res.getStatus() == RouteStatus.OK) {

						JSONArray items = js.getJSONArray("items");
						int size = items.length();
						int numItem = 0;
						for (int i = 0; i < size; i++) {
							JSONObject st = items.getJSONObject(i);
							GeoObjItem eachItem = parseItem(st);
							if (eachItem != null) {
								res.addItem(eachItem);
								numItem += 1;
							}
						}
						// Keeps total at least the item count on this page, e.g. total 3 with 5
						// items becomes 5.
						if (numItem > res.getTotalCount()) {
							res.setTotalCount(numItem);
						}

					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
		}
		return res;
	}
	
	/**
	 * Get location from position asynchronous
	 * @param center
	 * @param radius
	 * @param keywords , list of keyword
	 * @param category
	 * @param listener
	 */
	public void searchNearLatLngAsync(GeoPoint center, Double radius, ArrayList keywords, String category, GeoListener listener) {
		// radius must be non-null, because it is unboxed for searchNearLatLng in the background.
		new GeoTask(this, this, listener, "getLocationsFromLatLng").execute(center, radius, keywords, category);
	}
	
	/**
	 * Get location search in view 
	 * This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform.
	 *
	 * @param view , is GeoBoundary object
	 * @param keywords ArrayList
	 * @param category
	 *
	 */
	public GeoResult searchInBoundary(GeoBoundary view, ArrayList keywords, String category) {
		GeoResult res = new GeoResult();
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (view == null) {
			res.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			String urlString = UrlBuilder.buildSearchInViewUrl(view, keywords, category, pageIndex, pageSize);
			String content = TileUtils.fetchUrl(urlString);

			JSONObject js;
			try {
				js = new JSONObject(content);
				if (js.has("status")) {
					int status = js.getInt("status");

					res.setStatusCode(status);
					if (js.has("total")) {
						res.setTotalCount(js.getInt("total"));
					}

					if (res.getStatus() == RouteStatus.OK) {

						JSONArray items = js.getJSONArray("items");
						int size = items.length();
						int numItem = 0;
						for (int i = 0; i < size; i++) {
							JSONObject st = items.getJSONObject(i);
							GeoObjItem eachItem = parseItem(st);
							if (eachItem != null) {
								res.addItem(eachItem);
								numItem += 1;
							}
						}
						if (numItem > res.getTotalCount()) {
							res.setTotalCount(numItem);
						}

					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
		}
		return res;
	}
	
	/**
	* Get location from view asynchronous
	* @param view
	* @param keywords, list of keyword
	* @param category
	* @param listener
	*/
	public void searchInBoundaryAsync(GeoBoundary view, ArrayList keywords, String category, GeoListener listener) {
		new GeoTask(this, this, listener, "getLocationsFromBoundary").execute(view, keywords, category);
	}

	/**
	 * Search locations information in polygon. This method is a blocking method. 
	 * You should run this in a separated thread, especially in android platform.
	 *
	 * @param polygon
	 * @param keywords, list of String keywords
	 * @param category
	 * @return
	 */
	public GeoResult searchInPolygon(Polygon polygon, ArrayList keywords, String category) {
		GeoResult res = new GeoResult();
		res.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (polygon == null) {
			res.setStatus(RouteStatus.INVALID_REQUEST);
		} else {
			String urlString = UrlBuilder.buildPolygonSearchUrl(polygon, keywords, category, pageIndex, pageSize);
			String content = TileUtils.fetchUrl(urlString);

			JSONObject js;
			try {
				js = new JSONObject(content);
				if (js.has("status")) {
					int status = js.getInt("status");

					res.setStatusCode(status);
					if (js.has("total")) {
						res.setTotalCount(js.getInt("total"));
					}

					if (res.getStatus() == RouteStatus.OK) {

						JSONArray items = js.getJSONArray("items");
						int size = items.length();
						int numItem = 0;
						for (int i = 0; i < size; i++) {
							JSONObject st = items.getJSONObject(i);
							GeoObjItem eachItem = parseItem(st);
							if (eachItem != null) {
								res.addItem(eachItem);
								numItem += 1;
							}
						}
						if (numItem > res.getTotalCount()) {
							res.setTotalCount(numItem);
						}

					}
				} else {
					res.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				res.setStatus(RouteStatus.ERROR);
			}
		}
		return res;
	}

	/**
	 * Search locations information and keyword in polygon. This method is an asynchronous.
	 *
	 * @param polygon
	 * @param keywords
	 * @param category
	 * @param listener
	 */
	public void searchInPolygonAsync(Polygon polygon, ArrayList keywords, String category, GeoListener listener) {
		new GeoTask(this, this, listener, "getLocationsFromPolygon").execute(polygon, keywords, category);
	}

	/**
	 * Parses a single item into a GeoObjItem object
	 *
	 * @param item : parsed data for a single item.
	 * @return : parsed item, or null if item is null.
	 */
	private GeoObjItem parseItem(JSONObject item) {
		// A field that fails to parse does not drop the item. Fields read before the failure are
		// kept, and the partial item is still returned.
		GeoObjItem res = null;
		if (item != null) {
			res = new GeoObjItem();
			try {
				if (item.has("id"))
					res.setId(item.getLong("id"));
				if (item.has("location")) {
					String geoPoint_Str = item.getString("location");
					// An empty location string is skipped, leaving location null.
					if(geoPoint_Str != null && geoPoint_Str.length() > 0) {
						GeoPoint geopoint = (GeoPoint) TileUtils.decodePolyline(geoPoint_Str, UrlBuilder.defaultStyle).get(0);
						res.setLocation(geopoint);
					}
				}

				if (item.has("name"))
					res.setName(item.getString("name"));
				// fulladdress takes precedence over address.
				if (item.has("fulladdress"))
					res.setAddress(item.getString("fulladdress"));
				else if (item.has("address"))
					res.setAddress(item.getString("address"));
				if (item.has("type"))
					res.setType(item.getInt("type"));
				if (item.has("website"))
					res.setWebsite(item.getString("website"));
				if (item.has("phone"))
					res.setPhone(item.getString("phone"));
				if (item.has("fax"))
					res.setFax(item.getString("fax"));
				if (item.has("email"))
					res.setEmail(item.getString("email"));
				if (item.has("description"))
					res.setDescription(item.getString("description"));
				if (item.has("tourismInfo"))
					res.setTourismInfo(item.getString("tourismInfo"));
				if (item.has("hasImage"))
					res.setHasImage(item.getBoolean("hasImage"));
				} catch (Exception ex) {
					MapConfig.logError("Parse JSON Object error!");
					if(UrlBuilder.debugMode)
						ex.printStackTrace();
				}
			}
		return res;
	}

}
