package com.jalrolix.mtracking.view.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.util.List;

class MonitorGmapActivity$2 extends AsyncTask {
	final MonitorGmapActivity activity;
	
	MonitorGmapActivity$2(final MonitorGmapActivity monitorgmapactivity){
		activity = monitorgmapactivity;
	}
	
	@Override
	protected Object doInBackground(Object... params){		
		return geocode((Geocoder[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result){
		applyAddress((Address) result);
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		activity.geocoding = true;
		// lastAddress stays null while a lookup runs.
		activity.lastAddress = null;
	}
	
	protected Address geocode(Geocoder params[]){
		try{
			List addresses = params[0].getFromLocation(activity.transport.getLat(), activity.transport.getLng(), 1);
			if(addresses.size() > 0){
				return (Address)addresses.get(0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returns null when nothing is found or the lookup throws, and the null is still stored in
		// lastAddress.
		return null;
	}
	
	protected void applyAddress(Address result){
		super.onPostExecute(result);
		activity.lastAddress = result;
		activity.geocoding = false;
		// Runs on the main thread via onPostExecute, so the map can be touched here.
		activity.updateMapPosition();
	}
}
