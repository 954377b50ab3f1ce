/*
 * Lazy singleton that wraps the maps library's GeoService for nearby POI search and for reverse
 * geocoding, and hands the results to callbacks. Each call creates its own GeoService and returns
 * at once. Results arrive later through a GeoListener whose onStart does nothing. findFirstResult
 * and findFirstResultAt behave the same way, except that the second builds the GeoPoint from raw
 * coordinates; both report the first item or null.
 */
package com.jalrolix.mtracking.gateway;

import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.geocoding.GeoListener;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.maps.geocoding.GeoResult;
import com.jalrolix.maps.geocoding.GeoService;
import com.jalrolix.maps.geocoding.PoiCategory;
import com.jalrolix.mtracking.callback.ArrayListCallback;
import com.jalrolix.mtracking.callback.LocationCallback;

import java.util.ArrayList;

public class MapHelper extends ActivityHolder {

	static MapHelper instance;

	public static MapHelper getInstance() {
		if (instance == null) {
			instance = new MapHelper();
		}
		return instance;
	}

	public void searchNearby(GeoPoint centerPoint,
			PoiCategory poiCategory, Double radius, final ArrayListCallback callback) {
		// The one category is wrapped in a list because the nearby search takes a list of
		// categories.
		ArrayList<PoiCategory> categories = new ArrayList<PoiCategory>();
		categories.add(poiCategory);
		GeoService geoService = new GeoService();
		geoService.setPageSize(500);
		GeoListener geoListener = new GeoListener() {
			@Override
			public void onResult(GeoResult geoResult) {
				ArrayList<GeoObjItem> listResult = geoResult.getItems();
				// The item list is passed on as it is, with no null or empty check, unlike the
				// reverse-geocode paths below.
				callback.onListLoaded(listResult);
			}

			@Override
			public void onStart(GeoService service) {
			}
		};
		geoService.searchNearLatLngAsync(centerPoint, radius, categories, "",
				geoListener);

	}

	public void findFirstResult(GeoPoint geoPoint, final LocationCallback callback) {
		GeoService geoService = new GeoService();
		geoService.reverseGeocodeAsync(geoPoint, new GeoListener() {

			@Override
			public void onStart(GeoService service) {

			}

			@Override
			public void onResult(GeoResult geoResult) {
				ArrayList<?> list = geoResult.getItems();
				// A null or empty list gives onLocation(null), so callbacks must handle null;
				// otherwise only item 0 is passed on, even when there are three matches.
				if (list != null && list.size() > 0) {
					GeoObjItem geoObjItem = (GeoObjItem) list.get(0);
					callback.onLocation(geoObjItem);
				} else {
					callback.onLocation(null);
				}

			}
		});

	}

	/**
	 * Same as findFirstResult, except that the GeoPoint is first built from latitude and
	 * longitude.
	 */
	public void findFirstResultAt(double latitude, double longitude, final LocationCallback callback) {
		GeoPoint geoPoint = new GeoPoint(latitude, longitude);
		GeoService geoService = new GeoService();
		geoService.reverseGeocodeAsync(geoPoint, new GeoListener() {

			@Override
			public void onStart(GeoService service) {

			}

			@Override
			public void onResult(GeoResult geoResult) {
				ArrayList<?> list = geoResult.getItems();
				if (list != null && list.size() > 0) {
					GeoObjItem geoObjItem = (GeoObjItem) list.get(0);
					callback.onLocation(geoObjItem);
				} else {
					callback.onLocation(null);
				}

			}
		});

	}

}
