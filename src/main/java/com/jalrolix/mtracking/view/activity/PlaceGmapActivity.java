/*
 * Shows a tracked vehicle on a Google map and searches for places of a chosen category within a
 * radius around the vehicle or around a tapped point. onCreate reads the TransportModel from the
 * intent, then initMap centers on the vehicle and registers a marker-click handler and a map-tap
 * handler. A tap opens FindPlaceDialog, whose DistanceCallback calls searchNearbyPlaces; that
 * draws the radius, sends an HTTP request and turns in-radius JSON results into markers kept in
 * foundMarkers. A header popup menu changes the category through selectPlace, which repeats the
 * last search with the remembered center and radius. Clicking a marker reverse-geocodes it on a
 * background AsyncTask and then moves the camera to it.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mtracking.callback.DistanceCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.TitleConfig;
import com.jalrolix.mtracking.model.BaseTransportInfo;
import com.jalrolix.mtracking.model.LocationItem;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.captcha.FindPlaceDialog;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state lives in package-private fields shared by the map listeners, the HTTP callback,
 * the geocoding task and the menu adapter, all of which run their callbacks on the main thread.
 */
@SuppressLint("SimpleDateFormat")
public class PlaceGmapActivity extends BABaseActivity {

    /**
     * Becomes true on the first successful HTTP response (onMessage), not on error codes;
     * selectPlace only repeats a search once this is set.
     */
    boolean hasSearched;
    TransportModel transportModel;
    GoogleMap googleMap;
    /**
     * The current place category. Its getAddress() is the request query, getLevel() is the icon
     * resource for result markers and getName() titles the menu and dialog. It must be set by
     * setupPlaceMenu before any search runs.
     */
    LocationItem selectedPlace;
    TextView headerText, titleMenuText;
    View headerView;
    boolean isMapReady, isInitialized, isInfoShown;
    SharedPrefsHelper appSession;
    LayoutInflater inflater;
    LatLng selectedLocation, vehicleLocation;
    /**
     * currentMarker is replaced by showSelectedMarker; lastClickedMarker is written by the click
     * handler on every marker click.
     */
    Marker currentMarker, vehicleMarker, lastClickedMarker;
    /**
     * Holds one PlaceMarkerHolder per in-radius result across all searches, and the click handler
     * scans it to match a clicked marker to its position.
     */
    ArrayList foundMarkers = new ArrayList();

    /**
     * The center and radius of the last search, stored before the request so that selectPlace can
     * repeat it; searchRadius is in kilometres.
     */
    LatLng searchCenter;
    private double searchRadius;
    Address selectedAddress;
    com.google.android.gms.maps.model.e radiusCircle;
    PopupWindow menuPopup;
    SharedPrefsHelper sessionManager;
    ListView menuListView;
    private int markerIcon;
    private int fuel_markerIcon;
    private int atm_markerIcon;
    private int bank_markerIcon;
    private int runningMarkerIcon;
    /**
     * isGeocoding is true while a reverse-geocode task is in flight; isUpdatingPlace guards
     * selectPlace against re-entry.
     */
    boolean isGeocoding, isUpdatingPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuel_gmap);
        appSession = SharedPrefsHelper.getInstance(this);
        isMapReady = true;
        isInitialized = true;
        sessionManager = SharedPrefsHelper.getInstance(this);
        // The intent must carry the model under the "mapactivity" key; without it the activity
        // finishes before any map or menu setup, so no other method sees a null transportModel.
        transportModel = getIntent().getParcelableExtra("mapactivity");
        if (transportModel == null) {
            Toast.makeText(this, "Có lỗi xảy ra!", Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        TitleConfig.loadTitles(this, 1);
        inflater = getLayoutInflater();
        markerIcon = getMarkerIcon(transportModel);
        fuel_markerIcon = R.drawable.marker_fuel;
        atm_markerIcon = R.drawable.marker_atm;
        bank_markerIcon = R.drawable.marker_bank;
        runningMarkerIcon = R.drawable.running_color_icon;

        headerText = (TextView) findViewById(R.id.textviewHeader);
        headerText.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
        headerText.setText(getResources().getString(R.string.text_find_place));

        titleMenuText = (TextView) findViewById(R.id.tittle_menu);
        titleMenuText.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
        // initMap runs before setupPlaceMenu, but its listeners only read selectedPlace later, by
        // which point the menu has set it to the first category.
        initMap();
        setupPlaceMenu(menuClickListener);

        // Clears a shared static flag in AppState each time this screen is created.
        AppState.commandPending = false;
    }

    public void onClickHeader(View view) {
        finish();
    }

    /**
     * Does nothing without a center, and only shows a toast when offline, so searchCenter and
     * searchRadius keep their previous values in that case.
     */
    public void searchNearbyPlaces(final double radiusKm, final LatLng loc) {
        if (loc == null)
            return;
        if (!NetworkUtils.getInstance(this).isConnected()) {
            Toast.makeText(this,
                    getResources().getString(R.string.text_connect_server_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Saved first so that a later category change through selectPlace can repeat exactly
            // this search.
            this.searchRadius = radiusKm;
            this.searchCenter = loc;
            googleMap.f();
            // Device type 1500 gets no vehicle marker
            if (transportModel.getDeviceTypeIdOriginal() != 1500)
                this.vehicleMarker = addMarkerForLocation(transportModel,
                        this.markerIcon);
            // The circle options get the radius converted to metres, e.g. 1.5 km becomes 1500.0,
            // and the returned object is what zoomForCircle reads to pick the camera level.
            this.radiusCircle = googleMap
                    .a(new CircleOptions().a(new LatLng(loc.b, loc.c))
                            .a(radiusKm * 1000).a(Color.RED).a(2.0f)
                            .b(Color.argb(80, 100, 0, 255)));
            googleMap.a(CameraUpdateFactory.a(loc, this
                    .zoomForCircle(this.radiusCircle)));
            addRunningMarker(loc);
            showProgress(getResources().getString(
                    R.string.text_searching_place));
            // The radius goes to the request as whole metres, truncated by the int cast, e.g. 0.75
            // km becomes 750.
            HttpRequests.sendRequest(this, selectedPlace.getAddress(), (int) (radiusKm * 1000), loc.b, loc.c, new TitleCallback() {

                @Override
                public void onCode(int code) {
                    Log.e("error", code + "");
                    hideProgress();
                }

                @Override
                public void onMessage(String msg) {
                    // hasSearched is set even when the body later fails to parse, so selectPlace
                    // will still repeat searches after any reply that reached onMessage.
                    if (!hasSearched) {
                        hasSearched = true;
                    }
                    try {
                        JSONObject json = new JSONObject(msg);
                        String status = JsonUtils.getString(json, "status");
                        // Any status other than "OK" adds no markers but still reaches
                        // hideProgress below.
                        if (status.equals("OK")) {
                            String results = JsonUtils.getString(json, "results");
                            if (results != null && results.length() != 0) {
                                ArrayList<LatLng> locList = JsonUtils
                                        .parseLatLngs(results);
                                if (locList != null) {
                                    for (LatLng iLoc : locList) {
                                        Log.e("LatLng", iLoc.b + ", " + iLoc.c);
                                        // Keep only results inside the search radius
                                        if (Constants.distanceKm(loc.b, loc.c, iLoc.b, iLoc.c) * 1000 <= radiusKm * 1000) {
                                            // Each result marker uses the category's getLevel()
                                            // value as its drawable resource.
                                            Marker marker = addMarker(
                                                    iLoc, selectedPlace.getLevel());
                                            foundMarkers
                                                    .add(new PlaceMarkerHolder(
                                                            PlaceGmapActivity.this,
                                                            marker, iLoc));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // Runs after both the parsed and the JSONException paths, so the progress
                    // indicator is hidden whenever a message arrives.
                    hideProgress();
                }
            });

        }
    }

    // Zoom level at which the circle fits the screen
    public int zoomForCircle(com.google.android.gms.maps.model.e zone) {
        if (zone != null) {
            // Zoom is 16 minus log2(d() / 500), truncated toward zero, e.g. d() = 2000 gives 16 -
            // 2 = 14 and d() = 3000 gives 13.4, so 13. Without a zone it falls back to 14.
            double dis = (double) zone.d();
            return (int) (16 - Math.log(dis / 500) / Math.log(2));
        } else
            return 14;
    }

    /**
     * Same formula on a raw radius, e.g. 1000 gives 15 and 250 gives 17; a radius of 0 makes log
     * return negative infinity, so the cast yields Integer.MAX_VALUE.
     */
    public int zoomForRadius(double radius) {
        return (int) (16 - Math.log(radius / 500) / Math.log(2));
    }

    /**
     * Records loc as selectedLocation before moving the camera, so later clicks and geocode
     * results read the last location moved to.
     */
    public void moveToMarker(Marker marker,
                             LatLng loc) {
        if (loc == null)
            return;
        selectedLocation = loc;
        googleMap
                .a(CameraUpdateFactory.a(new LatLng(loc.b, loc.c)));
        Logger.debug("isInfoWindowShown", marker.i() + "");
        marker.g();
    }

    public Marker addMarkerForLocation(
            BaseTransportInfo ti, int markerIcon) {
        return addMarker(new LatLng(ti.getLat(), ti.getLng()), markerIcon);
    }

    /**
     * Reverse-geocodes on an AsyncTask; pre- and post-execution run on the main thread, while only
     * the Geocoder lookup runs in the background.
     */
    public void reverseGeocodeMarker(
            final Marker marker, final LatLng location) {
        Geocoder coder = new Geocoder(this, Locale.getDefault());
        AsyncTask<Geocoder, Integer, Address> mTask = new AsyncTask<Geocoder, Integer, Address>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isGeocoding = true;
                // Clears the previous address so that nothing stale is read while the lookup runs.
                selectedAddress = null;
            }

            @Override
            protected Address doInBackground(Geocoder... params) {
                return geocodeLocation(params);
            }

            @Override
            protected void onPostExecute(Address result) {
                onGeocodeResult(result);
            }

            protected Address geocodeLocation(Geocoder... params) {
                Address address = null;
                try {
                    // Asks for at most one address and keeps the first. Any exception is printed
                    // and yields null, which onGeocodeResult stores as the address.
                    List<Address> addresses = params[0].getFromLocation(
                            location.b, location.c, 1);
                    if (addresses.size() > 0) {
                        address = addresses.get(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return address;
            }

            protected void onGeocodeResult(Address address) {
                super.onPostExecute(address);
                selectedAddress = address;
                isGeocoding = false;
                // Reads the selectedLocation field at completion rather than the location
                // parameter, so a click made while the lookup ran decides where the camera goes.
                moveToMarker(marker, selectedLocation);
            };
        };
        mTask.execute(coder);
    }

    /**
     * Calls a() on the previous marker before replacing the reference, so the field only ever
     * tracks the newest selected-point marker.
     */
    public void showSelectedMarker(final LatLng loc) {
        if (currentMarker != null) {
            currentMarker.a();
        }
        currentMarker = addMarker(loc, markerIcon);
    }

    /**
     * The returned marker is not kept, so later code cannot reach it through a field.
     */
    public void addRunningMarker(final LatLng loc) {
        addMarker(loc, runningMarkerIcon);
    }

    /**
     * Shared by every marker this screen creates; the icon argument is a drawable resource id and
     * the new map marker is returned to the caller.
     */
    public Marker addMarker(final LatLng loc,
                            int markerIcon) {
        MarkerOptions mo = new MarkerOptions();
        mo.a(loc);
        mo.a(BitmapDescriptorFactory.a(markerIcon));
        mo.b(0.8f);
        return googleMap.a(mo);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void onMapEvent(LocationRecord record) {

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

    /**
     * Must run after transportModel is set, since it reads the vehicle's coordinates.
     */
    private void initMap() {
        googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                R.id.map)).c();
        googleMap.a(new FuelInfoWindowAdapter(this));
        googleMap
                .a(new com.google.android.gms.maps.k() {

                    @Override
                    public boolean a(
                            Marker marker) {
                        lastClickedMarker = marker;
                        // A click on the selected-point marker geocodes and moves to the vehicle
                        // location. Any other click is matched against foundMarkers, and only the
                        // first match is handled.
                        if (isSameMarker(marker, currentMarker)) {
                            selectedLocation = vehicleLocation;
                            reverseGeocodeMarker(marker, selectedLocation);
                            moveToMarker(marker, selectedLocation);
                        } else {
                            if (foundMarkers != null) {
                                for (Iterator it = foundMarkers.iterator(); it.hasNext();) {
                                    PlaceMarkerHolder pmh = (PlaceMarkerHolder) it.next();
                                    if (isSameMarker(marker, pmh.getMarker())) {
                                        selectedLocation = pmh.getPosition();
                                        reverseGeocodeMarker(pmh.getMarker(), selectedLocation);
                                        moveToMarker(pmh.getMarker(), selectedLocation);
                                        break;
                                    }
                                }
                            }
                        }
                        // Returns false for every marker, including ones that match neither
                        // branch.
                        return false;
                    }
                });
        vehicleLocation = new LatLng(transportModel.getLat(),
                transportModel.getLng());
        // The initial camera level is 14, the same value zoomForCircle uses when it has no zone.
        googleMap.a(CameraUpdateFactory
                .a(vehicleLocation, 14));

        if (transportModel.getDeviceTypeIdOriginal() != 1500)
            this.vehicleMarker = addMarker(vehicleLocation, this.markerIcon);

        googleMap.a(new com.google.android.gms.maps.j() {

            @Override
            public void a(final LatLng loc) {
                // Each map tap opens a new dialog; the tapped point is captured so that mode 2 can
                // search around it.
                FindPlaceDialog dialog = FindPlaceDialog.newInstance(
                        getLayoutInflater(), PlaceGmapActivity.this,
                        selectedPlace.getName(), transportModel.getDeviceTypeIdOriginal(),
                        new DistanceCallback() {

                            @Override
                            public void onDistance(double distance, int mode) {
                                // 1: around the vehicle, 2: around the tapped point
                                switch (mode) {
                                    case 1:
                                        // Mode 1 reads the vehicle coordinates from transportModel
                                        // again rather than using vehicleLocation, so both come
                                        // from the same model fields.
                                        searchNearbyPlaces(distance, new LatLng(transportModel.getLat(), transportModel.getLng()));
                                        break;
                                    case 2:
                                        searchNearbyPlaces(distance, loc);
                                        break;

                                }
                            }

                        });
                dialog.show(getSupportFragmentManager(), null);

            }
        });
    }

    /**
     * Compares with Marker.equals, so the first argument must be non-null.
     */
    public boolean isSameMarker(Marker marker1,
                                Marker marker2) {
        return marker1.equals(marker2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * placeList must be assigned before createMenuPopup, because the popup's adapter and its item
     * listener both read that field. An empty category list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void setupPlaceMenu(final View.OnClickListener menuClickListener) {
        ArrayList<LocationItem> items = MenuDataProvider.getPlaceCategories();
        placeList = items;
        List placeNames = new ArrayList();
        for (Iterator it = placeList.iterator(); it.hasNext();) {
            placeNames.add(((LocationItem) it.next()).getName());
        }
        this.menuPopup = createMenuPopup();
        selectedPlace = (LocationItem) placeList.get(0);
        titleMenuText.setText(selectedPlace.getName());
        LinearLayout action_more_button = (LinearLayout) findViewById(R.id.buttonHeaderRight);
        action_more_button.setOnClickListener(menuClickListener);
    }


    /**
     * The popup is focusable so that it can take input focus, and it is half the screen width as
     * recorded in DeviceInfo.
     */
    public PopupWindow createMenuPopup() {
        PopupWindow popup = new PopupWindow(this);
        ListView listView = new ListView(this);
        listView.setAdapter(createPlaceAdapter(placeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View container,
                                    int position, long id) {
                Animation animation = AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_in);
                animation.setDuration(10);
                container.startAnimation(animation);
                // The popup is dismissed before selectPlace so that a repeated search starts with
                // the menu closed.
                menuPopup.dismiss();
                selectPlace((LocationItem) placeList.get(position));
            }
        });
        popup.setFocusable(true);
        popup.setWidth(DeviceInfo.screenWidth / 2);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(listView);
        return popup;
    }

    public View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            menuPopup.showAsDropDown(view);
        }
    };
    ArrayList placeList;

    /**
     * The title always shows the tapped category. The search state changes only when the code
     * differs, and a new search runs only if a center exists and a response has already been
     * received.
     */
    public void selectPlace(LocationItem place) {
        if (place != null && !isUpdatingPlace) {
            isUpdatingPlace = true;
            titleMenuText.setText(place.getName());
            isUpdatingPlace = false;
            if (selectedPlace.getCode() != place.getCode()) {
                selectedPlace = place;
                if (searchCenter != null) {
                    // The selected-point marker is redrawn at the remembered center even when no
                    // search is repeated.
                    showSelectedMarker(searchCenter);
                    if (hasSearched)
                        searchNearbyPlaces(searchRadius, searchCenter);
                }
            }
        }
    }

    /**
     * The adapter is backed by the placeList field; getItem returns the LocationItem, or null for
     * an out-of-range position.
     */
    public ArrayAdapter createPlaceAdapter(ArrayList placeList2) {
        return new ArrayAdapter(this, android.R.layout.simple_list_item_1,
                placeList) {
            @Override
            public Object getItem(int position) {
                return getPlaceAt(position);
            }

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                LinearLayout itemLayout;
                PlaceLabelHolder labelHolder;
                // Rows are recycled: a new row stores its PlaceLabelHolder as the view tag, and a
                // reused row gets the holder back from that tag instead of searching the layout
                // again.
                if (convertView == null) {
                    itemLayout = (LinearLayout) inflater.inflate(
                            R.layout.item_list_menu, null);
                    labelHolder = new PlaceLabelHolder(PlaceGmapActivity.this);
                    labelHolder.label = (TextView) itemLayout
                            .findViewById(R.id.textMenuTittle);
                    itemLayout.setTag(labelHolder);
                    convertView = itemLayout;
                } else {
                    labelHolder = (PlaceLabelHolder) convertView.getTag();
                }

                LocationItem p = getPlaceAt(position);
                labelHolder.label.setText(p.getName());
                return convertView;
            }

            public LocationItem getPlaceAt(int position) {
                if (placeList == null)
                    return null;
                else if (position < placeList.size()) {
                    return (LocationItem) placeList.get(position);
                } else {
                    return null;
                }
            }
        };
    }


    @Override
    protected void onDestroy() {
        // Drops the map reference before the base class tears down the activity.
        if (googleMap != null) {
            googleMap = null;
        }
        super.onDestroy();
    }
}
