package com.jalrolix.mtracking.gateway;

import com.jalrolix.maps.geo.a_2;
import com.jalrolix.maps.geocoding.i;
import com.jalrolix.maps.geocoding.j;
import com.jalrolix.maps.geocoding.k;
import com.jalrolix.maps.geocoding.l;
import com.jalrolix.maps.geocoding.n;
import com.jalrolix.mtracking.callback.ArrayListCallback;
import com.jalrolix.mtracking.callback.LocationCallback;

import java.util.ArrayList;

/**
 * Lazy singleton. Results reach the caller only through the callback. The methods return nothing.
 */
public class MapHelper extends ActivityHolder {

	static MapHelper instance;

	public static MapHelper getInstance() {
		if (instance == null) {
			instance = new MapHelper();
		}
		return instance;
	}

	public void searchNearby(a_2 centerPoint,
			j poiCategory, Double radius, final ArrayListCallback<i> callback) {
		// The single category is wrapped in a list. A null category is added as it is.
		ArrayList<j> categories = new ArrayList<j>();
		categories.add(poiCategory);
		k geoService = new k();
		geoService.b(500);
		l geoListener = new l() {
			@Override
			public void a(n geoResult) {
				ArrayList<i> listResult = geoResult.d();
				// The list is passed on without the null or empty check that findFirstResult
				// makes.
				callback.onListLoaded(listResult);
			}

			@Override
			public void a(k service) {
			}
		};
		geoService.a(centerPoint, radius, categories, "",
				geoListener);

	}

	public void findFirstResult(a_2 geoPoint, final LocationCallback callback) {
		k geoService = new k();
		geoService.a(geoPoint, new l() {

			@Override
			public void a(k service) {

			}

			@Override
			public void a(n geoResult) {
				ArrayList<?> list = geoResult.d();
				// A null or empty result gives onLocation(null), so callers must handle null.
				// Otherwise only the first item is passed.
				if (list != null && list.size() > 0) {
					i geoObjItem = (i) list.get(0);
					callback.onLocation(geoObjItem);
				} else {
					callback.onLocation(null);
				}

			}
		});

	}

	/**
	 * Same as findFirstResult, but builds the point from latitude, then longitude.
	 */
	public void findFirstResultAt(double latitude, double longitude, final LocationCallback callback) {
		a_2 geoPoint = new a_2(latitude, longitude);
		k geoService = new k();
		geoService.a(geoPoint, new l() {

			@Override
			public void a(k service) {

			}

			@Override
			public void a(n geoResult) {
				ArrayList<?> list = geoResult.d();
				if (list != null && list.size() > 0) {
					i geoObjItem = (i) list.get(0);
					callback.onLocation(geoObjItem);
				} else {
					callback.onLocation(null);
				}

			}
		});

	}

}
