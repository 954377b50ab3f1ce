/*
 * Abstract base holding one Activity reference, replaced by setActivity and read by getActivity.
 */
package com.jalrolix.mtracking.gateway;

import android.app.Activity;

public abstract class ActivityHolder {
	protected Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
