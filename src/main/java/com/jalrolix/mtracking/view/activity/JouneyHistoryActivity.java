/*
 * Shows a vehicle's recorded journey for a chosen time range on a map and replays it. onCreate
 * builds the map overlays, the side drawer and the range pickers, then marks the vehicle's current
 * position. loadHistoryData checks the range, requests records through HttpRequests and, on
 * success, fills the drawer list, draws the route with start and end markers and shows the total
 * distance. Playback is driven by playbackTask reposting itself on the shared handler and moving a
 * status-icon marker one record per tick, while the flags isStarted, isPlaying and hasData decide
 * what the start/stop button and list taps do.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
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

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.cache.GeoMath;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.maps.overlay.Overlay;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.Polyline;
import com.jalrolix.maps.overlay2.RequestConfig;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.callback.LocationCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.gateway.MapHelper;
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
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.widget.DatePicker;
import com.jalrolix.mtracking.widget.TimePicker;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JouneyHistoryActivity extends BABaseActivity {
    MapView mapView;
    Overlay baseLayer;
    /**
     * Holds the temporary loading bubble that showHistoryPoint shows while an address lookup is
     * pending; it is cleared again once the lookup answers.
     */
    BaseOverlay historyLayer;
    /**
     * Holds the multi-line info bubble for a tapped history row; clearMapInfo empties it.
     */
    TapOverlay infoLayer;
    MultiLineBubbleOverlay vehicleInfoMarker;
    MarkerOverlay currentMarker;
    MarkerOverlay startMarker;
    MarkerOverlay endMarker;
    /**
     * Holds the vehicle marker and the route's start and end markers; showPlaybackPoint swaps only
     * currentMarker in it, leaving the start and end markers in place.
     */
    MarkerTapOverlay pathLayer;
    LoadingBubbleOverlay stopMarker;

    private Bitmap startIcon;
    private Bitmap endIcon;
    SharedPrefsHelper sessionManager;

    DrawerLayout drawerLayout;
    CharSequence title;
    private ActionBarDrawerToggle drawerToggle;
    private TransportModel vehicle;
    View rootView;
    TextView statusText;

    private Button loadButton;
    private RelativeLayout startStopLayout;

    DatePicker fromDatePicker;
    DatePicker toDatePicker;
    TimePicker fromTimePicker;
    TimePicker toTimePicker;
    TextView totalDistanceView;
    ListView historyList;
    JourneyRowAdapter adapter;
    /**
     * Raw list of LocationRecord items from the last successful load; every reader casts its
     * elements to LocationRecord.
     */
    ArrayList history;
    LinearLayout errorLayout;
    private TextView errorText;

    /**
     * Route line built by drawRoute; onClickStartStopShowHistory re-adds its layer when playback
     * starts or resumes, so it must be set before the start/stop button can act, which hasData
     * guarantees.
     */
    Polyline nativeRoute;

    Marker route;

    MarkerOptions2 geoOpts;

    boolean isLoaded;

    boolean isReady;
    boolean isInitialized;
    boolean isStarted;

    /**
     * Delay between playback ticks, so each record is shown for about 100 ms and 50 records take
     * about five seconds.
     */
    long playIntervalMs = 100;
    /**
     * Position in history of the next record to play; playbackTask stops playback once it leaves
     * the range 0 to size-1.
     */
    int playIndex;

    /**
     * isPlaying is false while paused, isStarted stays true from the first start until
     * stopPlayback, and hasData must be true for the start/stop button to do anything.
     */
    boolean isPlaying;
    boolean isPaused;
    boolean hasData;

    private long loadTimeoutMs = 10 * 1000;

    Bitmap runningIcon;
    private Bitmap stopIcon;
    private Bitmap parkIcon;
    private Bitmap lostGpsIcon;
    private Bitmap hibernateIcon;
    private Bitmap lostGprsIcon;

    /**
     * Shared by playback and teardown; startPlayback, stopPlayback and onDestroy all clear every
     * pending message on it, not only playbackTask.
     */
    public Handler handler = new Handler();
    SharedPrefsHelper userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_jouney_history);

        //TEXT VIEW REVIEW
        statusText = (TextView) this.findViewById(R.id.textViewReview);

        // The header's right-hand button is hidden because this screen has no use for it.
        LinearLayout lfAlarmList = (LinearLayout) this.findViewById(R.id.buttonHeaderRight);
        lfAlarmList.setVisibility(LinearLayout.GONE);
        TextView txt = (TextView) this.findViewById(R.id.textviewHeader);
        //Set session manager
        sessionManager = SharedPrefsHelper.getInstance(this);
        isInitialized = true;
        isReady = true;

        userSession = SharedPrefsHelper.getInstance(this);
        // The vehicle passed by the caller under the extra key "mapactivity"; setupViews and
        // showVehicleLocation read it directly.
        vehicle = (TransportModel) getIntent().getParcelableExtra("mapactivity");
        // load transport icon
        runningIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_running);
        stopIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_stop);
        parkIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_park);
        lostGpsIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_lost_gps);
        hibernateIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_hibernate);
        lostGprsIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_lost_gprs);
        startIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.vtmap_ic_marker_start);
        endIcon = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(), R.drawable.vtmap_ic_marker_end);

        txt.setText(getResources().getString(R.string.text_tittle_history_route));
        // initMap must run before showVehicleLocation because that method draws into pathLayer and
        // mapView, and setupDrawer must run before openDrawer because it assigns drawerLayout.
        initMap();
        setupDrawer();
        setupViews();
        drawerLayout.openDrawer(Gravity.LEFT);
        showVehicleLocation();
        // Resets a flag shared through AppState each time this screen is created.
        AppState.commandPending = false;
    }

    public void onClickSideBarButton(View view) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * init sidebar
     */
    @SuppressWarnings("deprecation")
    public void setupDrawer() {
        if (vehicle != null) {
            // The drawer title is the journey label followed by the registration number, or a
            // generic label when no vehicle was passed.
            title = getResources().getString(R.string.text_vehicle_journey) + vehicle.getRegNo();
        } else {
            title = getResources().getString(R.string.text_gone_journey);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // set a custom shadow that overlays the main content when the drawer
        // opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // enable ActionBar app icon to behave as action to toggle nav drawer
        getActionBar().hide();
        // The action bar is hidden but still configured, so the drawer toggle can keep setting its
        // title.
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayUseLogoEnabled(false);
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // set font for action bar
        int titleId = getResources().getIdentifier("action_bar_title", "id",
                "android");
        // Looks up the platform's own action-bar title view by resource name so its color and font
        // can be changed.
        TextView abTitle = (TextView) findViewById(titleId);
        abTitle.setTextColor(getResources().getColor(R.color.blue));
        abTitle.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                drawerLayout, /* DrawerLayout object */
                R.drawable.ic_navigation, /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                getActionBar().setTitle(title);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(title);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

        };
        // Registering the toggle makes each drawer open and close reset the title and invalidate
        // the options menu.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void setupViews() {
        TextView txtVehicleNo = (TextView) findViewById(R.id.txtTitleVehicleDrawer);
        txtVehicleNo.setSelected(true);
        txtVehicleNo.setText(vehicle.getRegNo()+"");
        historyList = (ListView) findViewById(R.id.listReview);
        adapter = new JourneyRowAdapter(this);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row taps are ignored with a toast while playback is running, so the info bubble
                // never competes with the moving marker; paused playback, where isPlaying is
                // false, still allows them.
                LocationRecord r = adapter.getRecord(position);
                if (isPlaying) {
                    Toast.makeText(JouneyHistoryActivity.this, getResources().getString(R.string.text_alert_no_click_when_running),
                            Toast.LENGTH_SHORT).show();
                } else {
                    showHistoryPoint(r);
                    if (r != null) {
                        mapView.setCenter(new GeoPoint(r.getLat(), r
                                .getLng()));
                    }
                    drawerLayout.closeDrawers();
                    clearMapInfo();
                }

            }
        });
        startStopLayout = (RelativeLayout) findViewById(R.id.buttonStartStop);
        // The start/stop control stays invisible until a load returns at least one record.
        hideStartStop();
        loadButton = (Button) findViewById(R.id.buttonLoadData);
        fromDatePicker = (DatePicker) findViewById(R.id.from_date);
        toDatePicker = (DatePicker) findViewById(R.id.to_date);
        fromTimePicker = (TimePicker) findViewById(R.id.from_time);
        toTimePicker = (TimePicker) findViewById(R.id.to_time);
        // The range defaults to a whole day, from 00:00 to 23:59 of the chosen dates.
        fromTimePicker.setTime(0, 0);
        toTimePicker.setTime(23, 59);
        errorLayout = (LinearLayout) findViewById(R.id.layoutError);
        errorText = (TextView) findViewById(R.id.errorAlert);
        totalDistanceView = (TextView) findViewById(R.id.textViewTotal);
    }

    public void setPlayIndex(int index) {
        playIndex = index;
    }

    /**
     * Centers on the point at once, then only after the address lookup answers replaces everything
     * in pathLayer with a single running-icon marker; the lookup result itself is not used.
     */
    public void showPoint(final GeoPoint point2) {
        mapView.setCenter(point2);
        lookupLocation(point2, new LocationCallback() {

            @Override
            public void onLocation(GeoObjItem result) {
                pathLayer.clearItems();
                vehicleInfoMarker = null;

                currentMarker = new MarkerOverlay();
                currentMarker.setPosition(point2);
                currentMarker.setIcon(runningIcon);
                currentMarker.setOffsetY(3);
                pathLayer.addItem(currentMarker);
                mapView.refresh();
            }
        });
    }

    /**
     * Shows a loading bubble at the record at once, then, when the address lookup answers,
     * replaces it with an info bubble listing address, coordinates, state and time.
     */
    public void showHistoryPoint(final LocationRecord record) {
        final GeoPoint point = new GeoPoint(record.getLat(),
                record.getLng());
        if (record != null) {
            mapView.setCenter(point);
        }
        historyLayer.clearItems();
        // The loading bubble sits in historyLayer and is removed in the callback below, after the
        // info bubble is added to infoLayer.
        stopMarker = new LoadingBubbleOverlay(point, 0);
        historyLayer.addItem(stopMarker);
        mapView.refresh();
        lookupLocation(point, new LocationCallback() {
            @Override
            public void onLocation(GeoObjItem item) {
                infoLayer.clearItems();
                vehicleInfoMarker = null;
                ArrayList<TextLayoutItem> list = new ArrayList<TextLayoutItem>();
                // When the lookup returns null the bubble is still added, but with an empty list
                // of lines.
                if (item != null) {
                    list.add(new TextLayoutItem(getResources().getString(
                            R.string.text_vehicle_current_position), item.getAddress()));
                    list.add(new TextLayoutItem(getResources().getString(
                            R.string.text_vehicle_coordinate), record
                            .getLat()
                            + ", " + record.getLng()));
                    final int state = record.getStatus();
                    final long speed = record.getSpeed();
                    // Status codes are shared with showPlaybackPoint's icon switch. 1 adds a speed
                    // line, 2 to 6 append getGpsDate to the state, 0 shows the state only, and
                    // any other code adds no state line.
                    switch (state) {
                        case 0:
                            list.add(new TextLayoutItem(getResources().getString(
                                    R.string.text_vehicle_state), record
                                    .getStateText()));
                            break;
                        case 1:
                            list.add(new TextLayoutItem(getResources().getString(
                                    R.string.text_vehicle_state), record.getStateText()));
                            list.add(new TextLayoutItem(getResources().getString(
                                    R.string.text_vehicle_speed), speed
                                    + " km/h"));
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            list.add(new TextLayoutItem(getResources().getString(
                                    R.string.text_vehicle_state), record
                                    .getStateText()
                                    + " " + record.getGpsDate()));
                            break;
                        default:
                            break;
                    }
                    if (!StringUtils.isEmpty(record.getFormattedGpsDate()
                            + "")) {
                        list.add(new TextLayoutItem(getResources().getString(
                                R.string.text_vehicle_at_time), record
                                .getFormattedGpsDate()));
                    } else {
                        list.add(new TextLayoutItem(getResources().getString(
                                R.string.text_vehicle_at_time), "N/A"));
                    }

                }
                // vehicleInfoMarker is cleared first and rebuilt here, so at most one info bubble
                // exists after each answer.
                vehicleInfoMarker = new MultiLineBubbleOverlay(new GeoPoint(
                        record.getLat(), record.getLng()), 0);
                vehicleInfoMarker.setItems(list, mapView);
                infoLayer.addItem(vehicleInfoMarker);
                historyLayer.clearItems();
                mapView.refresh();

            }
        });
    }

    /**
     * show vehicle location
     */
    public void showVehicleLocation() {

        final GeoPoint point = new GeoPoint(vehicle.getLat(),
                vehicle.getLng());
        // A zero latitude or longitude is treated as "no fix": no marker is drawn and the point
        // falls back to the last position stored in the session.
        if (point.getLatitude() == 0 || point.getLongitude() == 0) {
            point.setLatitude(userSession.getLastLongitude());
            point.setLongitude(userSession.getLastLatitude());
        } else {
            pathLayer.clearItems();
            // Sets state 2 on the passed vehicle object before its marker is drawn.
            vehicle.setState(2);
            currentMarker = new MarkerOverlay();
            currentMarker.setPosition(point);
            currentMarker.setIcon(runningIcon);
            currentMarker.setOffsetY(3);
            pathLayer.addItem(currentMarker);
        }
        mapView.refresh();
        // The map is centered only when both coordinates, after any fallback, are non-zero.
        if (point.getLatitude() != 0 && point.getLongitude() != 0) {
            mapView.setCenter(point);
        }
    }

    /*
     * Called when invalidateOptionsMenu() is triggered
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /*
     * On selecting action bar icons
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate lets the toggle indicator match whether the drawer was restored
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Moves the playback marker to one record by removing the previous currentMarker and adding a
     * new one with an icon for the record's status.
     */
    public void showPlaybackPoint(LocationRecord record) {
        pathLayer.removeItem(currentMarker);
        // Writes motoSpeed 2 and the vehicle's registration number onto the record, so the entry
        // kept in history changes too.
        record.setMotoSpeed(2);
        record.setRegNo(vehicle.getRegNo());
        currentMarker = new MarkerOverlay();
        currentMarker.setPosition(new GeoPoint(record.getLat(), record.getLng()));
        //Set marker
        switch (record.getStatus()) {
            case 0:
                currentMarker.setIcon(lostGprsIcon);
                break;
            case 1:
                currentMarker.setIcon(runningIcon);
                break;
            case 2:
                currentMarker.setIcon(stopIcon);
                break;
            case 3:
                currentMarker.setIcon(parkIcon);
                break;
            case 4:
                currentMarker.setIcon(lostGpsIcon);
                break;
            case 5:
                currentMarker.setIcon(hibernateIcon);
                break;
            case 6:
                currentMarker.setIcon(lostGprsIcon);
                break;
            default:
                break;
        }

        currentMarker.setOffsetY(3);
        pathLayer.addItem(currentMarker);
        mapView.refresh();
    }

    /**
     * One playback tick that reposts itself every playIntervalMs while isStarted is true and
     * history is non-empty; when paused it keeps reposting without advancing, so resuming
     * continues from the same index.
     */
    Runnable playbackTask = new Runnable() {

        @Override
        public void run() {
            if (isStarted && history != null && history.size() != 0) {
                // Once the index passes the last record playback stops; the postDelayed below
                // still runs once, and that run finds isStarted false and ends the loop without
                // reposting.
                if (playIndex < 0 || playIndex >= history.size()) {
                    statusText.setText(getResources().getString(R.string.START_HISTORY));
                    stopPlayback();

                } else {
                    if(isPlaying){
                        showPlaybackPoint((LocationRecord) history.get(playIndex));
                        playIndex++;
                    }

                }

                handler.postDelayed(this, playIntervalMs);
            }
        }
    };

    /**
     * Restarts from the first record; the first tick runs 200 ms later, after all pending handler
     * messages are removed so two loops never run at once.
     */
    public void startPlayback() {
        statusText.setText(getResources().getString(R.string.STOP_HISTORY));
        playIndex = 0;
        handler.removeCallbacksAndMessages(null);
        handler.postAtTime(playbackTask, SystemClock.uptimeMillis() + 200);
        isPlaying = true;

    }

    /**
     * Resets playback to idle and shows the load button; it also sets hasData to true, so any
     * guard on hasData relies on loadHistoryData clearing it before a new request.
     */
    public void stopPlayback() {

        handler.removeCallbacksAndMessages(null);
        playIndex = 0;
        isPlaying = false;
        hasData = true;
        isStarted = false;
        statusText.setText(getResources().getString(R.string.START_HISTORY));
        loadButton.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * The first press with data starts playback from record 0; later presses toggle between pause
     * and resume until playback ends or stopPlayback runs.
     */
    public void onClickStartStopShowHistory(View v) {
        clearMapInfo();
        if (hasData) {
            drawerLayout.closeDrawers();
            if (!isStarted) {
                isStarted = true;
                isPlaying = true;
                // The route layer is added to the map again each time playback starts or resumes.
                mapView.addOverlay(nativeRoute.getLayer());
                startPlayback();

            } else {
                if (isPlaying) {
                    isPlaying = false;
                    statusText.setText(getResources().getString(R.string.START_HISTORY));
                } else {
                    isPlaying = true;
                    statusText.setText(getResources().getString(R.string.STOP_HISTORY));
                    mapView.addOverlay(nativeRoute.getLayer());
                }

            }
        }

    }

    public void hideStartStop() {
        startStopLayout.setVisibility(LinearLayout.INVISIBLE);
    }

    public void showStartStop() {
        startStopLayout.setVisibility(LinearLayout.VISIBLE);
    }

    public void onClickLoadData(View v) {
        // Any running playback is stopped before the new request, so playbackTask never reads a
        // list that is being replaced.
        stopPlayback();
        loadHistoryData();

    }

    public void onClickHeaderDrawer(View v) {
        drawerLayout.closeDrawers();
    }

    /**
     * load history
     */
    public void loadHistoryData() {
        showProgress(Encoder.getString(R.string.TEXT_LOADING));
        final SharedPrefsHelper sessionManager = SharedPrefsHelper
                .getInstance(this);
        // check user id & token
        if (sessionManager.getUserId() == -1
                || StringUtils.isEmpty(sessionManager.getRequestToken())) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SharedPrefsHelper.getInstance(JouneyHistoryActivity.this).setLoggedIn(false);
                    Intent intent = new Intent(JouneyHistoryActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(JouneyHistoryActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } else {
            String startTimeS = "";
            String endTimeS = "";
            long startTime = -1;
            long endTime = -1;
            // The picker strings are joined as date, space, time and parsed with this pattern; if
            // either parse fails its value stays at the sentinel -1.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            startTimeS = fromDatePicker.getDate() + " " + fromTimePicker.getTime();
            endTimeS = toDatePicker.getDate() + " " + toTimePicker.getTime();
            try {
                startTime = df.parse(startTimeS).getTime();
                endTime = df.parse(endTimeS).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (startTime == -1 || endTime == -1) {
                hideProgress();
                DialogHelper.showSimpleAlert(JouneyHistoryActivity.this, "",
                        getResources().getString(R.string.ALERT_INVALID_TIME_REGION), "", null);

            } else {

                // the range may span at most 72 hours
                if (startTime + 72 * 3600 * 1000 < endTime) {
                    hideProgress();
                    DialogHelper.showSimpleAlert(JouneyHistoryActivity.this, "", getResources().getString(R.string.ALERT_INVALID_TIME_REGION), "", null);
                } else {
                    // Start and end are compared only after the span check, so an end before the
                    // start gets the start/end alert.
                    if (startTime >= endTime) {
                        hideProgress();
                        DialogHelper.showSimpleAlert(JouneyHistoryActivity.this, "", getResources().getString(R.string.ALERT_INVALID_TIME_START_END), "", null);
                    } else {
                        // Clearing hasData makes the start/stop button do nothing until this
                        // request succeeds.
                        hasData = false;
                        playIndex = 0;
                        HttpRequests.sendRequest(this,
                                sessionManager.getUserId(),
                                sessionManager.getRequestToken(), vehicle.getId(), startTime, endTime, new TitleCallback() {

                                    @Override
                                    public void onMessage(String msg) {
                                        try {
                                            JSONObject json = new JSONObject(msg);
                                            final int code = JsonUtils.getInt(json, "resultCode");
                                            switch (code) {
                                                // Result code -2 wipes all stored preferences and
                                                // returns to login; any code other than -2 or 1 only
                                                // hides the progress.
                                                case -2:
                                                    SharedPrefsHelper.getInstance(JouneyHistoryActivity.this).removeAll();
                                                    Intent intent = new Intent(JouneyHistoryActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    Toast.makeText(JouneyHistoryActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + msg, Toast.LENGTH_SHORT).show();
                                                    finish();
                                                    break;
                                                case 1:
                                                    String data = JsonUtils.getString(json, "data");
                                                    history = JsonUtils.parseRecords(data);
                                                    if (history == null || history.size() <= 0) {
                                                        JouneyHistoryActivity.this.hideStartStop();
                                                        JouneyHistoryActivity.this.showError(getResources().getString(R.string.NO_DATA));

                                                    } else {
                                                        // On a non-empty result the list, start/stop
                                                        // control, route and distance are all refreshed, and
                                                        // hasData is set only after them.
                                                        JouneyHistoryActivity.this.adapter.setItems(history);
                                                        JouneyHistoryActivity.this.showStartStop();
                                                        JouneyHistoryActivity.this.drawRoute();
                                                        double distance = JouneyHistoryActivity.this.calculateDistance(history);
                                                        JouneyHistoryActivity.this.showTotalDistance(distance);
                                                        hasData = true;
                                                        historyList.setVisibility(LinearLayout.VISIBLE);
                                                        errorLayout.setVisibility(LinearLayout.GONE);
                                                    }
                                                    break;
                                            }

                                            JouneyHistoryActivity.this.hideProgress();
                                        } catch (JSONException j) {
                                            j.printStackTrace();
                                            JouneyHistoryActivity.this.hideProgress();
                                            JouneyHistoryActivity.this.hideStartStop();
                                            JouneyHistoryActivity.this.showError(getResources().getString(R.string.NO_DATA));

                                        }
                                    }

                                    @Override
                                    public void onCode(int code) {
                                        //Hide progress
                                        JouneyHistoryActivity.this.hideProgress();
                                        //Hide start stop
                                        JouneyHistoryActivity.this.hideStartStop();
                                        // For any failure code the same no-network message is
                                        // shown; the code value is not used.
                                        String msg = getResources().getString(R.string.text_no_network);
                                        JouneyHistoryActivity.this.showError(msg);
                                    }
                                });
                    }

                }

            }
        }
    }

    /**
     * Above 1 the value is shown in km with up to two decimals, so 12.3456 becomes "12.35 km";
     * otherwise it is shown in whole metres, truncated, so 0.4567 becomes "456 m" and exactly 1
     * becomes "1000 m".
     */
    public void showTotalDistance(double distance) {
        if (distance > 1) {
            DecimalFormat df = new DecimalFormat("#.##");
            String newDistance = df.format(distance);
            totalDistanceView.setText(newDistance + " km");
        } else {
            int newDistance = (int) (distance * 1000);
            totalDistanceView.setText(newDistance + " m");
        }

    }

    /**
     * Sums the lengths between each pair of consecutive records and divides by 1000, which
     * showTotalDistance labels as km; null, empty or single-record lists give 0.
     */
    public double calculateDistance(ArrayList history) {
        double distance;
        if (history == null || history.isEmpty() || history.size() == 1) {
            return 0;
        }
        distance = 0;
        int size = history.size();
        for (int i = 1; i < size; i++) {
            distance += GeoMath.distanceBetween(new GeoPoint(((LocationRecord) (history
                    .get(i - 1))).getLat(), ((LocationRecord) (history
                    .get(i - 1))).getLng()), new GeoPoint(
                    ((LocationRecord) (history.get(i))).getLat(),
                    ((LocationRecord) (history.get(i))).getLng()));
        }

        return distance / 1000;
    }

    /**
     * Haversine distance between two records; the result is in whatever unit
     * Constants.EARTH_RADIUS uses.
     */
    public double distanceBetween(LocationRecord l1, LocationRecord l2) {
        double dlat1 = l1.getLat(), dlat2 = l2.getLat(), dlong1 = l1
                .getLng(), dlong2 = l2.getLng();
        double dLat = Math.toRadians(dlat2 - dlat1);
        double dLon = Math.toRadians(dlong2 - dlong1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(dlat1))
                * Math.cos(Math.toRadians(dlat2)) * Math.sin(dLon / 2)
                * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        return (Constants.EARTH_RADIUS * c);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {

            default:
                break;
        }

    }

    @Override
    public void handleBack() {
        this.finish();
    }

    public void showError(String message) {
        // Errors replace the history list in the drawer rather than appearing in a dialog.
        historyList.setVisibility(LinearLayout.GONE);
        errorLayout.setVisibility(LinearLayout.VISIBLE);
        errorText.setText(message + "");
    }

    public void showReloadDialog() {
        String alert = getResources().getString(R.string.text_no_data_confirm_reload);
        DialogHelper.showErrorDialog(JouneyHistoryActivity.this,
                alert, new ToggleCallback() {

                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onShow() {
                        // Confirming the dialog runs the whole load again, including the session
                        // and range checks.
                        loadHistoryData();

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

    /**
     * Wraps the address lookup so every answer hides the progress and is dropped when mapView has
     * been nulled by onDestroy, keeping late answers from touching a destroyed map.
     */
    public void lookupLocation(final GeoPoint location,
                               final LocationCallback callback) {

        MapHelper.getInstance().findFirstResult(location, new LocationCallback() {

            @Override
            public void onLocation(GeoObjItem result) {
                hideProgress();
                if (mapView == null) {
                    return;
                }
                callback.onLocation(result);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        // Overlays are added in this order: vehicle and route markers, info bubbles, then loading
        // bubbles.
        pathLayer = new MarkerTapOverlay();
        mapView.addOverlay(pathLayer);
        pathLayer.setTapListener(new TapListener() {

            @Override
            public boolean onTap(Point pos, GeoPoint geoPoint,
                                 MapOverlay item) {
                // Both tap listeners return true for every tap and do nothing else.
                return true;
            }
        });
        infoLayer = new TapOverlay();
        mapView.addOverlay(infoLayer);
        infoLayer.setTapListener(new TapListener() {

            @Override
            public boolean onTap(Point pos, GeoPoint geoPoint,
                                 MapOverlay item) {
                return true;
            }
        });

        historyLayer = new BaseOverlay();
        mapView.addOverlay(historyLayer);
    }

    ArrayList<GeoPoint> points;

    /**
     * Builds the route line from every record's coordinates, then adds start and end markers at
     * the first and last records; for a single record the two markers coincide.
     */
    public void drawRoute() {
        if (history == null || history.size() == 0) {
            return;
        }

        // The point list is created once and cleared for reuse on each call, so it always holds
        // only the latest load.
        if (points == null) {
            points = new ArrayList();
        }
        points.clear();
        LocationRecord dto;
        for (Object obj : history) {
            dto = (LocationRecord) obj;
            points.add(new GeoPoint(dto.getLat(), dto.getLng()));
        }
        RequestConfig urlRequestConfig = new RequestConfig();
        urlRequestConfig.setItems(points);
        urlRequestConfig.setScale(10);
        mapView.refresh();
        // All existing layer items are hidden before the new route line is added.
        mapView.hideAllLayerItems();
        nativeRoute = mapView.addPolyline(urlRequestConfig);
        mapView.addOverlay(nativeRoute.getLayer());

        startMarker = new MarkerOverlay();
        startMarker.setPosition(new GeoPoint(
                ((LocationRecord) (history.get(0))).getLat(),
                ((LocationRecord) (history.get(0))).getLng()
        ));
        startMarker.setIcon(startIcon);
        pathLayer.addItem(startMarker);

        endMarker = new MarkerOverlay();
        endMarker.setPosition(new GeoPoint(
                ((LocationRecord) (history.get(history.size() - 1))).getLat(),
                ((LocationRecord) (history.get(history.size() - 1))).getLng()
        ));
        endMarker.setIcon(endIcon);
        pathLayer.addItem(endMarker);
    }

    /**
     * Removes the info bubble only; markers and the route stay.
     */
    public void clearMapInfo() {
        Logger.log("Clear info","OK");
        infoLayer.clearItems();
        mapView.refresh();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.destroyDrawingCache();
            // Nulling mapView makes pending lookupLocation answers return early.
            mapView = null;
        }
        // Removing all handler messages ends playback so no tick runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
