package com.jalrolix.mtracking.view.captcha;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import com.jalrolix.mtracking.view.activity.MTrackingActivity;

/**
 * Static holders read by the dialogs in this package when they inflate their views.
 */
public class AppContext extends DialogFragment{
	public static LayoutInflater inflater = null;
	public static MTrackingActivity activity = null;

	/**
	 * Each call replaces the held value, so a recreated activity is picked up. setInflater follows the same rule.
	 */
	public static void setActivity(MTrackingActivity appContext) {
		AppContext.activity = appContext;
	}
	
	public static void setInflater(LayoutInflater inflaterContext) {
		AppContext.inflater = inflaterContext;
	}
}
