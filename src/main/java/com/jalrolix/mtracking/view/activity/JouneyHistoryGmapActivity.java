/*
 * Shows one vehicle's recorded route for a chosen time range on a Google map and replays it as a
 * moving marker. onCreate reads the vehicle from the launching intent, then sets up the map, the
 * drawer and the date and time pickers. loadHistoryData checks the range and sends the request; on
 * success it stores the records, fills the drawer list and draws the route, the start and end
 * markers and the total distance. Playback is a Handler loop driven by isStarted, isRunning and
 * playbackIndex, which the start/stop button and stopPlayback change. Tapping a list row or a
 * marker sets selectedRecord and starts a background address lookup for it.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.widget.DatePicker;
import com.jalrolix.mtracking.widget.TimePicker;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class JouneyHistoryGmapActivity extends BABaseActivity {
	Marker currentMarker;
	Marker startMarker;
	Marker endMarker;
	com.google.android.gms.maps.model.p routeLine;
	/**
	 * Milliseconds between playback ticks, so a route of 50 records replays in about 5 seconds.
	 */
	long playbackDelay = 100;
	/**
	 * Index into records of the next point to show; playbackRunnable advances it by one on each
	 * running tick.
	 */
	int playbackIndex;
	/**
	 * isStarted marks an active playback session, while isRunning says whether that session is
	 * advancing; started but not running is the paused state.
	 */
	boolean isStarted;
	boolean isRunning;
	boolean isInitialized;
	boolean isMapReady;
	boolean isPaused;
	boolean isFirstLoad;
	boolean isDataReady, isGeocoding;
	private int endIconRes, startIconRes, vehicleIconRes;
	LocationRecord transportRecord, selectedRecord, currentRecord;
	private TransportModel transport;
	JourneyGmapRowAdapter reviewAdapter;
	/**
	 * records holds the LocationRecord list from the last successful load, and routePoints holds
	 * one LatLng per record, in the same order, built by drawRoute.
	 */
	ArrayList records, routePoints;
	ListView listReview;
	TextView textReview, textViewTotal;
	private TextView errorAlert;
	LinearLayout layoutError;
	DatePicker fromDatePicker, toDatePicker;
	TimePicker fromTimePicker, toTimePicker;
	private RelativeLayout buttonStartStop;
	private Button buttonLoadData;
	View contentView;
	GoogleMap googleMap;
	SharedPrefsHelper sessionManager, sessionManagerCopy;
	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	CharSequence mTitle;
	private long checkTimeOut = 10000;
	Marker selectedMarker, vehicleMarker,
			clickedMarker;
	Address selectedAddress;
	public Handler handler = new Handler();
	/**
	 * Self-rescheduling playback tick: each run either shows the current record and advances, or
	 * only reposts while paused, until the index leaves the list.
	 */
	Runnable playbackRunnable = new Runnable() {

		@Override
		public void run() {
			// Once isStarted is false the runnable does not repost, so the loop ends by itself.
			if (isStarted) {

				if (records != null && records.size() != 0) {
					// Reaching records.size() is the normal end of a replay; stopPlayback resets
					// the index and labels, and the repost below then finds isStarted false and
					// stops.
					if (playbackIndex < 0 || playbackIndex >= records.size()) {
						textReview
								.setText(getResources().getString(
										R.string.START_HISTORY));
						stopPlayback();
					} else {
						// When paused, playbackIndex stays put but the tick keeps reposting, so
						// resuming only needs isRunning set back to true.
						if (isRunning) {
							showVehicleMarker((LocationRecord) records
									.get(playbackIndex));
							playbackIndex++;
						}
					}
					// An empty or null records list skips this repost and ends the loop.
					handler.postDelayed(this, playbackDelay);
				}

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jouney_history_gmap);
		textReview = (TextView) findViewById(R.id.textViewReview);
		LinearLayout layoutRight = (LinearLayout) findViewById(R.id.buttonHeaderRight);
		layoutRight.setVisibility(View.GONE);
		TextView textviewHeader = (TextView) findViewById(R.id.textviewHeader);
		textviewHeader.setText(getResources().getString(
				R.string.text_tittle_history_route));
		sessionManagerCopy = SharedPrefsHelper.getInstance(this);
		isInitialized = true;
		isMapReady = true;
		sessionManager = SharedPrefsHelper.getInstance(this);

		// The vehicle comes from the intent extra "mapactivity"; transportRecord wraps it so the
		// vehicle marker can be resolved to a LocationRecord on click.
		transport = getIntent().getParcelableExtra("mapactivity");
		transportRecord = new LocationRecord(transport);
		startIconRes = R.drawable.vtmap_ic_marker_start;
		endIconRes = R.drawable.vtmap_ic_marker_end;

		// setupMap must come first because drawRoute, addMarker and fitCameraToRoute all use
		// googleMap; at this point records is still null, so drawRoute does nothing.
		setupMap();
		drawRoute();
		setupActionBar();
		initViews2();
		// drawerLayout is only assigned inside setupActionBar, so opening the drawer has to follow
		// that call.
		drawerLayout.openDrawer(Gravity.LEFT);
		AppState.commandPending = false;

	}

	/**
	 * Rebuilds routePoints from records, replaces the previous polyline and start/end markers, and
	 * fits the camera to the new points.
	 */
	public void drawRoute() {

		// Nothing is drawn until a load has filled records.
		if (records == null || records.size() == 0) {

		} else {

			if (routePoints == null) {
				routePoints = new ArrayList();
			}
			routePoints.clear();

			// Each record becomes one LatLng in routePoints.
			for (LocationRecord record : (ArrayList<LocationRecord>) records) {
				routePoints.add(new LatLng(record.getLat(), record.getLng()));
			}

			if (routeLine != null) {
				routeLine.a();
			}
			PolylineOptions polyOptions = new PolylineOptions();
			polyOptions.a(routePoints);
			polyOptions.a(10.0f);
			polyOptions.a((R.color.color_road));
			routeLine = googleMap.a(polyOptions);

			fitCameraToRoute();
			if (startMarker != null) {
				startMarker.a();
			}
			if (endMarker != null) {
				endMarker.a();
			}

			// The first point gets the start icon and the last gets the end icon; with a single
			// record both markers sit on the same point.
			if (routePoints.size() > 0) {
				startMarker = addMarker((LatLng) routePoints.get(0), startIconRes);
				endMarker = addMarker(
						(LatLng) routePoints.get(records.size() - 1), endIconRes);
			}
			

		}

	}

	/**
	 * The bounds are built inside the callback from whatever routePoints holds when it runs, so it
	 * should only be called after drawRoute has filled the list.
	 */
	public void fitCameraToRoute() {
		googleMap.a(new com.google.android.gms.maps.i() {

			@Override
			public void a() {
				com.google.android.gms.maps.model.i boundsBuilder = new com.google.android.gms.maps.model.i();

				for (LatLng latLng : (ArrayList<LatLng>) routePoints) {
					boundsBuilder.a(latLng);
				}

				com.google.android.gms.maps.a_2 cameraUpdate = CameraUpdateFactory.a(
						boundsBuilder.a(), 15);
				googleMap.a(cameraUpdate);
			}
		});
	}

	/**
	 * Shared helper for all markers here: places the given drawable resource at latLng and returns
	 * the marker so callers can keep it and replace it later.
	 */
	public Marker addMarker(LatLng latLng, int icon) {
		MarkerOptions options = new MarkerOptions();
		options.a(latLng);
		options.a(BitmapDescriptorFactory.a(icon));
		options.b(0.8f);
		return googleMap.a(options);
	}

	/**
	 * Builds the title from the vehicle's registration number when a vehicle was passed, and wires
	 * the drawer toggle that resets this title on open and close.
	 */
	public void setupActionBar() {
		if (transport != null) {
			mTitle = getResources().getString(R.string.text_vehicle_journey)
					+ transport.getRegNo();
		} else {
			mTitle = getResources().getString(R.string.text_gone_journey);
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		getActionBar().hide();
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// Finds the platform's own action-bar title view by its resource name so its colour and
		// font can be changed.
		TextView abTitle = (TextView) findViewById(getResources().getIdentifier(
				"action_bar_title", "id", "android"));
		abTitle.setTextColor(getResources().getColor(R.color.blue));
		abTitle.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
		getActionBar().setTitle(mTitle);
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.header_bg));
		// Sets the Android Icon on the ActionBar as the button to open the
		// left-panel
		drawerToggle = new ActionBarDrawerToggle(this,
				drawerLayout, R.drawable.ic_navigation,
				R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {

				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}
		};

		drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Binds the drawer list, pickers and status views; the time pickers default to 00:00 and 23:59
	 * so one picked day covers the whole day.
	 */
	public void initViews2() {
		TextView txtTittle = (TextView) findViewById(R.id.txtTitleVehicleDrawer);
		txtTittle.setSelected(true);
		txtTittle.setText("" + transport.getRegNo());
		listReview = (ListView) findViewById(R.id.listReview);
		reviewAdapter = new JourneyGmapRowAdapter(this);
		listReview.setAdapter(reviewAdapter);
		listReview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// While playback is advancing, row taps only show a toast, so the
						// selection marker does not compete with the moving vehicle marker.
						LocationRecord record = (LocationRecord) reviewAdapter
								.getRecord(position);
						if (isRunning) {
							Toast.makeText(
									JouneyHistoryGmapActivity.this,
									getResources()
											.getString(
													R.string.text_alert_no_click_when_running),
									Toast.LENGTH_SHORT).show();
						} else {

							if (selectedMarker != null) {
								selectedMarker.a();
							}
							// Only one selection marker exists at a time; the previous one is
							// handled first and the new one is placed with the record's own icon.
							selectedMarker = addMarker(new LatLng(record
									.getLat(), record.getLng()),
									getMarkerIcon(record));
							// The address lookup runs in the background and calls showMarkerInfo
							// again once it finishes, so the marker first appears without an
							// address.
							loadAddress(selectedMarker, record);
							showMarkerInfo(selectedMarker, record);
							if (record != null) {
								googleMap
										.a(CameraUpdateFactory.a(new LatLng(record.getLat(), record.getLng())));
							}
							drawerLayout.closeDrawers();
						}
					}
				});
		buttonStartStop = (RelativeLayout) findViewById(R.id.buttonStartStop);
		hideStartStopButton();

		buttonLoadData = (Button) findViewById(R.id.buttonLoadData);
		fromDatePicker = (DatePicker) findViewById(R.id.from_date);
		toDatePicker = (DatePicker) findViewById(R.id.to_date);

		fromTimePicker = (TimePicker) findViewById(R.id.from_time);
		toTimePicker = (TimePicker) findViewById(R.id.to_time);

		fromTimePicker.setTime(0, 0);
		toTimePicker.setTime(23, 59);
		layoutError = (LinearLayout) findViewById(R.id.layoutError);
		errorAlert = (TextView) findViewById(R.id.errorAlert);
		textViewTotal = (TextView) findViewById(R.id.textViewTotal);
	}

	public void onClickSideBarButton(View view) {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	public void showMarkerInfo(Marker marker,
			LocationRecord record) {
		selectedRecord = record;
		marker.g();
	}

	/**
	 * Resolves the record's coordinates to at most one Address off the UI thread; the result is
	 * stored in selectedAddress and the marker's info is shown again.
	 */
	public void loadAddress(final Marker marker,
			final LocationRecord record) {
		// Cleared first so that, while the lookup runs, any reader gets null instead of the
		// previous record's address.
		selectedAddress = null;
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

		AsyncTask task = new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
				return geocodeAddress((Geocoder[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				onAddressResolved((Address) result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isGeocoding = true;
			}

			// Any exception from the geocoder, such as a missing network, is printed and yields a
			// null address rather than failing the task.
			protected Address geocodeAddress(Geocoder... geocoders) {
				Address address = null;
				try {
					final List<Address> addresses = geocoders[0]
							.getFromLocation(record.getLat(), record.getLng(),
									1);
					Logger.log("GetAddress", "Success");
					if (addresses.size() > 0) {
						Logger.log("GetAddress", "Has Address");
						address = addresses.get(0);
					} else {
						Logger.log("GetAddress", "No Address");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return address;
			}

			// Runs on the UI thread from onPostExecute, so isGeocoding is false and
			// selectedAddress is set before the info is redrawn.
			protected void onAddressResolved(Address address) {
				super.onPostExecute(address);
				selectedAddress = address;
				isGeocoding = false;

				showMarkerInfo(marker, record);
			}
		};
		task.execute(new Geocoder[] { geocoder });
	}

	public void setPlaybackIndex(int index) {
		playbackIndex = index;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Activate the navigation drawer toggle
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Restarts a replay from the first record; the caller must already have set isStarted, or the
	 * runnable returns without reposting.
	 */
	public void startPlayback() {

		textReview.setText(getResources().getString(R.string.STOP_HISTORY));
		playbackIndex = 0;
		// Clearing the handler first keeps two tick loops from running at once when start is
		// pressed again.
		handler.removeCallbacksAndMessages(null);
		handler.postAtTime(playbackRunnable, SystemClock.uptimeMillis() + 200);
		isRunning = true;

		if (selectedMarker != null) {
			selectedMarker.a();
		}
		if (vehicleMarker != null) {
			vehicleMarker.h();
		}
	}

	/**
	 * Resets all playback state; isDataReady stays true so the loaded route can be replayed
	 * without another request.
	 */
	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		playbackIndex = 0;
		isRunning = false;
		isDataReady = true;
		isStarted = false;
		textReview.setText(getResources().getString(R.string.START_HISTORY)
				);
		buttonLoadData.setVisibility(View.VISIBLE);
	}

	/**
	 * The one button toggles three states: not started starts a replay, running pauses it, and
	 * paused resumes from the current playbackIndex.
	 */
	public void onClickStartStopShowHistory(View view) {
		if (isDataReady) {
			drawerLayout.closeDrawers();

			if (!isStarted) { // Start
				isStarted = true;
				isRunning = true;
				fitCameraToRoute();
				startPlayback();
			} else if (isRunning) { // On playback and click to stop

				// Pausing only clears isRunning; the tick loop keeps running and holds its index.
				isRunning = false;
				textReview.setText(getResources().getString(
						R.string.START_HISTORY));

			} else { // Resume
				isRunning = true;
				textReview.setText(getResources().getString(
						R.string.STOP_HISTORY));
				fitCameraToRoute();

			}
		}
	}

	public void hideStartStopButton() {
		buttonStartStop.setVisibility(View.INVISIBLE);
	}

	public void showStartStopButton() {
		buttonStartStop.setVisibility(View.VISIBLE);
	}

	/**
	 * Playback is stopped before a reload so the old loop cannot read records while they are
	 * replaced.
	 */
	public void onClickLoadData(View view) {
		stopPlayback();
		loadHistoryData();
	}

	/**
	 * Checks login and the picked range, then requests the vehicle's records between the two times
	 * and routes the reply to the list, map or an error view.
	 */
	public void loadHistoryData() {
		showProgress(Encoder
				.getString(R.string.TEXT_LOADING));

		SharedPrefsHelper sessionManager = SharedPrefsHelper.getInstance(this);
		int userId = sessionManager.getUserId();
		String token = sessionManager.getRequestToken();
		/*
		 * Not Login Or Token Invalid
		 */
		if (userId == -1 || StringUtils.isEmpty(token)) {
			// A missing user id (-1) or an empty token clears the logged-in flag, opens the login
			// screen and closes this one.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SharedPrefsHelper.getInstance(JouneyHistoryGmapActivity.this)
							.setLoggedIn(false);
					Intent intent = new Intent(JouneyHistoryGmapActivity.this,
							LoginActivity.class);
					startActivity(intent);
					Toast.makeText(
							JouneyHistoryGmapActivity.this,
							getResources()
									.getString(
											R.string.TEXT_RE_LOGIN_INVALID_TOKEN),
							Toast.LENGTH_SHORT).show();
					finish();
				}
			});

		} else { // Has token

			// The picker strings must match this pattern; if either fails to parse, its value
			// stays -1 and the invalid-range alert is shown.
			SimpleDateFormat format = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss");
			String fromDate = fromDatePicker.getDate() + " "
					+ fromTimePicker.getTime();
			String toDate = toDatePicker.getDate() + " "
					+ toTimePicker.getTime();
			long fromTime = -1;
			long toTime = -1;

			try {
				fromTime = format.parse(fromDate).getTime();
				toTime = format.parse(toDate).getTime();
			} catch (ParseException e) {

				e.printStackTrace();
			}

			// The range test allows exactly three days: 01/01 00:00 to 04/01 00:00 is 259200000 ms
			// and passes, while 04/01 00:01 is rejected.
			if (fromTime == -1 || toTime == -1) {
				hideProgress();
				DialogHelper.showSimpleAlert(
						this,
						"",
						getResources().getString(
								R.string.ALERT_INVALID_TIME_REGION), "", null);
			}

			// The requested range may span at most three days
			else if (fromTime + 259200000L < toTime) {

				hideProgress();
				DialogHelper.showSimpleAlert(
						this,
						"",
						getResources().getString(
								R.string.ALERT_INVALID_TIME_REGION), "", null);
			}

			else if (fromTime >= toTime) {

				hideProgress();
				DialogHelper.showSimpleAlert(
						this,
						"",
						getResources().getString(
								R.string.ALERT_INVALID_TIME_START_END), "",
						null);
			}

			else {
				// isDataReady is false while the request is in flight, so the start/stop button
				// does nothing until records arrive.
				isDataReady = false;
				playbackIndex = 0;
				HttpRequests.sendRequest(this, userId, token,
						transport.getId(), fromTime, toTime,
						new TitleCallback() {
							@Override
							public void onMessage(final String json) {
								try {
									JSONObject jObject = new JSONObject(json);

									int resultState = (int) JsonUtils.getInt(
											jObject, "resultCode");

									// Result codes other than 1 and -2 fall through with only the
									// progress view hidden, leaving the current list and route as
									// they were.
									switch (resultState) {
									case 1: // Result OK

										String jData = JsonUtils.getString(
												jObject, "data");
										// A reply with an empty data list is treated as no data:
										// the start/stop button is hidden and NO_DATA is shown in
										// place of the list.
										records = (ArrayList) JsonUtils
												.parseRecords(jData);
										if (records != null
												&& records.size() > 0) {
											reviewAdapter.setItems(records);
											showStartStopButton();
											drawRoute();
											showTotalDistance(computeTotalDistance(records));
											isDataReady = true;
											listReview.setVisibility(View.VISIBLE);
											layoutError
													.setVisibility(View.GONE);
										} else {
											hideStartStopButton();
											String noDataMessage = getResources()
													.getString(
															R.string.NO_DATA);
											showError(noDataMessage);

										}

										break;
									// An invalid token clears every stored preference, unlike the
									// earlier check, which only resets the logged-in flag.
									case -2: // Token invalid
										SharedPrefsHelper.getInstance(
												JouneyHistoryGmapActivity.this)
												.removeAll();

										Intent intent = new Intent(
												JouneyHistoryGmapActivity.this,
												LoginActivity.class);
										startActivity(intent);
										Toast.makeText(
												JouneyHistoryGmapActivity.this,
												getResources()
														.getString(
																R.string.TEXT_RE_LOGIN_ERROR)
														+ json,
												Toast.LENGTH_SHORT).show();
										finish();
										break;
									}
									hideProgress();
								} catch (JSONException e) {
									e.printStackTrace();
									hideProgress();
									hideStartStopButton();
									String noDataMessage = getResources()
											.getString(R.string.NO_DATA);
									showError(noDataMessage);
								}
							};

							@Override
							public void onCode(int code) {
								hideProgress();
								hideStartStopButton();
								String noDataMessage = getResources()
										.getString(R.string.text_no_network);
								showError(noDataMessage);

							};
						});
			}
		}

	}

	/**
	 * Distances above 1 are shown as kilometres to two decimals, the rest as whole metres: 2.3456
	 * gives "2.35 km", 0.4567 gives "456 m", and exactly 1 gives "1000 m".
	 */
	public void showTotalDistance(double distance) {
		if (distance > 1) {
			DecimalFormat format = new DecimalFormat("#.##");
			String value = format.format(distance);
			value = value + " km";
			textViewTotal.setText("" + value);
		} else {
			distance = distance * 1000;
			int disValue = (int) distance;
			String value = "" + disValue;
			textViewTotal.setText("" + value + " m");
		}
	}

	/**
	 * Sums the great-circle distance between each pair of consecutive records; an empty list or a
	 * single record yields 0.
	 */
	public double computeTotalDistance(ArrayList records) {
		double distance = 0;
		if (records == null || records.isEmpty() || records.size() == 1) {

		} else {
			int length = records.size();
			for (int i = 1; i < length; i++) {
				double oneDistance = distanceBetween(
						(LocationRecord) records.get(i - 1),
						(LocationRecord) records.get(i));
				distance += oneDistance;
			}
		}
		return distance;
	}

	/**
	 * Moves the playback marker to this record by replacing the previous one, and keeps the record
	 * in currentRecord so a click on the marker can find it.
	 */
	public void showVehicleMarker(LocationRecord record) {

		currentRecord = record;
		// These values are written onto the record object held in records before it is passed to
		// getMarkerIcon.
		record.setMotoSpeed(2);
		record.setRegNo(transport.getRegNo());

		int vehicleRes = getMarkerIcon(record);
		if (currentMarker != null) {
			currentMarker.a();
		}
		currentMarker = addMarker(new LatLng(record.getLat(), record.getLng()),
				vehicleRes);

	}

	/**
	 * Haversine distance between two records, scaled by Constants.EARTH_RADIUS; showTotalDistance
	 * treats the sum as kilometres.
	 */
	public double distanceBetween(LocationRecord oldPosition,
			LocationRecord newPosition) {

		double lat1 = oldPosition.getLat();
		double lat2 = newPosition.getLat();
		double lon1 = oldPosition.getLng();
		double lon2 = newPosition.getLng();
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);

		double a = Math.sin(dLat / 2)
				* Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// c is the central angle in radians; for example, two points 0.01 degrees of latitude
		// apart give about 0.000175 rad.
		double c = 2 * Math.asin(Math.sqrt(a));
		return Constants.EARTH_RADIUS * c;
	}

	/**
	 * Swaps the list for the error panel; a successful load reverses this.
	 */
	public void showError(String message) {
		listReview.setVisibility(View.GONE);
		layoutError.setVisibility(View.VISIBLE);
		errorAlert.setText("" + message);
	}

	/**
	 * Offers a retry: confirming calls loadHistoryData again with the pickers' current values, and
	 * dismissing does nothing.
	 */
	public void showReloadDialog() {
		DialogHelper
				.showErrorDialog(
						this,
						getResources().getString(
								R.string.text_no_data_confirm_reload),
						new ToggleCallback() {

							@Override
							public void onShow() {
								loadHistoryData();
							}

							@Override
							public void onHide() {
								return;
							}
						});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Binds googleMap from the map fragment, installs the info window adapter, and, when a vehicle
	 * was passed, centres on it at zoom 14 and adds its marker and click handling.
	 */
	private void setupMap() {

		googleMap = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.map)).c();

		googleMap
				.a(new JourneyGmapInfoWindowAdapter(
						JouneyHistoryGmapActivity.this));
		if (transport != null) {

			vehicleIconRes = getMarkerIcon(transport);
			if (vehicleMarker != null) {
				vehicleMarker.a();
			}

			googleMap.a(CameraUpdateFactory.a(new LatLng(transport
					.getLat(), transport.getLng()), 14.0f));
			vehicleMarker = addMarker(
					new LatLng(transport.getLat(), transport
							.getLng()), vehicleIconRes);

			// Click handler that maps a tapped marker back to its record: start and end use the
			// first and last of records, the playback marker uses currentRecord, the vehicle
			// marker uses transportRecord.
			googleMap.a(new com.google.android.gms.maps.k() {

				@Override
				public boolean a(Marker marker) {
					clickedMarker = marker;
					// A marker matching none of these keeps the previous selectedRecord, which is
					// then used for the address lookup.
					if (marker.equals(startMarker)) {
						selectedRecord = (LocationRecord) records.get(0);
					} else if (marker.equals(endMarker)) {
						selectedRecord = (LocationRecord) records.get(records
								.size() - 1);
					} else if (marker.equals(currentMarker)) {
						selectedRecord = currentRecord;
					} else if (marker.equals(vehicleMarker)) {
						selectedRecord = transportRecord;
					}

					loadAddress(clickedMarker, selectedRecord);
					marker.g();
					return false;
				}
			});
		}
	}

	public void onClickHeaderDrawer(View view) {
		drawerLayout.closeDrawers();
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (googleMap != null) {
			googleMap = null;
		}

		// Pending playback ticks are dropped so playbackRunnable cannot touch views after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
