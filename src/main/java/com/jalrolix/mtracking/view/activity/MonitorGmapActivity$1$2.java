package com.jalrolix.mtracking.view.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorGmapActivity$1$2 implements TitleCallback {
	final MonitorGmapActivity$1 activity;
	
	MonitorGmapActivity$1$2(final MonitorGmapActivity$1 monitorgmapactivity$1){
		activity = monitorgmapactivity$1;
	}
	
	@Override
	public void onCode(int code){
		
	}
	
	@Override
	public void onMessage(String response){
		
		try{
		final JSONObject responseBody = new JSONObject(response);
		int resultCode = JsonUtils.getInt(responseBody, "resultCode");
		switch(resultCode){
		// Code -2 clears all saved preferences, not just the login flag, and shows the raw
		// response in the toast.
		case -2: {
			SharedPrefsHelper.getInstance(activity.activity).removeAll();
			final Intent intent = new Intent(activity.activity, LoginActivity.class);
			activity.activity.startActivity(intent);
			Toast.makeText(activity.activity, (new StringBuilder()).append(activity.activity.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR)).append(response).toString(), 0).show();
			activity.activity.finish();
			break;
		}
		case 1: {
			String data = JsonUtils.getString(responseBody, "data");
			// The first and last characters of data are dropped before it is parsed as a JSON
			// object.
			data = (data != null && data.length() >= 2) ? data.substring(1, data.length() - 1) : null;
			if (data != null) {
				activity.activity.transport.fromJson(new JSONObject(data));
			}
			activity.activity.updateMapPosition();
			activity.activity.startGeocoding();
			break;
		}
		
		// Other result codes change nothing, and polling carries on.
		default:
			break;
		}
	}catch(JSONException e){
		e.printStackTrace();
	}
	}
}
