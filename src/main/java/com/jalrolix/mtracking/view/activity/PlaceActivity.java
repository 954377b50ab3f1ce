/*
 * Shows a map screen that searches for nearby places of a chosen category around the vehicle or
 * around a long-pressed point, and draws the results. onCreate reads the vehicle from the intent,
 * decodes marker bitmaps, and builds the map layers. It then draws the vehicle marker and builds
 * the category popup. A long press opens FindPlaceDialog, whose SearchDistanceCallback calls
 * searchPlaces; the MapHelper result arrives in SearchResultCallback, which draws result markers,
 * a radius circle and the center marker. The nested static listeners all reach back into the
 * activity's shared fields (markerLayer, selectedCategory, searchCenter, searchRadius,
 * searchDone), so initMap and bindHeaderClick must run before any search.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.AdapterView;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.Overlay;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.overlay2.CircleOptions2;
import com.jalrolix.maps.overlay2.CircleOverlay;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.geocoding.PoiCategory;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.maps.MapEventListener;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.map.BaseOverlay;
import com.jalrolix.mtracking.map.LoadingBubbleOverlay;
import com.jalrolix.mtracking.map.MarkerOverlay;
import com.jalrolix.mtracking.map.MarkerTapOverlay;
import com.jalrolix.mtracking.map.MultiLineBubbleOverlay;
import com.jalrolix.mtracking.map.TapOverlay;
import com.jalrolix.mtracking.model.LocationItem;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.gateway.MapHelper;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.TitleConfig;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.view.captcha.FindPlaceDialog;
import com.jalrolix.mtracking.callback.ArrayListCallback;
import com.jalrolix.mtracking.callback.DistanceCallback;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The nested listeners are static classes that each hold an explicit reference back to this
 * activity to read and change its map layers and search state.
 */
@SuppressLint("SimpleDateFormat")
public class PlaceActivity extends BABaseActivity {

    MapView mapView;
    View layoutRoot;
    TextView headerText;
    TransportModel transport;
    LayoutInflater inflater;
    // PopupWindow
    PopupWindow categoryPopup;
    ListView listView;
    //markers
    TapOverlay vehicleLayer;
    MarkerOverlay currentMarker;
    MarkerOverlay selectedMarker;
    MarkerTapOverlay markerLayer;
    BaseOverlay trackLayer;
    LoadingBubbleOverlay drawLayer;
    Overlay mapOverlay;
    MultiLineBubbleOverlay fuelLayer;
    SharedPrefsHelper settings;
    boolean ready;
    Marker pathLayer;
    boolean flag;
    MarkerOptions2 infoLayer;
    /**
     * Picked once in onCreate from the transport status and used for every vehicle or device
     * marker drawn here.
     */
    private Bitmap statusIcon;
    private Bitmap fuelIcon;
    private Bitmap atmIcon;
    private Bitmap bankIcon;
    private Bitmap runningIcon;
    boolean firstRun;
    SharedPrefsHelper locationProvider;
    PoiCategory category;
    TextView menuTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    // Thông tin menu
    ArrayList categories;
    LocationItem selectedCategory;
    /**
     * Set only around the title text change in selectCategory, so a nested call during that change
     * returns at once.
     */
    boolean updatingTitle;
    /**
     * Result marker bitmaps keyed by category code, filled in onCreate as 0 fuel, 1 ATM and 2
     * bank; a code with no entry gives null from SparseArray.get.
     */
    SparseArray iconMap = new SparseArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuel);
        settings = SharedPrefsHelper.getInstance(this);
        firstRun = true;
        ready = true;
        locationProvider = SharedPrefsHelper.getInstance(this);
        // Without the "mapactivity" extra the screen shows an error and finishes before any view
        // or map setup, so later methods assume transport is non-null.
        transport = (TransportModel) getIntent().getParcelableExtra("mapactivity");
        if (transport == null) {
            Toast.makeText(this, getResources().getString(R.string.ERROR), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        TitleConfig.loadTitles(this, 1);
        inflater = getLayoutInflater();
        // khởi tạo icon
        switch (transport.getStatus()) {
            case 0:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                        .getInstance().getContext().getResources(),
                        R.drawable.marker_lost_gprs);
                break;
            case 1:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_running);
                break;
            case 2:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_stop);
                break;
            case 3:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_park);
                break;
            case 4:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_lost_gps);
                break;
            case 5:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_hibernate);
                break;
            case 6:
                statusIcon = BitmapFactory.decodeResource(GlobalInfo
                                .getInstance().getContext().getResources(),
                        R.drawable.marker_lost_gprs);
                break;
        }
        fuelIcon = BitmapFactory.decodeResource(GlobalInfo
                        .getInstance().getContext().getResources(),
                R.drawable.marker_fuel);
        atmIcon = BitmapFactory.decodeResource(GlobalInfo
                        .getInstance().getContext().getResources(),
                R.drawable.marker_atm);
        bankIcon = BitmapFactory.decodeResource(GlobalInfo
                        .getInstance().getContext().getResources(),
                R.drawable.marker_bank);
        runningIcon = BitmapFactory.decodeResource(GlobalInfo
                        .getInstance().getContext().getResources(),
                R.drawable.running_color_icon);
        // These keys must match the codes returned by LocationItem.getCode, since
        // SearchResultCallback looks icons up by that code.
        iconMap.append(0, fuelIcon);
        iconMap.append(1, atmIcon);
        iconMap.append(2, bankIcon);

        // Hiển thị tiêu đề
        headerText = (TextView) findViewById(R.id.textviewHeader);
        headerText.setTypeface(FontUtils.getTypeface(PlaceActivity.this, "Roboto-Regular.ttf"));
        headerText.setText(getResources().getString(R.string.text_find_place));

        // Hiển thị menu
        menuTitle = (TextView) findViewById(R.id.tittle_menu);
        menuTitle.setTypeface(FontUtils.getTypeface(PlaceActivity.this, "Roboto-Regular.ttf"));

        // khởi tạo map
        initMap();

        showVehicleMarker();
        // di chuyển bản đồ tới vị trí
        GeoPoint center = new GeoPoint(transport.getLat(), transport.getLng());
        // A coordinate of exactly 0 counts as missing and the last stored location from
        // preferences is used instead; the map is centered only when both coordinates are then
        // non-zero, otherwise it keeps its default view.
        if (center.getLatitude() == 0 || center.getLongitude() == 0) {
            center.setLatitude(locationProvider.getLastLongitude());
            center.setLongitude(locationProvider.getLastLatitude());
        }
        if (center.getLatitude() != 0 && center.getLongitude() != 0) {
            mapView.setCenter(center);
        }

        // khởi tạo loại tìm kiếm ban đầu: cây xăng
        category = PoiCategory.GAS_STATION;

        // Sets selectedCategory to the first category, which searchPlaces and the long-press
        // dialog read; it also needs menuTitle found above.
        bindHeaderClick(dropdownClickListener);

        AppState.commandPending = false;
    }

    public void onClickHeader(View view) {
        finish();
    }

    /**
     * Becomes true only after a search returns at least one place; selectCategory repeats the
     * search only then.
     */
    boolean searchDone;
    // Tâm của tìm kiếm
    GeoPoint searchCenter;
    /**
     * Radius in kilometres, as last passed to searchPlaces.
     */
    private double searchRadius;

    /**
     * Tìm các địa điểm quanh vị trí location trong phạm vi bán kính radius.
     *
     * @param radius bán kính tìm kiếm (km)
     */
    public void searchPlaces(double radius, final GeoPoint location) {
        // A null location is ignored silently, and a missing connection shows a toast; both return
        // before searchCenter and searchRadius change, so these keep the previous search.
        if (location == null) {
            return;
        }
        if (!NetworkUtils.getInstance(this).isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // This progress is hidden in SearchResultCallback.onListLoaded once results arrive.
        showProgress(getResources().getString(R.string.text_searching_place));
        // Recorded before the request so selectCategory can repeat the search with the same center
        // and radius.
        searchRadius = radius;
        searchCenter = location;
        // The service gets metres: a radius of 2.5 km is sent as 2500. The category goes by its
        // position, while result icons are later chosen by its code.
        MapHelper.getInstance().searchNearby(location, selectedCategory.getPosition(), radius * 1000,
                new SearchResultCallback(this, location, radius));
    }

    /**
     * Hiển thị biểu tượng trạng thái phương tiện tại vị trí mới
     */
    public void showVehicleMarker() {
        // Device type id 1500 gets no marker; for others the layer is cleared first, so only one
        // vehicle marker remains.
        if (transport.getDeviceTypeIdOriginal() != 1500) {
            markerLayer.clearItems();
            transport.setState(2);
            currentMarker = new MarkerOverlay();
            currentMarker.setPosition(new GeoPoint(transport.getLat(), transport.getLng()));
            currentMarker.setIcon(statusIcon);
            // The same Y offset of 3 is used for the vehicle, device and center markers in this
            // class.
            currentMarker.setOffsetY(3);

            markerLayer.addItem(currentMarker);
            mapView.refresh();
        }
    }

    /**
     * Unlike showVehicleMarker it neither clears markerLayer nor checks the device type, so
     * repeated calls stack markers.
     */
    public void showVehicleMarkerNow() {
        transport.setState(2);
        currentMarker = new MarkerOverlay();
        currentMarker.setPosition(new GeoPoint(transport.getLat(), transport.getLng()));
        currentMarker.setIcon(statusIcon);
        currentMarker.setOffsetY(3);
        markerLayer.addItem(currentMarker);
        mapView.refresh();
    }

    /**
     * Hiển thị biểu tượng tại vị trí location và đưa bản đồ về vị trí đó
     */
    public void showCenterMarker(GeoPoint location) {
        transport.setState(2);
        // Adds without clearing; callers clear the layer first or have just filled it with
        // results, so this marker is drawn on top of them.
        selectedMarker = new MarkerOverlay();
        selectedMarker.setPosition(location);
        selectedMarker.setIcon(runningIcon);
        selectedMarker.setOffsetY(3);
        markerLayer.addItem(selectedMarker);
        mapView.refresh();
        mapView.setCenter(new GeoPoint(location.getLongitude(), location.getLatitude()));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Replaces every item in markerLayer with one marker at the record's position, after copying
     * the registration number from transport into the record; the icon comes from the transport
     * status, not the record.
     */
    public void showDeviceMarker(LocationRecord locationRecord) {
        markerLayer.clearItems();
        locationRecord.setState(2);
        locationRecord.setRegNo(transport.getRegNo());

        currentMarker = new MarkerOverlay();
        currentMarker.setPosition(new GeoPoint(locationRecord.getLat(), locationRecord.getLng()));
        currentMarker.setIcon(statusIcon);
        currentMarker.setOffsetY(3);
        markerLayer.addItem(currentMarker);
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    // init map view
    private void initMap() {
        // Layers are added in the order marker, vehicle, track, each with its own tap listener;
        // map gestures go to MapLongPressListener, where a long press starts the search dialog.
        mapView = (MapView) findViewById(R.id.mapView);

        markerLayer = new MarkerTapOverlay();
        mapView.addLayer(markerLayer);
        markerLayer.setTapListener(new ResultTapListener(this));

        vehicleLayer = new TapOverlay();
        mapView.addLayer(vehicleLayer);
        vehicleLayer.setTapListener(new VehicleInfoTapListener(this));

        trackLayer = new BaseOverlay();
        mapView.addLayer(trackLayer);

        mapView.setMapEventListener(new MapLongPressListener(this));
    }

    /**
     * Hiển thị popup chọn chức năng
     */
    public View.OnClickListener dropdownClickListener = new HeaderClickListener(this);

    /**
     * @param listener xử lý khi bấm nút bên phải tiêu đề
     */
    public void bindHeaderClick(View.OnClickListener listener) {
        categories = MenuDataProvider.getPlaceCategories();
        List<String> list2 = new ArrayList<>();
        for (LocationItem category : (ArrayList<LocationItem>) categories) {
            list2.add(category.getName());
        }
        // createPopup reads the categories field, so it must follow the assignment above; get(0)
        // needs at least one category and throws on an empty list.
        categoryPopup = createPopup();
        selectedCategory = (LocationItem) categories.get(0);
        menuTitle.setText(selectedCategory.getName());
        LinearLayout buttonHeader = (LinearLayout) findViewById(R.id.buttonHeaderRight);
        buttonHeader.setOnClickListener(listener);
    }

    /**
     * Tạo PopupWindow dạng dropdown.
     */
    public PopupWindow createPopup() {
        // Focusable popup half the screen width, with its height wrapping the category ListView.
        PopupWindow popup = new PopupWindow(this);
        ListView wrapper = new ListView(this);
        // fill data

        ArrayAdapter adapter = createAdapter(categories);
        wrapper.setAdapter(adapter);
        wrapper.setOnItemClickListener(new CategoryClickListener(this));
        // đặt thuộc tính cho popup
        popup.setFocusable(true);
        popup.setWidth(DeviceInfo.screenWidth / 2);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(wrapper);
        return popup;
    }

    /**
     * Thay đổi loại tìm kiếm. Nếu loại tìm kiếm thay đổi thì tìm kiếm lại tại vị trí tìm kiếm trước đó.
     */
    public void selectCategory(LocationItem o) {
        // The title always changes to the picked item, but the selection and any new search happen
        // only when its code differs from the current one.
        if (o == null || updatingTitle) {
            return;
        }
        updatingTitle = true;
        menuTitle.setText(o.getName());
        updatingTitle = false;
        if (selectedCategory.getCode() != o.getCode()) {
            selectedCategory = o;
            // Nếu đã có vị trí tìm kiếm thì tìm kiếm lại tại vị trí đó.
            if (searchCenter != null) {
                // Example: with fuel selected and a finished 2 km search at a point, picking ATM
                // clears the markers, redraws the center marker, and searches again at that point
                // with 2 km.
                markerLayer.clearItems();
                showCenterMarker(searchCenter);
                mapView.refresh();
                // Before any successful search only the center marker is redrawn and no request is
                // sent.
                if (searchDone) {
                    searchPlaces(searchRadius, searchCenter);
                }
            }
        }
    }

    /**
     * The adapter is built over the activity's categories field, the same list that
     * CategoryClickListener indexes by position.
     */
    public ArrayAdapter createAdapter(ArrayList categories) {
        return new CategoryAdapter(this, this, android.R.layout.simple_list_item_1, this.categories);
    }

    /**
     * Clears only vehicleLayer; search results in markerLayer stay.
     */
    public void clearInfo() {
        Logger.debug("Clear info", "OK");
        vehicleLayer.clearItems();
        mapView.refresh();
    }

    @Override
    protected void onDestroy() {
        // Nulling mapView lets a SearchResultCallback that arrives after destroy see null and drop
        // its results.
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleBack() {
        finish();
    }

    static class HeaderClickListener implements View.OnClickListener {

        final PlaceActivity activity;

        HeaderClickListener(PlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Shows the popup built in bindHeaderClick, anchored below the tapped header button.
            activity.categoryPopup.showAsDropDown(view);
        }
    }

    /**
     * Keeps the location and radius of its own request, so the circle and the no-result toast use
     * them even if a later search changes the activity fields; the center marker still uses
     * activity.searchCenter.
     */
    static class SearchResultCallback implements ArrayListCallback {

        final PlaceActivity activity;
        private final GeoPoint location;
        private final double radius;

        SearchResultCallback(PlaceActivity activity, GeoPoint location, double radius) {
            this.activity = activity;
            this.location = location;
            this.radius = radius;

        }

        @Override
        public void onListLoaded(ArrayList places) {
            // Results arriving after onDestroy are dropped here, and the method returns before
            // hideProgress.
            if (activity.mapView == null) {
                return;
            }
            // A null or empty list shows a toast with the radius and leaves the existing markers
            // as they are.
            if (places != null && places.size() > 0) {
                activity.markerLayer.clearItems();
                // Clears old markers and hides all layer items before drawing the new set.
                activity.mapView.hideAllLayerItems();
                for (Object place : places) {
                    GeoObjItem item = (GeoObjItem) place;
                    GeoPoint position = item.getLocation();
                    MarkerOverlay marker = new MarkerOverlay();
                    marker.setPosition(position);
                    // The icon follows selectedCategory at the time the response arrives, not at
                    // the time of the request.
                    Bitmap icon = (Bitmap) activity.iconMap.get(activity.selectedCategory.getCode());
                    marker.setIcon(icon);
                    activity.markerLayer.addItem(marker);
                }

                // The circle radius is in metres, so 2 km gives 2000, with a red outline of width
                // 3 and a translucent fill of alpha 80; the view is then fitted with zoomToBounds
                // on the new circle.
                CircleOptions2 circleOptions = (new CircleOptions2()).setCenter(location).setRadius(1000D * radius).setStrokeColor(Color.RED).setStrokeWidth(3F).setFillColor(Color.argb(80, 100, 0, 255));
                CircleOverlay circle = activity.mapView.addCircle(circleOptions);
                activity.mapView.zoomToBounds(circle.getMap());
                // The center marker is added after the results, so it is drawn last.
                activity.showCenterMarker(activity.searchCenter);
                activity.mapView.refresh();
                activity.searchDone = true;
            } else {
                // Duration 0 equals Toast.LENGTH_SHORT; the radius in km is formatted into the
                // resource string.
                Toast.makeText(activity, String.format(activity.getResources().getString(R.string.text_find_no_place), new Object[]{
                        Double.valueOf(radius)
                }), 0).show();
            }
            // Reached on both branches whenever mapView is still set.
            activity.hideProgress();
        }
    }

    static class ResultTapListener implements TapListener {

        final PlaceActivity activity;

        ResultTapListener(PlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTap(Point point, GeoPoint location, MapOverlay overlay) {
            // Consumes taps on result markers without doing anything else.
            return true;
        }
    }

    static class VehicleInfoTapListener implements TapListener {

        final PlaceActivity activity;

        VehicleInfoTapListener(PlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTap(Point point, GeoPoint location, MapOverlay overlay) {
            // Only logs the tap and consumes it.
            Logger.debug("OnClick VEHICLE_INFO_LAYER", "OK");
            return true;
        }
    }

    static class MapLongPressListener implements MapEventListener {

        final PlaceActivity activity;

        MapLongPressListener(PlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onDoubleTap(GeoPoint location, Point point) {
            return false;
        }

        @Override
        public boolean onLongPress(GeoPoint location, Point point) {
            // Passes the category name and device type to the dialog; the pressed point is kept in
            // SearchDistanceCallback for mode 2. Returning false leaves the event unconsumed.
            FindPlaceDialog.newInstance(activity.getLayoutInflater(), activity, activity.selectedCategory.getName(), activity.transport.getDeviceTypeIdOriginal(), new SearchDistanceCallback(this, location)).show(activity.getSupportFragmentManager(), null);
            return false;
        }

        @Override
        public boolean onSingleTap(GeoPoint location, Point point) {
            return false;
        }

        @Override
        public void onCenterChanged() {
        }

        @Override
        public void onBoundaryChanged() {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onUpdateMessage(int statusCode, String message) {
        }
    }

    /**
     * Starts a search with the radius in km. Mode 1 searches around the vehicle's position, mode 2
     * around the long-pressed point, and any other mode does nothing.
     */
    static class SearchDistanceCallback implements DistanceCallback {

        /**
         * The activity is reached through the listener's reference.
         */
        final MapLongPressListener outer;

        SearchDistanceCallback(MapLongPressListener outer, GeoPoint location) {
            this.outer = outer;

            this.location = location;
        }

        @Override
        public void onDistance(double radius, int mode) {
            switch (mode) {
                case 1:
                    // Mode 1 reads the transport position at the moment the distance is chosen.
                    outer.activity.searchPlaces(radius, new GeoPoint(outer.activity.transport.getLat(), outer.activity.transport.getLng()));
                    break;

                case 2:
                    outer.activity.searchPlaces(radius, location);
                    break;
            }
        }

        /**
         * Fixed at the time of the long press.
         */
        private final GeoPoint location;
    }

    static class CategoryClickListener implements AdapterView.OnItemClickListener {

        final PlaceActivity activity;

        CategoryClickListener(PlaceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Plays a 10 ms fade on the tapped row, then dismisses the popup before changing the
            // selection.
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
            animation.setDuration(10L);
            view.startAnimation(animation);
            activity.categoryPopup.dismiss();
            // The position indexes categories directly, since the adapter shows that list in the
            // same order.
            activity.selectCategory((LocationItem) activity.categories.get(position));
        }
    }

    static class CategoryAdapter extends ArrayAdapter {

        final PlaceActivity activity;

        CategoryAdapter(PlaceActivity activity, Context context, int resource, List items) {
            super(context, resource, items);
            this.activity = activity;
        }

        @Override
        public Object getItem(int position) {
            // Returns the LocationItem from the activity list, or null past its end, instead of
            // the superclass item.
            return getModelAt(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextViewHolder holder;
            // Row recycling: new rows are inflated from item_list_menu with a holder stored as the
            // tag, and recycled rows reuse that holder.
            if (view == null) {
                LinearLayout row = (LinearLayout) activity.inflater.inflate(R.layout.item_list_menu, null);
                holder = new TextViewHolder(activity);
                holder.textView = (TextView) row.findViewById(R.id.textMenuTittle);
                row.setTag(holder);
                view = row;
            } else {
                holder = (TextViewHolder) view.getTag();
            }
            LocationItem category = getModelAt(position);
            holder.textView.setText(category.getName());
            return view;
        }

        public LocationItem getModelAt(int position) {
            // Returns null when the list is null or the position is at or past its size; the check
            // does not cover negative positions.
            if (activity.categories != null && position < activity.categories.size()) {
                return (LocationItem) activity.categories.get(position);
            } else {
                return null;
            }
        }

    }
}
