/*
 * Shows one vehicle, passed in through the launching intent, on a map and keeps it current by
 * polling the server. onCreate picks the marker bitmap from the vehicle status, builds the map
 * layers in initMap, draws once and starts a handler loop. In that loop pollTask re-fetches the
 * vehicle, updates it from JSON and calls drawVehicle again. drawVehicle places the marker,
 * centers the map, shows a loading bubble and requests a reverse-geocoded address, which
 * showAddressInfo turns into a multi-line bubble via buildInfoItems. A missing session or a -2
 * result code sends the user back to LoginActivity and finishes this screen.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.MapEventListener;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.gateway.MapHelper;
import com.jalrolix.mtracking.callback.LocationCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.map.BaseOverlay;
import com.jalrolix.mtracking.map.LoadingBubbleOverlay;
import com.jalrolix.mtracking.map.MarkerOverlay;
import com.jalrolix.mtracking.map.MarkerTapOverlay;
import com.jalrolix.mtracking.map.MultiLineBubbleOverlay;
import com.jalrolix.mtracking.map.TapOverlay;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TextLayoutItem;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class MonitorActivity extends BABaseActivity {

	boolean initialized;
	
	/**
	 * Assigned only in onCreate from the initial status, so status changes picked up by polling
	 * keep the first icon; a status outside 0 to 6 leaves it null.
	 */
	private Bitmap markerIcon;
	
	/**
	 * Created during field initialization, so pollTask runs on the thread that builds the
	 * activity; removeCallbacksAndMessages(null) on it drops every pending poll at once.
	 */
	public Handler	handler	= new Handler();
	
	TextView headerTextView;
	
	boolean	active3;
	TransportModel vehicle;
	
	/**
	 * Lets showAddressInfo build the bubble unconditionally on its first call; later calls need a
	 * visible bubble or a forced request.
	 */
	public          boolean firstShown;
	SharedPrefsHelper session;

	// set once address info has been shown for the vehicle
	boolean infoAttached;

	TapOverlay infoLayer;
	BaseOverlay selectionLayer;
	MarkerTapOverlay markerLayer;
	
	ArrayList  items;

	MarkerOptions2 geoLayer;
	Marker        routeLayer;

	MapView mapView;

	/**
	 * Recorded on ACTION_DOWN and compared on ACTION_UP to tell a tap from a drag.
	 */
	float	touchDownX;
	float	touchDownY;
	MarkerOverlay  vehicleMarker;
	int            selectedIndex;

	LoadingBubbleOverlay selectedMarker;
	MultiLineBubbleOverlay           infoWindow;

	View				overlayView;
	MapEventListener		listener;
	GeoObjItem   lastAddress;


	/**
	 * Checked at the start of every poll, so a run already dequeued after stopPolling ends without
	 * rescheduling.
	 */
	boolean	polling;


	// Polling task

	Runnable	pollTask	= new Runnable() {
			// Periodically refresh the vehicle from the server
			@Override
			public void run() {
				// When false the task returns without posting itself again, which ends the loop.
				if (polling) {
					// Session missing: return to login
					if(session.getUserId()== -1 || StringUtils.isEmpty(session.getRequestToken())){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SharedPrefsHelper.getInstance(MonitorActivity.this).setLoggedIn(false);
								Intent intent = new Intent(MonitorActivity.this, LoginActivity.class);
								MonitorActivity.this.startActivity(intent);
								Toast.makeText(MonitorActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN), Toast.LENGTH_SHORT).show();
								MonitorActivity.this.finish();
							}
						});
					}else{
						// Offline only shows a toast; the postDelayed below still runs, so polling
						// retries on the next interval.
						if(!NetworkUtils.getInstance(MonitorActivity.this).isConnected()){
							Toast.makeText(MonitorActivity.this, getResources().getString(R.string.text_no_network), Toast.LENGTH_SHORT).show();
						}else{
							// The response arrives in onMessage; onCode ignores status codes, so
							// failed requests only mean no redraw until the next poll.
							HttpRequests.sendRequest(MonitorActivity.this, session.getUserId(), session.getRequestToken(), vehicle.getId(), session.getGroupRoot(), session.getRoleId(), new TitleCallback() {
								@Override
								public void onMessage(String value) {
									try {
										JSONObject temp=new JSONObject(value);

										// -2 clears all stored preferences and forces a new login,
										// 1 carries vehicle data, and any other code is ignored.
										switch (JsonUtils.getInt(temp, "resultCode")) {
											case -2: {
												SharedPrefsHelper.getInstance(MonitorActivity.this).removeAll();
												Intent intent = new Intent(MonitorActivity.this, LoginActivity.class);
												MonitorActivity.this.startActivity(intent);
												Toast.makeText(MonitorActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + value, Toast.LENGTH_SHORT).show();
												MonitorActivity.this.finish();
											}break;
											case 1:{
												String strData = JsonUtils.getString(temp, "data");
												// The data field is treated as one object wrapped in
												// a single outer pair of characters, e.g.
												// "[{\"id\":5}]" becomes "{\"id\":5}"; the length
												// check keeps substring in range, and "[]" leaves an
												// empty string whose parse throws and is caught
												// below.
												if(strData != null && strData.length() >= 2)
												{
													strData = strData.substring(1, strData.length() - 1);
													JSONObject jsonVehicle = new JSONObject(strData);
													vehicle.fromJson(jsonVehicle);
												}else{
													Toast.makeText(MonitorActivity.this, "" + value, Toast.LENGTH_SHORT).show();
												}
												// Runs even when no data came back, redrawing the
												// last known state.
												drawVehicle();
											}break;
											default:
												break;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
								@Override
								public void onCode(int code) {
									
								}
							});
						}
						// refreshInterval is in seconds, e.g. 30 gives a delay of 30000 ms.
						handler.postDelayed(this, MTrackingActivity.refreshInterval * 1000);
					}
				}
			}
		};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_monitor);
		initialized	= true;
		session = SharedPrefsHelper.getInstance(this);
		// Expects the vehicle as a Parcelable under the key "mapactivity"; without it the screen
		// closes at once.
		vehicle = (TransportModel) getIntent().getParcelableExtra("mapactivity");
		if(vehicle == null)
		{
			Toast.makeText(this, getResources().getString(R.string.ERROR), Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// Statuses 0 and 6 share the lost-GPRS icon.
			switch (vehicle.getStatus()) {
            case 0:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_lost_gprs);
            	break;
            	}
            case 1:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_running);
            	break;
            	}
            case 2:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_stop);
            	break;
            	}
            case 3:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_park);
            	break;
            	}
            case 4:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_lost_gps);
            	break;
            	}
            case 5:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_hibernate);
            	break;
            	}
            case 6:{
            	markerIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),R.drawable.marker_lost_gprs);
            	break;
            	}
            }
			headerTextView = (TextView)findViewById(R.id.textviewHeader);
			headerTextView.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
			headerTextView.setText(getResources().getString(R.string.text_vehicle_monitor) + vehicle.getRegNo());
			// Must precede drawVehicle, which does nothing while mapView is null and uses the
			// layers created here.
			initMap();
			drawVehicle();
			// Start polling
			startPolling();
			AppState.commandPending = false;
		}
	}
	
	public void onClickHeader(View v){
		this.finish();
	}

	protected void onPause(){
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Clearing pending callbacks first means repeated calls never start a second parallel loop;
	 * the first poll runs about 200 ms later.
	 */
	public void startPolling() {
		polling	= true;		
		// Stop any pending polls
		handler.removeCallbacksAndMessages(null);
		// Start a new poll almost immediately
		handler.postAtTime(pollTask, SystemClock.uptimeMillis() + 200);
       
	}

	public void stopPolling() {
		polling	= false;
		// Stop any pending polls
		handler.removeCallbacksAndMessages(null);
	}

	public void setSelectedIndex(int index) {
		selectedIndex	= index;
	}

	/**
	 * Skipped entirely once onDestroy has set mapView to null.
	 */
	public void drawVehicle() {
		if(mapView != null){
			// Redraw the vehicle marker
			markerLayer.clearItems();
			vehicle.setState(2);
			vehicleMarker	= new MarkerOverlay();
			vehicleMarker.setPosition(new GeoPoint(vehicle.getLat(), vehicle.getLng()));
			vehicleMarker.setIcon(markerIcon);
			vehicleMarker.setOffsetY(3);
			markerLayer.addItem(vehicleMarker);
			mapView.refresh();
			GeoPoint centerMap = new GeoPoint(vehicle.getLat(), vehicle.getLng());
			// A zero component in the vehicle position makes both center coordinates come from the
			// values stored in the session.
			if(centerMap.getLongitude() == 0  || centerMap.getLatitude() == 0){
				centerMap.setLongitude(session.getLastLatitude());
				centerMap.setLatitude(session.getLastLongitude());
			}
			// The map is centered only when both components are nonzero, so with no stored
			// position the camera stays where it is.
			if(centerMap.getLongitude()!=0  && centerMap.getLatitude()!=0){
				mapView.setCenter(centerMap);
				// The address lookup uses the vehicle's own position, never the session fallback,
				// and is skipped when both vehicle components are zero.
				if(vehicle.getLat() != 0 || vehicle.getLng() != 0) {
					// The loading bubble appears only until an address has once been attached;
					// later polls refresh the info bubble without it.
					if(!infoAttached){
						selectionLayer.clearItems();
						selectedMarker = new LoadingBubbleOverlay(centerMap,1);
						selectionLayer.addItem(selectedMarker);
						infoLayer.clearItems();
						mapView.refresh();
					}
					fetchAddress(	new GeoPoint(vehicle.getLat(), vehicle.getLng()),
								 	new LocationCallback() {
									 	@Override
									 	public void onLocation(GeoObjItem result) {
									 		if(mapView !=null)
									 			showAddressInfo(result,false);
									 	}

								 	});
				}
			}
		}
	}
	
	/**
	 * Rows are built in a fixed order: type, factory, address, time, coordinates and state, with
	 * "N/A" for an empty value.
	 */
	public ArrayList buildInfoItems(GeoObjItem result) {

		ArrayList	information	= new ArrayList();
		TextLayoutItem title;
		if(!StringUtils.isEmpty(vehicle.getType()+""))
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_type),vehicle.getType());
		else
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_type),"N/A");
		information.add(title);
		if(!StringUtils.isEmpty(vehicle.getFactory()+""))
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_factory),vehicle.getFactory());
		else
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_factory),"N/A");
		information.add(title);
		//Address
		if(result != null)
		{
			if(!StringUtils.isEmpty(result.getAddress()+""))
				title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_current_position),result.getAddress());
			else
				title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_current_position),"N/A");
		}else{
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_current_position),"N/A");
		}
		information.add(title);

		if(!StringUtils.isEmpty(vehicle.getGpsDateText()+""))
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_at_time),vehicle.getGpsDateText());
		else
			title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_at_time),"N/A");
		information.add(title);

		title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_coordinate),vehicle.getLat() + ", " + vehicle.getLng());
		information.add(title);

		// Final state
		switch (vehicle.getStatus()) {
            case 0:{
            	title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_state),vehicle.getSim());
            	information.add(title);
            	break;
            }
            case 1:{
            	// The value is shown as km/h, with values below 1 shown as "< 1"; e.g. 45 gives
            	// "<sim>  45 km/h".
            	long s = vehicle.getLastUpdateTime();
        		title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_state),vehicle.getSim() + " " + (s>=1?(" " + s):" < 1 ") + " km/h");
        		information.add(title);
            	break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:{
            	title = new TextLayoutItem(getResources().getString(R.string.text_vehicle_state),vehicle.getSim() + " " + vehicle.getDisplayName());
        		information.add(title);
            	break;
            } 
 		
		}
		return information;

	}
	public void showAddressInfo(GeoObjItem result,boolean force) {
		// Clear old info
		boolean showValue = infoLayer.countItems()>0;
		// After a short tap has cleared the bubble, polling cannot reopen it; only a forced call
		// from a marker tap does.
		if(!firstShown || showValue || force)
		{
			if(!firstShown)
				firstShown = true;
			lastAddress	= result;
			infoLayer.clearItems();
			 infoWindow	= null;
			ArrayList items = buildInfoItems(result);
			
			// A null address leaves infoAttached false, so the next drawVehicle shows the loading
			// bubble again.
			if(result != null)
				infoAttached	= true;
			// Anchored at the vehicle's stored position, not at the point that was looked up.
			infoWindow	= new MultiLineBubbleOverlay(new GeoPoint(vehicle.getLat(), vehicle.getLng()),1);
			infoWindow.setItems(items, mapView);
			// Add overlays
			infoLayer.addItem(infoWindow);
			// Removes the loading bubble now that the result is shown.
			selectionLayer.clearItems();
			mapView.refresh();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	/**
	 * Like drawVehicle's marker step, but positions the marker from a location record instead of
	 * the vehicle.
	 */
	public void showVehicleMarker(LocationRecord record) {
		markerLayer.clearItems();
		record.setMotoSpeed(2);
		record.setRegNo(vehicle.getRegNo());
		vehicleMarker	= new MarkerOverlay();
		vehicleMarker.setPosition(new GeoPoint(record.getLat(), record.getLng()));
		vehicleMarker.setIcon(markerIcon);
		vehicleMarker.setOffsetY(3);
		markerLayer.addItem(vehicleMarker);
		mapView.refresh();
	
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	/**
	 * Hides the progress indicator before forwarding the result; callers check mapView because the
	 * result can arrive after onDestroy.
	 */
	public void fetchAddress(final GeoPoint point, final LocationCallback callback) {
		Logger.debug("Getting Address", "OK " + point.getLongitude() + "  " + point.getLatitude());
		MapHelper.getInstance().findFirstResult(point, new LocationCallback() {
			@Override
			public void onLocation(GeoObjItem result) {
				hideProgress();
				callback.onLocation(result);
				Logger.debug("Getting Address", "Complete");
			}
		});
	}

	/**
	 * Layers are created once here; drawVehicle, showAddressInfo and clearInfo assume they exist.
	 */
	private void initMap() {
		// Grab the map layout
		mapView	= (MapView) findViewById(R.id.mapView);
		// Initialize individual map layers
		markerLayer	= new MarkerTapOverlay();
		mapView.addOverlay(markerLayer);
		markerLayer.setTapListener(new TapListener()
	        {
			
				@Override
				public boolean onTap(Point screenPoint, GeoPoint tapPoint, MapOverlay overlay) {
					Log.e("OnClickVehicle", "OK");
					mapView.setCenter(tapPoint);
					selectionLayer.clearItems();
					selectedMarker = new LoadingBubbleOverlay(tapPoint,1);
					selectionLayer.addItem(selectedMarker);
					
					mapView.refresh();
					
					fetchAddress(tapPoint, new LocationCallback() {
						
						@Override
						public void onLocation(GeoObjItem result) {
							if(mapView != null)
								showAddressInfo(result, true);
						}
					});
					// Returning true marks the tap as consumed.
					return true;
				}
			});
		infoLayer	= new TapOverlay();
		mapView.addOverlay(infoLayer);
		selectionLayer	= new BaseOverlay();
		mapView.addOverlay(selectionLayer);	
		// Track finger movement
		mapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:	// save the initial tap point

					touchDownX	= event.getX();
					touchDownY	= event.getY();
					break;

				case MotionEvent.ACTION_UP:
					float endX		= event.getX();
					float endY		= event.getY();
					float diffX		= Math.abs(endX - touchDownX);
					float diffY		= Math.abs(endY - touchDownY);
					// Movement under 10 pixels on both axes counts as a tap and closes the info
					// bubble; e.g. a 4 by 12 pixel move is a drag and keeps it.
					if ((diffX < 10) && (diffY < 10)) {
						// Tap detected
						infoLayer.clearItems();
					}

					break;
				}

				// Returning false leaves the event to the map, so panning and zooming still work.
				return false;
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public void handleBack() {
		finish();

	}
	public void clearInfo(){
		Logger.debug("Clear info","OK");
		infoLayer.clearItems();
		mapView.refresh();
	}
	
	@Override
	protected void onDestroy() {
		// Nulling mapView makes late geocode callbacks and drawVehicle skip drawing.
		if (mapView != null) 
		{
			mapView.destroyDrawingCache();
			mapView = null;
		}
		// Ends the polling loop so no poll runs after the activity is destroyed.
		stopPolling();
		super.onDestroy();
	}

}
