/*
 * Integer codes for five states: none, loading, loaded, error and cancelled.
 */
package com.jalrolix.maps.cache;

public interface StateCodes {
	int STATE_NONE = 0;
	int STATE_LOADING = 1;
	int STATE_LOADED = 2;
	int STATE_ERROR = 3;
	int STATE_CANCELLED = 4;
}
