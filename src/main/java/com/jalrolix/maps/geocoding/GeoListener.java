package com.jalrolix.maps.geocoding;

/**
 * Each async GeoService call invokes onStart once and then onResult once. onResult receives null
 * if the method name is unrecognized.
 */
public interface GeoListener {

    /**
     * Is called just before the service call is executed.
     * In this method, clients may change some property values of the GeoService instance,
     * such as page size and page index.
     * 
     * This method is called in the UI thread.
     *
     * @param service
     */
    public void onStart(GeoService service);

    /**
     * Is called after the service call is executed in a separated thread.
     * 
     * This method is called in the UI thread.
     *
     * @param result
     */
    public void onResult(GeoResult result);

}
