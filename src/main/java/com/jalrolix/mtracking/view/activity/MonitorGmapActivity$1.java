package com.jalrolix.mtracking.view.activity;

import android.widget.Toast;

import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.ttgpgt.smartmotor.R;

class MonitorGmapActivity$1 implements Runnable {
	final MonitorGmapActivity activity;
	
	MonitorGmapActivity$1(final MonitorGmapActivity monitorgmapactivity){
		activity = monitorgmapactivity;
	}
	
	@Override
	public void run(){
		if(activity.polling){
			// A user id of -1 or an empty token means no usable session, so polling stops and
			// login is shown instead.
			if(!(activity.session.getUserId() == -1) && !StringUtils.isEmpty(activity.session.getRequestToken())){
				if(!NetworkUtils.getInstance(activity).isConnected()){
					Toast.makeText(activity, activity.getResources().getString(R.string.text_no_network),0).show();
				}else{
					HttpRequests.sendRequest(activity, activity.session.getUserId(),
							activity.session.getRequestToken(), activity.transport.getId(), activity.session.getGroupRoot(), activity.session.getRoleId(), new MonitorGmapActivity$1$2(this));
				}
				// Reschedules every refreshInterval seconds even while offline, so polling resumes
				// once the network returns.
				activity.handler.postDelayed(this, 1000 * MTrackingActivity.refreshInterval);
			}else{
				activity.runOnUiThread(new MonitorGmapActivity$1$1(this));
			}
				
		}
	}
}
