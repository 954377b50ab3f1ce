package com.jalrolix.maps.clusterAlgorithm;

import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;

import com.jalrolix.maps.cache.TileUtils;
import com.jalrolix.maps.overlay2.MarkerOptions2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * AsyncTask to Group clusters points and mark on the map.
 * 
 */
class ClusterGroupTask extends AsyncTask {
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Object... clusters) {
		return groupPoints((LinkedHashMap[]) clusters);

	}


	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute(Object result) {

		renderClusters((LinkedHashMap)result); 
		return;

	}

	/**
	 * Method groupPoints.
	 * Function: group points based on clusterRadius. If a point is within a defined dictance (clusterRadius) with another point, than add that point to the those that already had, in the other word it will be clustered
	 * 
	 * @param data
	 * @return
	 */
	protected LinkedHashMap groupPoints(LinkedHashMap... data) {
		LinkedHashMap finalCluster = new LinkedHashMap(); 
		LinkedHashMap readyToGroup = data[0]; 
		boolean boolToAddToFinal = false; 
		Log.e("Size of point", " "+ readyToGroup.size()); 

		for(Object temp: readyToGroup.keySet()) {
			Point pt = (Point) readyToGroup.get(temp); 

			// Each cluster is keyed by the pixel of its first marker. Later points are measured
			// against that seed, not against a centre.
			if(finalCluster.size()== 0){
				// initialize list  , add the first point
				ArrayList arrListPointsInCluster = new ArrayList(); //array list of points within a distance
				// add the marker
				arrListPointsInCluster.add(temp); 
				finalCluster.put(pt,arrListPointsInCluster );
			}else{
				int count  =0; 
				for(Object tempFinalCluster: finalCluster.keySet()){
					count++;
					Point controlPoint= (Point) tempFinalCluster;
					double dis = TileUtils.distance(pt, controlPoint); 

					// The first cluster in insertion order that lies within clusterRadius pixels
					// takes the point. Other clusters are not checked.
					if(dis <= ClusterManager.clusterRadius){
						ArrayList arrayClusteredPoint = (ArrayList) finalCluster.get(controlPoint);
						// add the marker
						arrayClusteredPoint.add(temp); 

						boolToAddToFinal = false; 
						// we foud the point 
						break; 
					}else{
						// Set only once every existing cluster has been checked without a match.
						if(count == finalCluster.size()){
							boolToAddToFinal = true; 
						}
					}
				}
				if(boolToAddToFinal){
					// don't find any point to cluster, add new
					ArrayList arrayPoint = new ArrayList(); 
					arrayPoint.add(temp); 
					finalCluster.put(pt, arrayPoint); 

					boolToAddToFinal = false; 
				}
			}

		}

		return finalCluster; 

	}
	protected void renderClusters(LinkedHashMap finalCluster){
		if(finalCluster!= null){
			if(finalCluster.size()!=0){
				for(Object temp: finalCluster.keySet()) {
					ArrayList arrayIntergerOfCluster = (ArrayList) finalCluster.get(temp); 
					// The first marker stands for the whole cluster on the map.
					MarkerOptions2 marker = (MarkerOptions2) arrayIntergerOfCluster.get(0);
					int numberInClu = arrayIntergerOfCluster.size(); 
				
					// A single marker keeps its own icon. A cluster is shown by a copy with the
					// count icon, so the marker's own icon is still there for the next run.
					if(numberInClu >1){
						marker = marker.copy().setIcon(ClusterManager.createClusterIcon(numberInClu));
					}
					
					ClusterManager.overlay.createMarker(marker);

		
					ClusterManager.mapView.refresh();
				} 
			}
		}
	}
}
