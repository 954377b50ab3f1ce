// Stand-in for Google Maps' GoogleMap, also named maps.c (Play Services maps, not to be had: a
// renderer needing a key and a device service). It draws no map: it keeps what the app gives it
// (markers, polylines, circles, camera, map type), hands it back, and calls the app's listeners and
// info-window adapter. Screen points follow the Web Mercator projection of the camera, so a tap on
// the surface finds the marker under it. Members keep the names the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int TILE_DP = 256;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** Distance in dp within which a tap hits a marker's pin. */
    private static final int HIT_DP = 24;

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<com.google.android.gms.maps.model.p> polylines = new ArrayList<com.google.android.gms.maps.model.p>();
    public final List<com.google.android.gms.maps.model.e> circles = new ArrayList<com.google.android.gms.maps.model.e>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = 1;
    /** Flag the app sets with d(boolean); nothing here draws it. */
    public boolean flag;
    private InfoWindowAdapter infoWindowAdapter;
    private k markerClickListener;
    private j mapClickListener;
    private i loadedCallback;
    private Marker infoWindowMarker;
    private View infoWindow;
    private Surface surface;

    View createView(Context context) {
        surface = new Surface(context);
        if (infoWindow != null) {
            surface.addView(infoWindow);
        }
        return surface;
    }

    /** getMapType */
    public int g() {
        return mapType;
    }

    /** setMapType */
    public void a(int type) {
        mapType = type;
    }

    /** getUiSettings */
    public UiSettings m() {
        return uiSettings;
    }

    public void d(boolean enabled) {
        flag = enabled;
    }

    /** getCameraPosition */
    public CameraPosition b() {
        return camera;
    }

    /** moveCamera */
    public void a(a_2 update) {
        if (update.bounds != null) {
            camera = fit(update.bounds, update.padding);
        } else {
            float zoom = Float.isNaN(update.zoom) ? camera.c : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
            camera = new CameraPosition(update.target, zoom);
        }
        if (surface != null) {
            surface.requestLayout();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Marker a(MarkerOptions options) {
        return addMarker(options);
    }

    /** addPolyline */
    public com.google.android.gms.maps.model.p a(PolylineOptions options) {
        com.google.android.gms.maps.model.p line = new com.google.android.gms.maps.model.p(this, options);
        polylines.add(line);
        return line;
    }

    /** addCircle */
    public com.google.android.gms.maps.model.e a(CircleOptions options) {
        com.google.android.gms.maps.model.e circle = new com.google.android.gms.maps.model.e(options);
        circles.add(circle);
        return circle;
    }

    /** clear: removes every marker, polyline and circle. */
    public void f() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    /** setInfoWindowAdapter */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** setOnMarkerClickListener */
    public void a(k listener) {
        markerClickListener = listener;
    }

    /** setOnMapClickListener */
    public void a(j listener) {
        mapClickListener = listener;
    }

    /** setOnMapLoadedCallback: called once the surface is laid out. */
    public void a(i callback) {
        loadedCallback = callback;
        if (surface != null && surface.isLaidOut()) {
            surface.post(this::runLoadedCallback);
        }
    }

    /** Marker.remove lands here. */
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    /** Marker.showInfoWindow lands here: the adapter's window, else its contents. */
    public void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        hideInfoWindow(infoWindowMarker);
        infoWindowMarker = marker;
        infoWindow = view;
        // If there is no adapter, or the adapter returns null from both methods, no window is
        // added here. Google Maps draws its default info window with the marker's title and
        // snippet in that case.
        if (surface != null && view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            surface.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Marker.hideInfoWindow lands here. */
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        if (surface != null && infoWindow != null) {
            surface.removeView(infoWindow);
        }
        infoWindowMarker = null;
        infoWindow = null;
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    private void runLoadedCallback() {
        i callback = loadedCallback;
        loadedCallback = null;
        if (callback != null) {
            callback.a();
        }
    }

    /** A tap on the surface: the topmost marker under it, else a map click. */
    void onTap(float x, float y) {
        // A hit is judged on a fixed box of HIT_DP around the point, whatever the marker's icon.
        // Google Maps tests the icon image itself at its anchor.
        float hit = HIT_DP * density();
        for (int n = markers.size() - 1; n >= 0; n--) {
            Marker marker = markers.get(n);
            float[] point = toScreen(marker.c());
            // The pin stands above its point.
            if (Math.abs(x - point[0]) <= hit && y <= point[1] + hit / 2 && y >= point[1] - 2 * hit) {
                if (markerClickListener == null || !markerClickListener.a(marker)) {
                    a(CameraUpdateFactory.a(marker.c()));
                    marker.g();
                }
                return;
            }
        }
        hideInfoWindow(infoWindowMarker);
        if (mapClickListener != null) {
            mapClickListener.a(fromScreen(x, y));
        }
    }

    private float density() {
        return surface == null ? 1 : surface.getResources().getDisplayMetrics().density;
    }

    /** Width of the whole world in px at this zoom. */
    private double worldSize(float zoom) {
        return TILE_DP * density() * Math.pow(2, zoom);
    }

    private static double mercatorX(LatLng point) {
        return (point.c + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.b));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    float[] toScreen(LatLng point) {
        double world = worldSize(camera.c);
        return new float[] {
                (float) ((mercatorX(point) - mercatorX(camera.b)) * world + surface.getWidth() / 2.0),
                (float) ((mercatorY(point) - mercatorY(camera.b)) * world + surface.getHeight() / 2.0)};
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize(camera.c);
        return fromMercator(mercatorX(camera.b) + (x - surface.getWidth() / 2.0) / world,
                mercatorY(camera.b) + (y - surface.getHeight() / 2.0) / world);
    }

    /** Centre of the bounds, at the largest zoom that shows them inside the surface less padding. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = mercatorX(bounds.southwest);
        double east = mercatorX(bounds.northeast);
        double north = mercatorY(bounds.northeast);
        double south = mercatorY(bounds.southwest);
        LatLng centre = fromMercator((west + east) / 2, (north + south) / 2);
        float zoom = camera.c;
        // Before the surface is larger than twice the padding, this keeps the current zoom and
        // only centres on the bounds. Google Maps instead throws an IllegalStateException for a
        // bounds-with-padding update made before the map has had its layout.
        if (surface != null && surface.getWidth() > 2 * padding && surface.getHeight() > 2 * padding) {
            double scale = Math.min((surface.getWidth() - 2 * padding) / Math.max(east - west, 1e-9),
                    (surface.getHeight() - 2 * padding) / Math.max(south - north, 1e-9));
            zoom = (float) (Math.log(scale / (TILE_DP * density())) / Math.log(2));
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        }
        return new CameraPosition(centre, zoom);
    }

    /** The fragment's view: holds the info window above its marker and takes taps. */
    private final class Surface extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;

        Surface(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (infoWindow != null && infoWindowMarker != null) {
                float[] point = toScreen(infoWindowMarker.c());
                infoWindow.setTranslationX(point[0] - infoWindow.getWidth() / 2f);
                infoWindow.setTranslationY(point[1] - infoWindow.getHeight() - 2 * HIT_DP * density());
            }
            if (loadedCallback != null) {
                post(GoogleMap.this::runLoadedCallback);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                onTap(event.getX(), event.getY());
            }
            return true;
        }
    }
}
