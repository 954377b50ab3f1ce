package com.jalrolix.maps.geocoding;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.cache.UrlBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dịch vụ tìm đối tượng hành chính theo mã, theo tọa độ,<br>
 * trong vòng tròn hoặc trong vùng bao, đồng bộ hoặc không đồng bộ.
 */
public class FeatureSearch {

	/**
	 * Defaults ask for every field at province level; both values are read when a URL is built, so
	 * changes apply to later queries.
	 */
	int fieldMask = FieldFlag.ALL.getMask();
	AdminLevel level = AdminLevel.PROVINCE;

	/**
	 * Đặt mặt nạ trường cho truy vấn
	 * 
	 * @param mask Mặt nạ trường
	 */
	public void setFieldMask(int mask) {
		fieldMask = mask;
	}

	/**
	 * Trả về mặt nạ trường của truy vấn
	 * 
	 * @return int
	 */
	public int getFieldMask() {
		return fieldMask;
	}

	/**
	 * Đặt cấp hành chính cho truy vấn
	 * 
	 * @param level cấp hành chính
	 */
	public void setLevel(AdminLevel level) {
		this.level = level;
	}

	/**
	 * Trả về cấp hành chính cho truy vấn
	 * 
	 * @return AdminLevel
	 */
	public AdminLevel getLevel() {
		return level;
	}

	/**
	 * Tìm đối tượng hành chính qua mã
	 * 
	 * @param code Mã hành chính
	 * @return FeatureResult
	 */
	public FeatureResult findByCode(String code) {
		FeatureResult result = new FeatureResult();
		// UNKNOWN_ERROR is only a starting value; every branch below overwrites it.
		result.setStatus(RouteStatus.UNKNOWN_ERROR);
		// A null code is rejected before any network call.
		if (code == null) {
			result.setStatus(RouteStatus.INVALID_REQUEST);
			return result;
		}
		String url = UrlBuilder.buildAdminCodeUrl(code, level, fieldMask);
		// A null reply, as when the fetch fails, is reported as INVALID_REQUEST below.
		String data = TileUtils.fetchUrl(url);
		int count = 0;
		if (data != null) {

			try {
				JSONObject object = new JSONObject(data);
				if (object.has("status")) {
					// The server code is mapped through RouteStatus.fromCode; codes it does not
					// know become UNKNOWN_ERROR.
					result.setStatusCode(object.getInt("status"));
					if (object.has("total"))
						result.setTotal(object.getInt("total"));
					if (result.getStatus() == RouteStatus.OK) {
						// Items are read only for status OK; a reply with OK but no "items" array
						// throws and ends as ERROR.
						JSONArray array = object.getJSONArray("items");
						int size = array.length();
						AdminItem item;
						for (int i = 0; i < size; i++) {
							item = parseAdminItem(array.getJSONObject(i));
							if (item != null) {
								result.addItem(item);
								count++;
							}
						}
						// Keeps total at least the number of parsed items, e.g. a server total of
						// 3 with 5 items gives 5.
						if (count > result.getTotal())
							result.setTotal(count);
					}
				} else {
					// A reply without "status" is treated as invalid.
					result.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				// Any parse failure, including a reply that is not JSON, becomes ERROR; items
				// already added stay in the result.
				e.printStackTrace();
				result.setStatus(RouteStatus.ERROR);
			}
		} else {
			result.setStatus(RouteStatus.INVALID_REQUEST);
		}
		return result;
	}

	/**
	 * Tìm qua mã hành chính không đồng bộ
	 * 
	 * @param code Mã hành chính
	 * @param callback Kết quả trả về
	 */
	public void findByCodeAsync(String code, FeatureCallback callback) {
		// The query name must match one of the names in FeatureQueryTask.runQuery; an unmatched
		// name gives the callback a null result.
		FeatureQueryTask task = new FeatureQueryTask(this, this, callback,
				"getFeatureFromCode");
		task.execute(code);
	}

	/**
	 * Tìm vùng hành chính qua tọa độ
	 * 
	 * @param latLng tọa độ đang xét
	 * @return FeatureResult
	 */
	public FeatureResult findByLatLng(GeoPoint latLng) {
		FeatureResult result = new FeatureResult();
		result.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (latLng == null) {
			result.setStatus(RouteStatus.INVALID_REQUEST);
			return result;
		}
		// Reply handling is the same as in findByCode; only the URL differs.
		String url = UrlBuilder.buildAdminPointUrl(latLng, level, fieldMask);
		String data = TileUtils.fetchUrl(url);
		int count = 0;
		if (data != null) {

			try {
				JSONObject object = new JSONObject(data);
				if (object.has("status")) {
					result.setStatusCode(object.getInt("status"));
					if (object.has("total"))
						result.setTotal(object.getInt("total"));
					if (result.getStatus() == RouteStatus.OK) {
						JSONArray array = object.getJSONArray("items");
						int size = array.length();
						AdminItem item;
						for (int i = 0; i < size; i++) {
							item = parseAdminItem(array.getJSONObject(i));
							if (item != null) {
								result.addItem(item);
								count++;
							}
						}
						if (count > result.getTotal())
							result.setTotal(count);
					}
				} else {
					result.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setStatus(RouteStatus.ERROR);
			}
		} else {
			result.setStatus(RouteStatus.INVALID_REQUEST);
		}
		return result;
	}

	/**
	 * Tìm vùng hành chính qua toạ độ không đồng bộ
	 * 
	 * @param latLng Tọa độ truy vấn
	 * @param callback Kết quả trả về
	 */
	public void findByLatLngAsync(GeoPoint latLng, FeatureCallback callback) {
		FeatureQueryTask task = new FeatureQueryTask(this, this, callback,
				"getFeatureFromLatLng");
		task.execute(latLng);
	}

	/**
	 * Tìm vùng hành chính trong 1 vòng tròn có tâm là điểm khoanh vùng và bán kính R
	 * 
	 * @param latLng Tâm tọa độ
	 * @param R kích thước bán kính
	 * @return FeatureResult
	 */
	public FeatureResult findInCircle(GeoPoint latLng, double R) {
		FeatureResult result = new FeatureResult();
		result.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (latLng == null) {
			result.setStatus(RouteStatus.INVALID_REQUEST);
			return result;
		}
		// R is passed to the URL builder without any range check.
		String url = UrlBuilder.buildAdminCircleUrl(latLng, R, level, fieldMask);
		String data = TileUtils.fetchUrl(url);
		int count = 0;
		if (data != null) {

			try {
				JSONObject object = new JSONObject(data);
				if (object.has("status")) {
					result.setStatusCode(object.getInt("status"));
					if (object.has("total"))
						result.setTotal(object.getInt("total"));
					if (result.getStatus() == RouteStatus.OK) {
						JSONArray array = object.getJSONArray("items");
						int size = array.length();
						AdminItem item;
						for (int i = 0; i < size; i++) {
							item = parseAdminItem(array.getJSONObject(i));
							if (item != null) {
								result.addItem(item);
								count++;
							}
						}
						if (count > result.getTotal())
							result.setTotal(count);
					}
				} else {
					result.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setStatus(RouteStatus.ERROR);
			}
		} else {
			result.setStatus(RouteStatus.INVALID_REQUEST);
		}
		return result;
	}

	/**
	 * Tìm vùng hành chính trong 1 vòng tròn có tâm là điểm khoanh vùng và bán kính R, không đồng bộ
	 * 
	 * @param latLng Tâm tọa độ
	 * @param R kích thước bán kính
	 * @param callback Kết quả trả về
	 */
	public void findInCircleAsync(GeoPoint latLng, Double R,
			FeatureCallback callback) {
		// runQuery unboxes R, so a null R fails on the background thread.
		FeatureQueryTask task = new FeatureQueryTask(this, this, callback,
				"getFeatureFromCircle");
		task.execute(latLng, R);
	}

	/**
	 * Tìm vùng hành chính trong 1 vùng bao
	 * 
	 * @param bound vùng bao
	 * @return FeatureResult
	 */
	public FeatureResult findInCircleView(GeoBoundary bound) {
		FeatureResult result = new FeatureResult();
		result.setStatus(RouteStatus.UNKNOWN_ERROR);
		if (bound == null) {
			result.setStatus(RouteStatus.INVALID_REQUEST);
			return result;
		}
		// Takes a boundary despite the method name; reply handling matches findByCode.
		String url = UrlBuilder.buildAdminViewUrl(bound, level, fieldMask);
		String data = TileUtils.fetchUrl(url);
		int count = 0;
		if (data != null) {

			try {
				JSONObject object = new JSONObject(data);
				if (object.has("status")) {
					result.setStatusCode(object.getInt("status"));
					if (object.has("total"))
						result.setTotal(object.getInt("total"));
					if (result.getStatus() == RouteStatus.OK) {
						JSONArray array = object.getJSONArray("items");
						int size = array.length();
						AdminItem item;
						for (int i = 0; i < size; i++) {
							item = parseAdminItem(array.getJSONObject(i));
							if (item != null) {
								result.addItem(item);
								count++;
							}
						}
						if (count > result.getTotal())
							result.setTotal(count);
					}
				} else {
					result.setStatus(RouteStatus.INVALID_REQUEST);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.setStatus(RouteStatus.ERROR);
			}
		} else {
			result.setStatus(RouteStatus.INVALID_REQUEST);
		}
		return result;
	}

	/**
	 * Tìm vùng hành chính trong 1 vùng bao, không đồng bộ
	 * 
	 * @param bound vùng bao
	 * @param callback Kết quả trả về
	 */
	public void findInCircleViewAsync(GeoBoundary bound, FeatureCallback callback) {
		FeatureQueryTask task = new FeatureQueryTask(this, this, callback,
				"getFeatureFromCircleView");
		task.execute(bound);
	}

	// on a parse error the fields read so far are kept
	private AdminItem parseAdminItem(JSONObject object) {
		// Returns null only for a null object; otherwise an item is always returned, with absent
		// keys left at their defaults.
		if (object == null)
			return null;
		AdminItem item = new AdminItem();
		try {

			if (object.has("obj_id"))
				item.setItemId(object.getString("obj_id"));
			if (object.has("level"))
				item.setLevel(AdminLevel.fromCode(object.getInt("level")));
			if (object.has("code"))
				item.setCode(object.getString("code"));
			if (object.has("name"))
				item.setName(object.getString("name"));
			if (object.has("colorIndex"))
				item.setColorIndex(object.getInt("colorIndex"));
			if (object.has("bound"))
				item.setBoundary(parseBounds(object.getJSONObject("bound")));
			if (object.has("paths")) {
				// "paths" may be an array of encoded strings, each becoming one path, or a single
				// encoded string giving one path.
				if (object.get("paths") instanceof JSONArray) {

					JSONArray array = object.getJSONArray("paths");
					for (int i = 0; i < array.length(); i++) {
						item.addPath(TileUtils.decodePolyline(
								array.getString(i), UrlBuilder.defaultStyle));
					}
				} else {
					item.addPath(TileUtils.decodePolyline(
							object.getString("paths"), UrlBuilder.defaultStyle));
				}
			}
		} catch (Exception e) {
			MapConfig.logError("Parse JSON Object error!");
			if (UrlBuilder.debugMode)
				e.printStackTrace();
		}
		return item;
	}

	private GeoBoundary parseBounds(JSONObject object) {
		// Stays null if reading fails.
		GeoBoundary bounds = null;
		try {
			GeoPoint sw = null, ne = null;
			if (object.has("sw")) {
				JSONObject coords = object.getJSONObject("sw");
				// y is passed to GeoPoint first and x second.
				double x = coords.getDouble("x"), y = coords.getDouble("y");
				sw = new GeoPoint(y, x);
			}
			if (object.has("ne")) {
				JSONObject coords = object.getJSONObject("ne");
				double x = coords.getDouble("x"), y = coords.getDouble("y");
				ne = new GeoPoint(y, x);
			}
			// A missing "sw" or "ne" is passed on as null.
			bounds = new GeoBoundary(sw, ne);
		} catch (Exception e) {
			MapConfig.logError("Parse JSON Object error!");
			if (UrlBuilder.debugMode)
				e.printStackTrace();
		}
		return bounds;
	}
}
