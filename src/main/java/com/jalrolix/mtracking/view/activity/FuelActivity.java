/*
 * Shows one vehicle on a map and searches for nearby places of a chosen category, around either
 * the vehicle or a long-pressed point. onCreate reads the vehicle from the intent, picks its
 * marker image from its status, builds the map layers in initMap, draws the vehicle, and fills the
 * category dropdown through setupHeader, which also sets selectedItem. A long press opens a dialog
 * whose callback passes a radius in km to searchNearby. searchNearby asks MapHelper for places and
 * draws one marker per result plus a circle of that radius. Picking another category in the popup
 * redraws the vehicle and repeats the last search if an earlier one returned places.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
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

import com.jalrolix.maps.MapEventListener;
import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.geocoding.GeoObjItem;
import com.jalrolix.maps.geocoding.PoiCategory;
import com.jalrolix.maps.overlay.TapListener;
import com.jalrolix.maps.overlay2.CircleOptions2;
import com.jalrolix.maps.overlay2.CircleOverlay;
import com.jalrolix.maps.overlay2.MapOverlay;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.callback.ArrayListCallback;
import com.jalrolix.mtracking.callback.DistanceCallback;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.TitleConfig;
import com.jalrolix.mtracking.gateway.MapHelper;
import com.jalrolix.mtracking.map.BaseOverlay;
import com.jalrolix.mtracking.map.LoadingBubbleOverlay;
import com.jalrolix.mtracking.map.MarkerOverlay;
import com.jalrolix.mtracking.map.MarkerTapOverlay;
import com.jalrolix.mtracking.map.MultiLineBubbleOverlay;
import com.jalrolix.mtracking.map.TapOverlay;
import com.jalrolix.mtracking.model.LocationItem;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.mtracking.view.captcha.FindPlaceDialog;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class FuelActivity extends BABaseActivity {

	MultiLineBubbleOverlay infoLayer;
	MarkerTapOverlay markerLayer;
	BaseOverlay baseLayer;
	TapOverlay vehicleInfoLayer;
	LoadingBubbleOverlay overlayLayer;

	/**
	 * Keys 0, 1 and 2 hold the fuel, ATM and bank icons. searchNearby looks an icon up by the
	 * selected category's code, so a category with any other code gets a null icon.
	 */
	SparseArray markerBitmaps = new SparseArray();

	LocationItem selectedItem;
	ArrayList locations;
	TextView headerText;
	View header;
	TextView titleText;
	LayoutInflater inflater;
	PopupWindow categoryPopup;
	ListView listView;
	TransportModel transport;
	private Bitmap statusMarkerBitmap;
	private Bitmap atmMarkerBitmap;
	private Bitmap bankMarkerBitmap;
	/**
	 * Centre of the most recent search, kept with lastRadius so selectItem can rerun that search
	 * for a new category.
	 */
	private GeoPoint lastPosition;
	private Bitmap fuelMarkerBitmap;
	MapView mapView;
	/**
	 * Radius in km of the most recent search, not in meters.
	 */
	private double lastRadius;
	SharedPrefsHelper preferenceHelper;
	/**
	 * Re-entry guard for selectItem; it is set and cleared within the same call.
	 */
	boolean isSelecting;
	MarkerOptions2 markerOptions;
	Marker marker;
	boolean visible;
	boolean ready;
	PoiCategory poiType;
	com.jalrolix.maps.overlay.MarkerOverlay mapOverlayOptions;
	boolean active2;
	/**
	 * Set once any search returns at least one place, and never reset here; it makes category
	 * changes trigger a new search.
	 */
	boolean hasResults;
	SharedPrefsHelper sharedPreferenceHelper;
	/**
	 * The vehicle's marker; it is replaced by a new instance each time the vehicle is redrawn.
	 */
	MarkerOverlay markerOverlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fuel);

		preferenceHelper = SharedPrefsHelper.getInstance(this);
		active2 = true;
		ready = true;
		sharedPreferenceHelper = SharedPrefsHelper.getInstance(this);
		// The vehicle arrives as a parcelable under the key "mapactivity". Without it, the
		// activity shows an error toast and closes before any map or header setup.
		this.transport = getIntent().getParcelableExtra("mapactivity");
		if (transport == null) {
			Toast.makeText(this, "Có lỗi xảy ra!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		TitleConfig.loadTitles(this, 1);
		inflater = getLayoutInflater();
		// Status values 0 to 6 choose the vehicle's marker image, and 0 and 6 share the same
		// image. Any other value leaves statusMarkerBitmap null.
		switch (transport.getStatus()) {
		case 0:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_lost_gprs);
			break;
		case 1:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_running);
			break;
		case 2:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_stop);
			break;
		case 3:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_park);
			break;
		case 4:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_lost_gps);
			break;
		case 5:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_hibernate);
			break;
		case 6:
			statusMarkerBitmap = BitmapFactory.decodeResource(
					GlobalInfo.getInstance().getContext().getResources(), R.drawable.marker_lost_gprs);
			break;
		default:
			break;
		}
		fuelMarkerBitmap = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),
				R.drawable.marker_fuel);
		atmMarkerBitmap = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),
				R.drawable.marker_atm);
		bankMarkerBitmap = BitmapFactory.decodeResource(GlobalInfo.getInstance().getContext().getResources(),
				R.drawable.marker_bank);

		markerBitmaps.append(0, fuelMarkerBitmap);
		markerBitmaps.append(1, atmMarkerBitmap);
		markerBitmaps.append(2, bankMarkerBitmap);

		headerText = (TextView) findViewById(R.id.textviewHeader);
		headerText.setTextColor(getResources().getColor(R.color.blue));
		headerText.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
		headerText.setText("Tìm kiếm địa điểm");

		titleText = (TextView) findViewById(R.id.tittle_menu);
		titleText.setTextColor(getResources().getColor(R.color.blue));
		titleText.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
		// initMap creates mapView and markerLayer, so it must run before showCurrentPosition,
		// which uses both.
		initMap();

		showCurrentPosition();
		poiType = PoiCategory.GAS_STATION;
		// setupHeader makes the first category the selection; searchNearby and the long-press
		// dialog both read selectedItem.
		setupHeader(dropdownClickListener);
		AppState.commandPending = false;

	}

	/**
	 * Does nothing beyond a toast when offline. Otherwise it shows progress, remembers the radius
	 * and centre, and asks MapHelper for places around currentPosition, passing the selected
	 * category's position value and the radius converted to meters. The results are drawn in the
	 * callback.
	 */
	public void searchNearby(double radius, GeoPoint currentPosition) {
		if (!NetworkUtils.getInstance(this).isConnected()) {
			Toast.makeText(this,
					getResources().getString(R.string.text_connect_server_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress(getResources().getString(R.string.LOADING_POSITION_DATA));

		// Stored before the request returns, so a later category change reuses them even if this
		// search finds nothing.
		this.lastRadius = radius;
		this.lastPosition = currentPosition;
		// radius is given in km, the search takes meters
		MapHelper.getInstance().searchNearby(currentPosition,
				selectedItem.getPosition(), (radius * 1000),
				new ArrayListCallback() {
					@Override
					public void onListLoaded(ArrayList places) {
						// The callback can arrive after onDestroy has nulled mapView; in that case
						// the results are dropped.
						if (mapView == null) {
							return;
						}

						// On a null or empty result the previous markers and circle stay as they
						// were, and only a toast showing the radius in km appears.
						if (places != null && places.size() > 0) {
							// This clears the vehicle marker too, so updateMarker below puts it
							// back on top of the results.
							markerLayer.clearItems();
							mapView.hideAllLayerItems();

							for (Object place : places) {
								GeoObjItem item = (GeoObjItem) place;
								GeoPoint location = item.getLocation();

								com.jalrolix.mtracking.map.MarkerOverlay mo = new com.jalrolix.mtracking.map.MarkerOverlay();
								mo.setPosition(location);
								// Every result gets the icon of the currently selected category,
								// looked up by its code.
								mo.setIcon((Bitmap) markerBitmaps.get(selectedItem.getCode()));
								markerLayer.addItem(mo);

							}

							// The circle radius is in meters, for example 2.5 km becomes 2500. A
							// fill alpha of 80 out of 255 keeps the map visible under it.
							CircleOptions2 opts = new CircleOptions2()
									.setCenter(currentPosition)
									.setRadius(radius * 1000)
									.setStrokeColor(Color.RED)
									.setStrokeWidth(3.0F)
									.setFillColor(Color.argb(80, 100, 0, 255));
							CircleOverlay circle = mapView.addCircle(opts);
							// Zooming to the circle's bounds keeps the whole search area, and so
							// every result, on screen.
							mapView.zoomToBounds(circle.getMap());

							updateMarker();

							mapView.refresh();
							hasResults = true;

						} else
							Toast.makeText(FuelActivity.this,
									"Không tìm thấy địa điểm nào trong bán kính " + radius + " km",
									Toast.LENGTH_SHORT).show();
						// Runs in both the found and the not-found branches, so the progress
						// indicator closes either way.
						hideProgress();
					}

				});
	}
	/**
	 * Clears the marker layer, draws the vehicle at its stored lat/lng with the status icon at
	 * z-index 3, and centres the map there. Called once from onCreate after initMap.
	 */
	public void showCurrentPosition(){
		markerLayer.clearItems();
		transport.setState(2);
		markerOverlay = new MarkerOverlay();			
		markerOverlay.setPosition(new GeoPoint(transport.getLat(),transport.getLng()));				
		markerOverlay.setIcon(statusMarkerBitmap);			
		markerOverlay.setZIndex(3);
		markerLayer.addItem(markerOverlay);
		mapView.refresh();		
		mapView.setCenter(new GeoPoint(transport.getLat(),transport.getLng()));		
	}
	/**
	 * Same drawing as showCurrentPosition but without clearing or recentring. Callers clear the
	 * layer first when they want only the vehicle shown; otherwise another vehicle marker is added
	 * beside the existing items.
	 */
	public void updateMarker(){
		transport.setState(2);			
		markerOverlay = new MarkerOverlay();			
		markerOverlay.setPosition(new GeoPoint(transport.getLat(),transport.getLng()));					
		markerOverlay.setIcon(statusMarkerBitmap);			
		markerOverlay.setZIndex(3);
		markerLayer.addItem(markerOverlay);
		mapView.refresh();		
		
	}
	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Replaces all markers with a single marker at the given record's position, after copying the
	 * vehicle's registration number into the record.
	 */
	public void showVehicle(LocationRecord vehicle) {

		markerLayer.clearItems();
		
		vehicle.setMotoSpeed(2);
			vehicle.setRegNo(transport.getRegNo());		
			
			markerOverlay = new MarkerOverlay();
			
			markerOverlay.setPosition(new GeoPoint(vehicle.getLat(),vehicle.getLng()));				
			markerOverlay.setIcon(statusMarkerBitmap);			
			markerOverlay.setZIndex(3);
			markerLayer.addItem(markerOverlay);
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

	/**
	 * Adds three layers in this order: the marker layer, the vehicle-info layer and a base layer.
	 * Both tap listeners return true, so taps on those layers are consumed. The map listener only
	 * acts on long presses.
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);

		markerLayer = new MarkerTapOverlay();

		mapView.addLayer(markerLayer);

		markerLayer.setTapListener(new TapListener() {

			@Override
			public boolean onTap(Point point, GeoPoint position,
					MapOverlay maplayer) {
				return true;

			}
		});
		vehicleInfoLayer = new TapOverlay();
		mapView.addLayer(vehicleInfoLayer);
		vehicleInfoLayer.setTapListener(new TapListener() {

			@Override
			public boolean onTap(Point point, GeoPoint position,
					MapOverlay maplayer) {
				Log.e("OnClick VEHICLE_INFO_LAYER", "OK");
				return true;
			}
		});
		baseLayer = new BaseOverlay();
		mapView.addLayer(baseLayer);

		mapView.setMapEventListener(new MapEventListener() {

			@Override
			public void onUpdateMessage(int code, String message) {

			}

			@Override
			public void onIdle() {

			}

			// The dialog reports a radius and a type. Type 1 searches around the vehicle's stored
			// position, type 2 around the pressed point, and any other type is ignored. Returning
			// false leaves the event unconsumed.
			@Override
			public boolean onLongPress(final GeoPoint geoPoint, Point arg1) {
				FindPlaceDialog dialog = FindPlaceDialog.newInstance(getLayoutInflater(),FuelActivity.this,
						selectedItem.getName(),
						transport.getDeviceTypeIdOriginal(),
						new DistanceCallback() {

							@Override
							public void onDistance(double radius, int type) {
								switch (type) {
								case 1:
									searchNearby(radius,new GeoPoint(transport.getLat(),transport.getLng()));
									break;

								case 2:
									searchNearby(radius, geoPoint);
									break;

								default:
									break;
								}

							}
						});
				dialog.show(getSupportFragmentManager(), null);
				return false;
			}

			@Override
			public boolean onDoubleTap(GeoPoint arg0, Point arg1) {
				return false;
			}

			@Override
			public boolean onSingleTap(GeoPoint arg0, Point arg1) {
				return false;
			}

			@Override
			public void onCenterChanged() {

			}

			@Override
			public void onBoundaryChanged() {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void handleBack() {
		finish();
	}

	/**
	 * Loads the categories, builds the dropdown popup and selects the first category. The header's
	 * right button then opens the popup through the given listener.
	 */
	public void setupHeader(View.OnClickListener dropdownClickListener) {
		locations = MenuDataProvider.getPlaceCategories();
		ArrayList names = new ArrayList();
		for (LocationItem location : (ArrayList<LocationItem>) locations)
			names.add(location.getName());

		categoryPopup = createMenuPopup();

		// Assumes MenuDataProvider returns at least one category; an empty list would throw here.
		selectedItem = (LocationItem) locations.get(0);
		titleText.setText(selectedItem.getName());

		((LinearLayout) findViewById(R.id.buttonHeaderRight)).setOnClickListener(
				dropdownClickListener);
	}

	/**
	 * The popup lists the same locations list that the click handler indexes. Its width is half
	 * the screen, and its height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	public PopupWindow createMenuPopup() {
		PopupWindow popup = new PopupWindow(this);

		ListView listView = new ListView(this);
		listView.setAdapter(createMenuAdapter(locations));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView adapterView, View v,
					int position, long l) {
				Animation menuItemAnim = AnimationUtils.loadAnimation(
						v.getContext(), android.R.anim.fade_in);
				menuItemAnim.setDuration(10L);
				v.startAnimation(menuItemAnim);

				categoryPopup.dismiss();

				// The row position indexes locations directly, which matches the adapter because
				// both read the same list.
				selectItem((LocationItem) locations.get(position));

			}
		});
		popup.setFocusable(true);
		popup.setWidth(DeviceInfo.screenWidth / 2);
		popup.setHeight(-2);
		popup.setContentView(listView);

		return popup;
	}

	/**
	 * The title always shows the picked name. Only a different category code switches the
	 * selection: the vehicle is redrawn alone, and the last search is repeated if an earlier one
	 * found places. Re-picking the current category changes nothing else.
	 */
	public void selectItem(LocationItem item) {

		// Ignores a null item or a nested call made while a selection is in progress.
		if (item == null || isSelecting) {
			return;
		}
		isSelecting = true;

		titleText.setText(item.getName());
		isSelecting = false;

		if (selectedItem.getCode() != item.getCode()) {
			selectedItem = item;
			markerLayer.clearItems();
			updateMarker();

			mapView.refresh();
			if (hasResults)
				searchNearby(lastRadius, lastPosition);
		}
	}

	public View.OnClickListener dropdownClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			categoryPopup.showAsDropDown(v);
		}
	};

	/**
	 * Rows are built from the locations field. getView reuses convertView and keeps each row's
	 * TextView in a FuelRowHolder tag, so findViewById runs only for newly inflated rows.
	 */
	public ArrayAdapter createMenuAdapter(ArrayList items) {
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, locations) {
			@Override
			public Object getItem(int position) {
				return getItemAt(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View itemLayout;
				FuelRowHolder holder = null;
				if (convertView == null) {
					itemLayout = (LinearLayout) FuelActivity.this.inflater
							.inflate(R.layout.item_list_menu, null);

					holder = new FuelRowHolder(FuelActivity.this);
					holder.textView = ((TextView) itemLayout
							.findViewById(R.id.textMenuTittle));

					itemLayout.setTag(holder);
				} else {
					itemLayout = convertView;
					holder = (FuelRowHolder) convertView.getTag();
				}
				LocationItem item = getItemAt(position);
				holder.textView.setText(item.getName());

				return itemLayout;
			}

			public LocationItem getItemAt(int position) {
				LocationItem item = null;
				// Returns null when locations is null or the position is past the end.
				if (locations != null && position < locations.size()) {
					item = (LocationItem) locations.get(position);
				}
				return item;
			}
		};
		return adapter;
	}

	/**
	 * Empties only the vehicle-info layer and redraws; search markers stay.
	 */
	public void clearInfo() {
		Log.e("Clear info", "OK");
		vehicleInfoLayer.clearItems();
		mapView.refresh();
	}

	@Override
	protected void onDestroy() {

		// Nulling mapView lets a search callback that is still pending see it and return early.
		if (mapView != null) {
			mapView.destroyDrawingCache();
			mapView = null;
		}

		super.onDestroy();
	}
}
