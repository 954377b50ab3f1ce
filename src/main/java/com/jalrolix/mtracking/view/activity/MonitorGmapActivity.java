/*
 * Shows one vehicle's position on a Google map and keeps it current. onCreate reads the
 * TransportModel from the intent, builds the map, then starts a Handler poll loop and a background
 * reverse-geocode. Each PollTask run sends a request whose reply reaches PollCallback: code 1
 * refreshes transport and redraws the marker through updateMapPosition, while code -2 or missing
 * credentials send the user to LoginActivity. The shared state is the transport, the polling flag,
 * the handler, the current marker and infoWindowShown.
 */
package com.jalrolix.mtracking.view.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.Locale;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays current vehicle position on a map.
 */
public class MonitorGmapActivity extends BABaseActivity {

	/**
	 * Checked at the start of each PollTask run; when false the run does nothing and posts no
	 * follow-up, so the loop ends.
	 */
	boolean polling;
	/**
	 * True from a GeocodeTask's onPreExecute until its applyAddress.
	 */
	boolean geocoding;
	/**
	 * Cleared when each geocode starts, then set to its result, which is null if the lookup fails
	 * or finds nothing.
	 */
	Address lastAddress;
	SharedPrefsHelper session;
	TransportModel transport;
	ImageButton mapTypeButton;
	TextView headerText;	
	/**
	 * Computed once in onCreate and passed to addMarker every time the vehicle marker is
	 * recreated.
	 */
	private int markerHue;
	/**
	 * Null until the first position with both parts nonzero; replaced by a new marker whenever the
	 * position changes.
	 */
	Marker vehicleMarker;
	private GoogleMap googleMap;
	private MonitorInfoWindowAdapter mapListener;

	/**
	 * Lets updateMapPosition call g() on a marker only once; after that it stays true.
	 */
	public boolean infoWindowShown;

	/**
	 * One shared instance, so the handler's postDelayed(this) and removeCallbacksAndMessages all
	 * act on the same runnable.
	 */
	Runnable pollTask = new PollTask(this);

	/**
	 * Created with the activity, so posted poll runs execute on the main thread.
	 */
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_monitor_gmap);
		session = SharedPrefsHelper.getInstance(this);		
		transport = (TransportModel) this.getIntent().getParcelableExtra("mapactivity");
		// With no extra, the activity finishes and skips setup, leaving googleMap null.
		if (transport == null) {
			Toast.makeText(this, getResources().getString(R.string.ERROR), Toast.LENGTH_SHORT).show();
			finish();
		} else {			
			markerHue = getMarkerIcon(transport);
			headerText = (TextView) findViewById(R.id.textviewHeader);
			headerText.setTypeface(FontUtils.getTypeface(MonitorGmapActivity.this, "Roboto-Regular.ttf"));
			headerText.setText(getResources().getString(R.string.text_vehicle_monitor) + transport.getRegNo());
			// Must run before startPolling because poll replies call updateMapPosition, which uses
			// googleMap.
			setupMap();
			startPolling();
			AppState.commandPending = false;
			startGeocoding();
		}
	}

	// Toggles between terrain (3) and satellite (2) map types.
	public void changeMapType(View v) {
		if (googleMap.g() == 3) {
			googleMap.a(2);
			mapTypeButton.setImageResource(R.drawable.icon_map_traffic);
		} else if (googleMap.g() == 2) {
			googleMap.a(3);
			mapTypeButton.setImageResource(R.drawable.icon_map_satelite);
		}
	}

	public void onClickHeader(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setupMap() {
		// Looked up here because changeMapType changes this button's image.
		mapTypeButton = (ImageButton) findViewById(R.id.btnChangeMapType);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).c();
		googleMap.m().a(true);
		googleMap.d(true);
		googleMap.a(3);
		mapListener = new MonitorInfoWindowAdapter(MonitorGmapActivity.this);		
		googleMap.a(mapListener);		
		// Positions the camera and places the first marker straight away, without waiting for the
		// first poll reply.
		updateMapPosition();
		
	}

	/**
	 * Cases: no transport, or l.b or l.c exactly 0 (e.g. 0 and 12.5), centres on the session's
	 * stored coordinates at zoom 14. With no marker yet, it centres on the vehicle at zoom 14 and
	 * adds one. With an existing marker it acts only if the position changed, and then keeps
	 * googleMap.b().c as the zoom.
	 */
	final void updateMapPosition() {
		if (transport == null) {		
			googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(session.getLastLatitude(),
					session.getLastLongitude()), 14));
		} else {			
			LatLng l = new LatLng(transport.getLat(), transport.getLng());
			if (l.b != 0 && l.c != 0) {
				if (vehicleMarker != null) {
					// Exact double comparison, so any change at all recreates the marker.
					if (vehicleMarker.c().b != transport.getLat() || vehicleMarker.c().c != transport.getLng()) {
						// Read before a() so the replacement marker, which starts fresh from
						// addMarker, gets g() only if the old one reported true.
						boolean isShowing = vehicleMarker.i();
						vehicleMarker.a();
						googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(transport.getLat(), transport.getLng()), googleMap.b().c));
						vehicleMarker = addMarker(new LatLng(transport.getLat(), transport.getLng()), markerHue);
						if(isShowing) vehicleMarker.g();
					}
				} else {
					googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(transport.getLat(), transport.getLng()), 14));
					vehicleMarker = addMarker(new LatLng(transport.getLat(), transport.getLng()), markerHue);					
				}
				com.jalrolix.mtracking.data.Logger.log("isInfoWindowShown",vehicleMarker.i()+"");
				if(infoWindowShown == false){
					vehicleMarker.g();
					infoWindowShown = true;
				}
			} else {				
				googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(session.getLastLatitude(), session.getLastLongitude()), 14));
			}
		}
	}

	/**
	 * Clearing the handler first keeps repeated calls from stacking parallel poll chains; the
	 * first run comes 200 ms later.
	 */
	public void startPolling() {
		polling = true;
		handler.removeCallbacksAndMessages(null);
		handler.postAtTime(pollTask, SystemClock.uptimeMillis() + 200);
	}

	public void stopPolling() {
		polling = false;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Adds a simple marker at given latLng.
	 * 
	 * @param latLng
	 *            latLng
	 * @return added map marker
	 */
	public Marker addMarker(LatLng latLng) {
		MarkerOptions options = new MarkerOptions();
		options.position(latLng);
		options.icon(BitmapDescriptorFactory.defaultMarker(120));
		options.b(0.8f);
		return googleMap.addMarker(options);		
	}

	/**
	 * Adds a marker with the given hue at given latLng.
	 * 
	 * @param latLng
	 *            latLng
	 * @param color
	 *            marker hue
	 * @return added map marker
	 */
	public Marker addMarker(LatLng latLng, final int color) {
		MarkerOptions options = new MarkerOptions();
		options.position(latLng);		
		options.icon(BitmapDescriptorFactory.defaultMarker(color));
		options.b(0.8f);
		return googleMap.addMarker(options);
	}

	/**
	 * Called from onCreate and after every code-1 poll reply; each call starts a new GeocodeTask
	 * with a new Geocoder for the default locale.
	 */
	public void startGeocoding() {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		new GeocodeTask(this).execute(new Geocoder[]{geocoder});

	}

	@Override
	protected void onDestroy() {
		// Stops the poll chain before teardown so no queued run fires against a destroyed
		// activity.
		stopPolling();
		super.onDestroy();
	}
	
	@Override
	public void handleBack() {
		finish();
	}

	/**
	 * With a user id other than -1 and a non-empty token, it sends a request when online, or
	 * toasts when offline. Either way it reposts itself after refreshInterval seconds, e.g. 30
	 * gives 30000 ms. Without credentials it hands off to ReLoginTask and does not repost.
	 */
	static class PollTask implements Runnable {
		final MonitorGmapActivity activity;

		PollTask(final MonitorGmapActivity activity){
			this.activity = activity;
		}

		@Override
		public void run(){
			if(activity.polling){
				if(!(activity.session.getUserId() == -1) && !StringUtils.isEmpty(activity.session.getRequestToken())){
					if(!NetworkUtils.getInstance(activity).isConnected()){
						Toast.makeText(activity, activity.getResources().getString(R.string.text_no_network), Toast.LENGTH_SHORT).show();
					}else{
						HttpRequests.sendRequest(activity, activity.session.getUserId(),
								activity.session.getRequestToken(), activity.transport.getId(), activity.session.getGroupRoot(), activity.session.getRoleId(), new PollCallback(this));
					}
					activity.handler.postDelayed(this, 1000 * MTrackingActivity.refreshInterval);
				}else{
					activity.runOnUiThread(new ReLoginTask(this));
				}

			}
		}
	}

	/**
	 * Only marks the session logged out, unlike the -2 reply, which removes all preferences; then
	 * it opens login and finishes.
	 */
	static class ReLoginTask implements Runnable {
		final PollTask pollTask;

		ReLoginTask(final PollTask pollTask){
			this.pollTask = pollTask;
		}

		@Override
		public void run(){
			SharedPrefsHelper.getInstance(pollTask.activity).setLoggedIn(false);
			final Intent intent = new Intent(pollTask.activity, LoginActivity.class);
			pollTask.activity.startActivity(intent);
			Toast.makeText(pollTask.activity, pollTask.activity.getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN), Toast.LENGTH_SHORT).show();
			pollTask.activity.finish();
		}
	}

	/**
	 * Handles only the response body; onCode ignores status codes.
	 */
	static class PollCallback implements TitleCallback {
		final PollTask pollTask;

		PollCallback(final PollTask pollTask){
			this.pollTask = pollTask;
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
			case -2: {
				// The next poll is already posted at this point; finish leads to onDestroy, whose
				// stopPolling cancels it.
				SharedPrefsHelper.getInstance(pollTask.activity).removeAll();
				final Intent intent = new Intent(pollTask.activity, LoginActivity.class);
				pollTask.activity.startActivity(intent);
				Toast.makeText(pollTask.activity, (new StringBuilder()).append(pollTask.activity.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR)).append(response).toString(), Toast.LENGTH_SHORT).show();
				pollTask.activity.finish();
				break;
			}
			case 1: {
				String data = JsonUtils.getString(responseBody, "data");
				// Drops the first and last character, e.g. "[{\"a\":1}]" becomes "{\"a\":1}".
				// Anything shorter than 2 characters gives null, which leaves transport unchanged,
				// but the map still redraws.
				data = (data != null && data.length() >= 2) ? data.substring(1, data.length() - 1) : null;
				if (data != null) {
					pollTask.activity.transport.fromJson(new JSONObject(data));
				}
				pollTask.activity.updateMapPosition();
				pollTask.activity.startGeocoding();
				break;
			}

			// Any other result code is ignored.
			default:
				break;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker; the
	 * activity fields are therefore written only on the main thread.
	 */
	static class GeocodeTask extends AsyncTask {
		final MonitorGmapActivity activity;

		GeocodeTask(final MonitorGmapActivity activity){
			this.activity = activity;
		}

		@Override
		protected Object doInBackground(Object... params){		
			return geocode((Geocoder[]) params);
		}

		@Override
		protected void onPostExecute(Object result){
			applyAddress((Address) result);
		}

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			activity.geocoding = true;
			activity.lastAddress = null;
		}

		protected Address geocode(Geocoder params[]){
			try{
				// Asks for at most one result for the current transport position; an exception or
				// an empty list yields null.
				List addresses = params[0].getFromLocation(activity.transport.getLat(), activity.transport.getLng(), 1);
				if(addresses.size() > 0){
					return (Address)addresses.get(0);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Stores the address and then redraws the map with the current transport position.
		 */
		protected void applyAddress(Address result){
			super.onPostExecute(result);
			activity.lastAddress = result;
			activity.geocoding = false;
			activity.updateMapPosition();
		}
	}
}
