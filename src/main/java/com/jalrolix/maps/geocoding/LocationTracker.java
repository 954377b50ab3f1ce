/*
 * Feeds Android location fixes from every provider to one LocationCallback. start takes the
 * LocationManager from MapConfig's context and registers this object with each provider; the
 * manager then calls the LocationListener methods here, which forward fixes and record which
 * providers are enabled. stop drops the callback, unregisters and releases the manager, and start
 * may run again since registering first clears any earlier registration.
 */
package com.jalrolix.maps.geocoding;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jalrolix.maps.cache.MapConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocationTracker implements LocationListener, LocationSource{

    
    // Config parameters
    private static long minTime = 15000; // milisecond, minimum time interval between location updates, in milliseconds
    /**
     * Static like minTime, so both limits are shared by every tracker and passed unchanged to each
     * provider's registration.
     */
    private static long minDistance = 10; // meter, minimum distance between location updates, in meters

    // Member variables
    private LocationManager locationManager = null;
    private LocationCallback listener;
    /**
     * Maps provider name to a Boolean enabled flag; filled in requestUpdates, changed by the
     * enable and disable callbacks, emptied by removeUpdates.
     */
    private HashMap providerStates = new HashMap(); // <provider name, status>
    
    public LocationTracker(){
        
    }   
    
    @Override
    public void start(LocationCallback listener) {
        this.listener = listener;
        locationManager = (LocationManager) MapConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
        requestUpdates();
    }
    
    @Override
    public void stop() {
        // Cleared first so a fix arriving during teardown is dropped by the null check in
        // onLocationChanged.
        listener = null;
        removeUpdates();
        locationManager = null;
    }
    
    @Override
    public void onLocationChanged(Location location) {
        if(location!=null && listener!=null) {
            listener.onLocationFound(location);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        providerStates.put(provider, false);
    }

    @Override
    public void onProviderEnabled(String provider) {
        providerStates.put(provider, true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //nothing to do here
    }
    
    public boolean isAnyProviderEnabled(){
        Iterator iter = providerStates.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            Boolean value = (Boolean)providerStates.get(key);
            if(value!=null && value){
                return true;
            }
        }
        return false;
    }
        
    /**
     * Unregisters first, so a second start does not add a second registration. Returns false with
     * no manager or provider list, otherwise whether any provider is enabled.
     */
    private boolean requestUpdates(){
        removeUpdates();
        if (locationManager==null){
            return false;
        }
        
        List<String> providers = locationManager.getAllProviders();
        if (providers == null) {
            return false;
        }

        Location bestLocation = null;
        for(String provider : providers){
            providerStates.put(provider, locationManager.isProviderEnabled(provider));
            locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
            // update initial best location:
            Location tmpLocation = locationManager.getLastKnownLocation(provider);
            if(tmpLocation!=null){
                if(bestLocation==null){
                    bestLocation = tmpLocation;
                } else if(bestLocation.getAccuracy() > tmpLocation.getAccuracy()){
                    bestLocation = tmpLocation;                                
                }
            }
        }
        if (bestLocation!=null){
            // Delivers the best cached fix at once instead of waiting for the first update.
            onLocationChanged(bestLocation);
        }
        
        return isAnyProviderEnabled();
    }
            
    private void removeUpdates(){
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        providerStates.clear();
    }

}
