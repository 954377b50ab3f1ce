/*
 * Runs one GeoService call on a background thread through Android's AsyncTask and reports back on
 * the UI thread. The constructor fixes the service, listener and method name, and execute's
 * arguments arrive as params. onPreExecute hands the service to onStart before the background
 * work, so a page index or size set there is read when the search builds its URL. doInBackground
 * dispatches on the name to the matching blocking call, and onPostExecute passes its GeoResult to
 * onResult.
 */
package com.jalrolix.maps.geocoding;

import android.os.AsyncTask;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.Polygon;

import java.util.ArrayList;

//------------------------------------- Asyn Task
public class GeoTask extends AsyncTask{
	private GeoService service;

	/**
	 * Must be non-null, since onPreExecute and deliverResult both call it directly.
	 */
	private GeoListener listener;

	// getAddress, getAddresses, getLocationsFromName,
	// getLocationsFromNameWithUser,
	// getLocationsFromLatLng, getLocationsFromBoundary, getLocationsFromPolygon
	private String methodName;
        
        final GeoService owner; 
        
        @Override
	protected Object doInBackground(Object[] params) {
		return callService(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((GeoResult) result);
	}

	public GeoTask(GeoService owner, GeoService service, GeoListener listener, String methodName) {
		this.owner = owner;
                this.service = service;
		this.listener = listener;
		this.methodName = methodName;
	}
	
	@Override
	protected void onPreExecute() {
		listener.onStart(service);
	}

	/**
	 * Names are matched ignoring case, and each branch casts params by position, so their order
	 * must match what the GeoService Async method passes or a ClassCastException is thrown. An
	 * unrecognized name leaves result null, and onResult then receives null.
	 */
	protected GeoResult callService(Object... params) {
		Object result = null;

		// 1. reverse geocoding
		if ("getAddress".equalsIgnoreCase(methodName)) {
			GeoPoint param1 = (GeoPoint) params[0];
			result = service.reverseGeocode(param1);
		} else if ("getAddresses".equalsIgnoreCase(methodName)) {
			ArrayList param1 = (ArrayList) params[0];
			result = service.reverseGeocodeBatch(param1);
		} else if ("getLocationsFromName".equalsIgnoreCase(methodName)) {
			String param1 = (String) params[0];
			result = service.searchByName(param1);
		} else if ("getLocationsFromNameWithUser".equalsIgnoreCase(methodName)) {
			String param1 = (String) params[0];
			GeoPoint param2 = (GeoPoint) params[1];
			result = service.searchByNameNear(param1, param2);
		} else if ("getLocationsFromLatLng".equalsIgnoreCase(methodName)) {
			GeoPoint param1 = (GeoPoint) params[0];
			// Unboxed into searchNearLatLng's double parameter, so a null radius throws a
			// NullPointerException on the background thread.
			Double param2 = (Double) params[1];
			ArrayList param3 = (ArrayList) params[2];
			String param4 = (String) params[3];
			result = service.searchNearLatLng(param1, param2, param3, param4);
		} else if ("getLocationsFromBoundary".equalsIgnoreCase(methodName)) {
			GeoBoundary param1 = (GeoBoundary) params[0];
			ArrayList param2 = (ArrayList) params[1];
			String param3 = (String) params[2];
			result = service.searchInBoundary(param1, param2, param3);
		} else if ("getLocationsFromPolygon".equalsIgnoreCase(methodName)) {
			Polygon param1 = (Polygon) params[0];
			ArrayList param2 = (ArrayList) params[1];
			String param3 = (String) params[2];
			result = service.searchInPolygon(param1, param2, param3);
		}

		return (GeoResult) result;
	}

	protected void deliverResult(GeoResult result) {
		listener.onResult(result);
	}
}
