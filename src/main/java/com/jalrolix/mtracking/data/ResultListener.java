package com.jalrolix.mtracking.data;

/**
 * Callback invoked with an integer result.
 */
public interface ResultListener {
	/**
	 * Receives an integer result whose meaning each caller defines.
	 */
	void onResult(int i);
}
