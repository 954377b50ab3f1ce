package com.jalrolix.maps.clusterAlgorithm;

import android.graphics.Point;
import android.os.AsyncTask;

import com.jalrolix.maps.Projection;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.overlay2.MarkerOptions2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class ClusterPointsTask extends AsyncTask{
	private final ArrayList mArrayPoints;

	ClusterPointsTask(ArrayList arrayPoints) {
		mArrayPoints = arrayPoints;
	}

	@Override
	protected Object doInBackground(Object... keyPair) {
		// The cast works only because runClustering passes a String array.
		return collectPoints((String[]) keyPair);
	}


	@Override
	protected void onPostExecute(Object result) {
		 // Runs on the UI thread and hands the collected points to the grouping task.
		 runGrouping((LinkedHashMap)result); 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Method collectPoints.
	 * Function: collect the points inside the visible map bounds, project them to pixel, then put them into a LinkedHashMap keyed by marker
	 * 
	 * Được gọi trong doInBackground 
	 */
	
	protected LinkedHashMap collectPoints(String... p) {
		Projection projection = ClusterManager.mapView .getProjection();
		LinkedHashMap cluster = new LinkedHashMap();
		Point start = new Point();
		GeoBoundary mapBounds = projection.getVisibleBounds();
		
		for (int i = 0; i < mArrayPoints.size(); i++) {
			MarkerOptions2 marker = (MarkerOptions2) mArrayPoints.get(i);
			start = projection .geoToPixel(marker.getPosition());
			// Only markers inside the visible bounds are kept. Insertion order follows the list
			// order, and grouping relies on that order.
			if (mapBounds.containsPoint(marker.getPosition())) {
				cluster.put(marker, start);
				marker.setTitle(" "); 	
			}

		}
		return cluster;
	}

	/**
	 * Method runGrouping.
	 * Function: groups the collected points when there are any
	 * 
	 * @param cluster
	 */
	
	protected void runGrouping(LinkedHashMap cluster) {
		super.onPostExecute(cluster);
		if (cluster != null) {
			int number = cluster.size();
			// With no visible markers nothing is rendered, and the overlay stays cleared.
			if (number == 0) {
				return;
			} else {
				ClusterGroupTask groupPointsTask = new ClusterGroupTask();
				groupPointsTask.execute(new LinkedHashMap[] { cluster });
			}
		}
	}
	
}
