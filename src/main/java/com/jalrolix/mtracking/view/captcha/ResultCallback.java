/*
 * Callback interface that reports a single integer result through onResult.
 */
package com.jalrolix.mtracking.view.captcha;

public interface ResultCallback {
	void onResult(int result);
}
