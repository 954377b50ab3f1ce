package com.jalrolix.mtracking.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

class MonitorGmapActivity$1$1 implements Runnable {
	final MonitorGmapActivity$1 activity;
	
	MonitorGmapActivity$1$1(final MonitorGmapActivity$1 monitorgmapactivity$1){
		activity = monitorgmapactivity$1;
	}
	
	@Override
	public void run(){
		// Runs when the session lacks a user id or token: the user is marked logged out, login
		// opens and the map closes.
		SharedPrefsHelper.getInstance(activity.activity).setLoggedIn(false);
		final Intent intent = new Intent(activity.activity, LoginActivity.class);
		activity.activity.startActivity(intent);
		Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN), 0).show();
		activity.activity.finish();
	}
}
