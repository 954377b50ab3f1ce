package com.jalrolix.mtracking.view.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.Locale;

/**
 * Displays current vehicle position on a map.
 */
public class MonitorGmapActivity extends BABaseActivity {

	boolean polling;
	boolean geocoding;
	Address lastAddress;
	SharedPrefsHelper session;
	TransportModel transport;
	ImageButton mapTypeButton;
	TextView headerText;	
	private int markerHue;
	Marker vehicleMarker;
	private GoogleMap googleMap;
	private MonitorInfoWindowAdapter mapListener;

	public boolean infoWindowShown;

	/**
	 * Reschedules itself on handler while polling is true; stopPolling ends the chain.
	 */
	Runnable pollTask = new MonitorGmapActivity$1(this);

	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_monitor_gmap);
		session = SharedPrefsHelper.getInstance(this);		
		transport = (TransportModel) this.getIntent().getParcelableExtra("mapactivity");
		// Without the "mapactivity" extra the activity shows an error and finishes, so googleMap
		// and the other views are never set.
		if (transport == null) {
			Toast.makeText(this, getResources().getString(R.string.ERROR), Toast.LENGTH_SHORT).show();
			finish();
		} else {			
			markerHue = getMarkerIcon(transport);
			headerText = (TextView) findViewById(R.id.textviewHeader);
			headerText.setTypeface(FontUtils.getTypeface(MonitorGmapActivity.this, "Roboto-Regular.ttf"));
			headerText.setText(getResources().getString(R.string.text_vehicle_monitor) + transport.getRegNo());
			// googleMap must exist before the poll and geocode callbacks, since both end in
			// updateMapPosition.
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
		mapTypeButton = (ImageButton) findViewById(R.id.btnChangeMapType);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).c();
		googleMap.m().a(true);
		googleMap.d(true);
		googleMap.a(3);
		mapListener = new MonitorInfoWindowAdapter(MonitorGmapActivity.this);		
		googleMap.a(mapListener);		
		updateMapPosition();
		
	}

	/**
	 * The marker is rebuilt only when the transport position differs from the marker's. A rebuild
	 * keeps the current zoom, while the first placement uses zoom 14.
	 */
	final void updateMapPosition() {
		if (transport == null) {		
			googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(session.getLastLatitude(),
					session.getLastLongitude()), 14));
		} else {			
			LatLng l = new LatLng(transport.getLat(), transport.getLng());
			if (l.b != 0 && l.c != 0) {
				if (vehicleMarker != null) {
					if (vehicleMarker.c().b != transport.getLat() || vehicleMarker.c().c != transport.getLng()) {
						// This state is read from the old marker before it is replaced, then
						// reapplied to the new marker.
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
				// Runs at most once per activity, because infoWindowShown is never reset to false
				// afterwards.
				if(infoWindowShown == false){
					vehicleMarker.g();
					infoWindowShown = true;
				}
			} else {				
				// Falls back to the session's last saved position at zoom 14 when the vehicle
				// check above fails.
				googleMap.a(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(session.getLastLatitude(), session.getLastLongitude()), 14));
			}
		}
	}

	public void startPolling() {
		polling = true;
		// Clearing every callback first keeps a single poll chain, so repeated calls don't
		// multiply requests. This also drops any other message posted on this handler.
		handler.removeCallbacksAndMessages(null);
		// The first poll comes 200 ms after this call. Later polls are posted by pollTask itself.
		handler.postAtTime(pollTask, SystemClock.uptimeMillis() + 200);
	}

	public void stopPolling() {
		// Clearing the flag also makes an already running pollTask return without rescheduling.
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
		// The hue is fixed at 120 here. The overload below takes the hue as a parameter.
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

	public void startGeocoding() {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		// Each call starts a new AsyncTask. It runs on create and after every successful poll, so
		// lookups can overlap.
		new MonitorGmapActivity$2(this).execute(new Geocoder[]{geocoder});

	}

	@Override
	protected void onDestroy() {
		// Stopping first keeps queued polls from running against a destroyed activity.
		stopPolling();
		super.onDestroy();
	}
	
	@Override
	public void handleBack() {
		finish();
	}

}
