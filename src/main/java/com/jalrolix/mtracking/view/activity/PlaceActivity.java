package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.Overlay;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.maps.geocoding.PoiCategory;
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
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;
import java.util.List;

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
    boolean updatingTitle;
    /**
     * Keys are category codes. Result markers take their icon from here by
     * selectedCategory.getCode(), so codes 0, 1 and 2 give the fuel, ATM and bank icons. Any other
     * code gives a null icon.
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
        // The vehicle comes under the key "mapactivity". Without it the screen shows an error and
        // closes before any view or map is set up.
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
        // A zero latitude or longitude counts as no fix, so the last saved position is used
        // instead.
        if (center.getLatitude() == 0 || center.getLongitude() == 0) {
            center.setLatitude(locationProvider.getLastLongitude());
            center.setLongitude(locationProvider.getLastLatitude());
        }
        // If both positions are empty, the map keeps its default center.
        if (center.getLatitude() != 0 && center.getLongitude() != 0) {
            mapView.setCenter(center);
        }

        // khởi tạo loại tìm kiếm ban đầu: cây xăng
        category = PoiCategory.GAS_STATION;

        // This sets selectedCategory to the first category. Searches and the long-press dialog
        // read it, so it must be set before the user can touch the map.
        bindHeaderClick(dropdownClickListener);

        AppState.commandPending = false;
    }

    public void onClickHeader(View view) {
        finish();
    }

    boolean searchDone;
    // Tâm của tìm kiếm
    GeoPoint searchCenter;
    private double searchRadius;

    /**
     * Tìm các địa điểm quanh vị trí location trong phạm vi bán kính radius.
     *
     * @param radius bán kính tìm kiếm (km)
     */
    public void searchPlaces(double radius, final GeoPoint location) {
        if (location == null) {
            return;
        }
        if (!NetworkUtils.getInstance((Context) this).isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress(getResources().getString(R.string.text_searching_place));
        searchRadius = radius;
        searchCenter = location;
        MapHelper.getInstance().searchNearby(location, selectedCategory.getPosition(), radius * 1000,
                new PlaceActivity$2(this, location, radius));
    }

    /**
     * Hiển thị biểu tượng trạng thái phương tiện tại vị trí mới
     */
    public void showVehicleMarker() {
        // Devices with original type 1500 get no vehicle marker here, and the marker layer is left
        // as it is.
        if (transport.getDeviceTypeIdOriginal() != 1500) {
            markerLayer.clearItems();
            transport.setState(2);
            currentMarker = new MarkerOverlay();
            currentMarker.setPosition(new GeoPoint(transport.getLat(), transport.getLng()));
            currentMarker.setIcon(statusIcon);
            currentMarker.setOffsetY(3);

            markerLayer.addItem(currentMarker);
            mapView.refresh();
        }
    }

    /**
     * Unlike showVehicleMarker, this neither clears the layer nor checks the device type.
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
     * Replaces every marker with one marker for this record. The record takes the vehicle's
     * registration number.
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
        mapView = (MapView) findViewById(R.id.mapView);

        markerLayer = new MarkerTapOverlay();
        mapView.addLayer(markerLayer);
        markerLayer.setTapListener(new PlaceActivity$3(this));

        vehicleLayer = new TapOverlay();
        mapView.addLayer(vehicleLayer);
        vehicleLayer.setTapListener(new PlaceActivity$4(this));

        trackLayer = new BaseOverlay();
        mapView.addLayer(trackLayer);

        mapView.setMapEventListener(new PlaceActivity$5(this));
    }

    /**
     * Hiển thị popup chọn chức năng
     */
    public View.OnClickListener dropdownClickListener = new PlaceActivity$1(this);

    /**
     * @param listener xử lý khi bấm nút bên phải tiêu đề
     */
    public void bindHeaderClick(View.OnClickListener listener) {
        categories = MenuDataProvider.getPlaceCategories();
        List<String> list2 = new ArrayList<>();
        for (LocationItem category : (ArrayList<LocationItem>) categories) {
            list2.add(category.getName());
        }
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
        PopupWindow popup = new PopupWindow(this);
        ListView wrapper = new ListView(this);
        // fill data

        ArrayAdapter adapter = createAdapter(categories);
        wrapper.setAdapter(adapter);
        wrapper.setOnItemClickListener(new PlaceActivity$6(this));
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
                markerLayer.clearItems();
                showCenterMarker(searchCenter);
                mapView.refresh();
                if (searchDone) {
                    searchPlaces(searchRadius, searchCenter);
                }
            }
        }
    }

    public ArrayAdapter createAdapter(ArrayList categories) {
        // The adapter reads the activity's categories field, not the argument, so both must be the
        // same list.
        return new PlaceActivity$7(this, this, android.R.layout.simple_list_item_1, this.categories);
    }

    public void clearInfo() {
        Logger.debug("Clear info", "OK");
        vehicleLayer.clearItems();
        mapView.refresh();
    }

    @Override
    protected void onDestroy() {
        // mapView is still null when the screen closed early for a missing vehicle.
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

}
