/*
 * Opens the Monitor, History and Fuel screens from the main screen's tiles and checks what they
 * draw and fetch from the local server. This is done on the library map and, once the map type is
 * set to 1, on the Google map screens. Map screens post repeating work, so the main looper is
 * driven by helpers instead of a plain idle. idleFor moves the clock by a set time. frames steps
 * the clock 16 ms per task so animations proceed. held runs tasks with the clock stopped while
 * awaiting a reply.
 */
package com.jalrolix.mtracking.view.activity;

import static com.jalrolix.mtracking.view.activity.Screens.prefs;
import static com.jalrolix.mtracking.view.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.maps.MapTestSupport;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.mtracking.map.MarkerOverlay;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TextLayoutItem;
import com.jalrolix.stubs.LocalServer;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The map screens the main screen's Monitor, History and Fuel tiles open for the chosen vehicle, on
 * the library map or, by the map type in Settings, on the Google map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreensTest {
    /**
     * Captured once when the class loads, before any test changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private MTrackingActivity main;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // the replacement's records are in Vietnam's time
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
        prefs().clear();
        // Cleared and logged in again for each test, so the chosen vehicle starts as the first one
        // in the list.
        main = Screens.openMainScreen("demo", "demo123");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    private <T extends Activity> T openTile(int tile, Class<T> screen) {
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the tile started the expected screen, then builds that screen from the very
        // same intent, so it gets whatever the tile put in it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertAt(LocationRecord record, Object marker) {
        // The marker is cast to MarkerOverlay, and isSamePoint compares its position with the
        // record's latitude and longitude.
        assertTrue(new GeoPoint(record.getLat(), record.getLng()).isSamePoint(((MarkerOverlay) marker).getPosition()));
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms, running every task that falls due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper a task at a time, the clock 16 ms on after each (a frame), for at most
     * ms of its time or until the condition holds: the library map's scroll animation reposts
     * itself each frame, which would keep idle() from ending.
     */
    private static void frames(long ms, BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // There are two limits: ms of looper time for the wait itself, and ten seconds of wall
        // time, after which the wait fails. The 1 ms sleep lets background threads deliver
        // replies.
        for (long wall = System.currentTimeMillis() + 10000; !done.getAsBoolean() && SystemClock.uptimeMillis() < end; Thread.sleep(1)) {
            if (System.currentTimeMillis() > wall) throw new AssertionError("no answer in time");
            // Runs one task at a time, so a task that reposts itself cannot keep the loop from
            // checking the condition.
            if (!looper.isIdle()) looper.runOneTask();
            // The clock moves even with nothing queued, so delayed posts become due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /**
     * Runs the main looper with its clock held until the condition holds: a reply may come at any
     * time, and the clock is not to run on to the next poll meanwhile.
     */
    private static void held(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long wall = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(1)) {
            if (System.currentTimeMillis() > wall) throw new AssertionError("no answer in time");
            // Unlike frames, this loop never moves the clock, so nothing scheduled for later runs
            // early.
            if (!looper.isIdle()) looper.runOneTask();
        }
    }

    /**
     * OK in the place search dialog, with its first radius (1 km).
     */
    private static void okInSearchDialog(FragmentActivity screen) throws InterruptedException {
        // Waits, in frames, for the dialog to exist and for its spinner to have a selection before
        // pressing OK.
        frames(2000, () -> searchDialog(screen) != null && ((Spinner) searchDialog(screen)
                .findViewById(R.id.SpinnerSelectSourceAreaUnit)).getSelectedItemPosition() >= 0);
        searchDialog(screen).findViewById(R.id.btnOk).performClick();
    }

    private static Dialog searchDialog(FragmentActivity screen) {
        List<?> shown = screen.getSupportFragmentManager().getFragments();
        // The first fragment is taken as the dialog's. The result is null while the manager has
        // none.
        return shown == null || shown.isEmpty() ? null : ((DialogFragment) shown.get(0)).getDialog();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, then an idle so the click handlers run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theMonitorTileShowsTheVehicleRefreshedWithItsAddress() throws Exception {
        // 29C-400.10, running
        shadowOf((ListView) main.findViewById(R.id.lsComposer)).performItemClick(3);
        // Item 3 is the vehicle with id 104. The choice takes effect asynchronously, hence the
        // wait.
        waitFor(() -> main.transport.getId() == 104);
        final MonitorActivity screen = openTile(R.id.layoutMonitor, MonitorActivity.class);
        // a stale position is replaced from the server at the first poll (200 ms in), and then every refresh interval
        screen.vehicle.setLat(20.9);
        frames(250, () -> false);
        // The poll has replaced the latitude with the server's 21.0 and attached the info window.
        held(() -> screen.infoAttached && screen.vehicle.getLat() == 21.0);
        assertTrue(new GeoPoint(21.0, 105.8).isSamePoint(screen.vehicleMarker.getPosition()));
        List<?> info = screen.infoWindow.getItems();
        assertEquals("Trường Chinh, Quận Thanh Xuân, Hà Nội", ((TextLayoutItem) info.get(2)).getSubtitle());
        // Item 5 of the balloon is the state text followed by the speed.
        assertEquals(screen.getString(R.string.RUNNING) + "  < 1  km/h", ((TextLayoutItem) info.get(5)).getSubtitle());

        screen.vehicle.setLat(20.9);
        frames(MTrackingActivity.refreshInterval * 1000 / 2, () -> false);
        // Half an interval in, no poll has come, so the stale latitude is still there.
        // refreshInterval is in seconds, hence the factor of 1000.
        assertEquals(20.9, screen.vehicle.getLat(), 0);
        frames(MTrackingActivity.refreshInterval * 1000 / 2, () -> false);
        // The second half reaches the next poll, which brings the latitude back to 21.0.
        held(() -> screen.vehicle.getLat() == 21.0);
    }

    @Test
    public void theMapScreensOfAVehicleWithoutAPositionShowTheUsersAreaAndATapOnTheVehicleItsBalloon() throws Exception {
        main.transport.setLat(0);
        // With both zeroed, the vehicle has no position to centre on.
        main.transport.setLng(0);
        // the demo user's last position, on each map screen
        GeoPoint area = new GeoPoint(21.0285, 105.8542);
        assertTrue(openTile(R.id.layoutHistoryRoute, JouneyHistoryActivity.class).mapView.getProjection().getVisibleBounds().containsPoint(area));
        assertTrue(openTile(R.id.layoutFuel, PlaceActivity.class).mapView.getProjection().getVisibleBounds().containsPoint(area));
        final MonitorActivity screen = openTile(R.id.layoutMonitor, MonitorActivity.class);
        // Each screen's visible area, as given by its projection, must contain that point.
        assertTrue(screen.mapView.getProjection().getVisibleBounds().containsPoint(area));

        // the first poll brings the vehicle's position and its address; a tap on the vehicle's icon
        // (the tap first closes the balloon) shows it again
        frames(250, () -> false);
        held(() -> screen.infoAttached);
        MapTestSupport.draw(screen.mapView);
        Point at = screen.mapView.getProjection().geoToPixel(screen.vehicleMarker.getPosition());
        long t = SystemClock.uptimeMillis();
        // The tap lands half the icon's height above the marker's projected pixel.
        int y = at.y - screen.vehicleMarker.getIcon().getHeight() / 2;
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, y, 0));
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, y, 0));
        frames(10000, () -> screen.infoLayer.countItems() > 0);
        // Exactly one balloon is shown.
        assertEquals(1, screen.infoLayer.countItems());
    }

    @Test
    public void theHistoryTileLoadsARangeDrawsListsAndReplaysIt() throws Exception {
        // 29A-123.45
        final JouneyHistoryActivity screen = openTile(R.id.layoutHistoryRoute, JouneyHistoryActivity.class);
        // DatePicker months count from 0. A range from day 1 to day 4 is refused as too long.
        screen.fromDatePicker.updateDate(2024, 4, 1);
        screen.toDatePicker.updateDate(2024, 4, 4);
        screen.findViewById(R.id.buttonLoadData).performClick();
        assertEquals(screen.getString(R.string.ALERT_INVALID_TIME_REGION), alert());
        // An end before the start gets the other alert.
        screen.toDatePicker.updateDate(2024, 3, 30);
        screen.findViewById(R.id.buttonLoadData).performClick();
        assertEquals(screen.getString(R.string.ALERT_INVALID_TIME_START_END), alert());

        screen.fromDatePicker.updateDate(2024, 3, 28);
        screen.findViewById(R.id.buttonLoadData).performClick();
        // A valid range with nothing recorded shows the error layout with NO_DATA.
        waitFor(() -> screen.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.NO_DATA), text(screen, R.id.errorAlert));

        screen.fromDatePicker.updateDate(2024, 4, 1);
        // A range from day 1 to day 3 is accepted and yields eleven records.
        screen.toDatePicker.updateDate(2024, 4, 3);
        screen.findViewById(R.id.buttonLoadData).performClick();
        waitFor(() -> screen.hasData);
        assertEquals(11, screen.historyList.getCount());
        assertEquals(11, screen.nativeRoute.getItems().size());
        assertAt(screen.adapter.getRecord(0), screen.startMarker);
        assertAt(screen.adapter.getRecord(10), screen.endMarker);
        // The route has one point per record. The start and end markers sit on the first and last
        // records, and both are in the path layer.
        assertTrue(screen.pathLayer.containsItem(screen.startMarker) && screen.pathLayer.containsItem(screen.endMarker));

        screen.findViewById(R.id.buttonStartStop).performClick();
        // During the replay, 450 ms after starting, the current marker stands on record 2.
        idleFor(200 + 2 * 100 + 50);
        assertAt(screen.adapter.getRecord(2), screen.currentMarker);
        idleFor(2000);
        assertAt(screen.adapter.getRecord(10), screen.currentMarker);
        // Two more seconds bring it to the last record, and the button text returns to
        // START_HISTORY once the replay has ended.
        assertEquals(screen.getString(R.string.START_HISTORY), text(screen, R.id.textViewReview));
    }

    @Test
    public void theFuelTileFindsPlacesOfACategoryAroundTheVehicle() throws Exception {
        // 29B-678.90, by Hang Bai
        shadowOf((ListView) main.findViewById(R.id.lsComposer)).performItemClick(1);
        // Item 1 is vehicle 102. At first the screen's only marker is the vehicle.
        waitFor(() -> main.transport.getId() == 102);
        final PlaceActivity screen = openTile(R.id.layoutFuel, PlaceActivity.class);
        assertEquals(1, screen.markerLayer.countItems());

        // a long press opens the search dialog: 1 km around the vehicle
        long t = SystemClock.uptimeMillis();
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The press is held by stepping frames until a fragment appears, then released at the
        // current time.
        frames(1000, () -> screen.getSupportFragmentManager().getFragments() != null);
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
        okInSearchDialog(screen);
        frames(10000, () -> screen.searchDone);
        // The search centre is the vehicle's position.
        assertTrue(new GeoPoint(21.0313, 105.8516).isSamePoint(screen.searchCenter));
        // the map moves to the searched area (a scroll of a second)
        frames(5000, () -> shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(screen.mapView.getProjection().getVisibleBounds().containsPoint(screen.searchCenter));
        // the fuel station, and the vehicle's position
        assertEquals(2, screen.markerLayer.countItems());

        screen.findViewById(R.id.buttonHeaderRight).performClick();
        // A zero duration runs what is due now, so the popup gets shown without the clock moving.
        idleFor(0);
        shadowOf((ListView) screen.categoryPopup.getContentView()).performItemClick(1);
        // A second category adds one more found place to the layer.
        frames(10000, () -> screen.markerLayer.countItems() == 3);
        assertEquals(3, screen.markerLayer.countItems());
    }

    @Test
    public void withTheGoogleMapSetTheTilesOpenTheGoogleMapScreens() throws Exception {
        // Map type 1 makes every tile open the Google map screen instead.
        prefs().setMapType(1);
        MonitorGmapActivity monitor = openTile(R.id.layoutMonitor, MonitorGmapActivity.class);
        assertEquals(21.0402, monitor.vehicleMarker.c().b, 0);
        assertEquals(105.8233, monitor.vehicleMarker.c().c, 0);
        assertTrue(monitor.vehicleMarker.i());
        assertEquals("Honda", text(monitor, R.id.tv_content_mft_trs));

        final JouneyHistoryGmapActivity history = openTile(R.id.layoutHistoryRoute, JouneyHistoryGmapActivity.class);
        history.fromDatePicker.updateDate(2024, 4, 1);
        history.toDatePicker.updateDate(2024, 4, 3);
        history.findViewById(R.id.buttonLoadData).performClick();
        waitFor(() -> history.isDataReady);
        // One polyline, with a point per record.
        assertEquals(11, history.googleMap.polylines.get(0).points.size());
        // the vehicle, the start and the end
        assertEquals(3, history.googleMap.markers.size());
        // loaded again, the route is drawn in place of the first
        history.findViewById(R.id.buttonLoadData).performClick();
        waitFor(() -> history.isDataReady);
        assertEquals(1, history.googleMap.polylines.size());

        // banks within 1 km of the point tapped, the vehicle's (for a type-1500 device the dialog
        // offers no search around the vehicle)
        final PlaceGmapActivity places = openTile(R.id.layoutFuel, PlaceGmapActivity.class);
        places.findViewById(R.id.buttonHeaderRight).performClick();
        idleFor(0);
        // Item 2 of the menu popup chooses the category searched below.
        shadowOf((ListView) places.menuPopup.getContentView()).performItemClick(2);
        // The map fragment's own view receives the tap at its centre.
        View surface = places.getFragmentManager().findFragmentById(R.id.map).getView();
        tap(surface, surface.getWidth() / 2f, surface.getHeight() / 2f);
        okInSearchDialog(places);
        waitFor(() -> places.foundMarkers.size() > 0);
        assertEquals(1, places.foundMarkers.size());
        Marker bank = ((PlaceMarkerHolder) places.foundMarkers.get(0)).getMarker();
        Method toScreen = GoogleMap.class.getDeclaredMethod("toScreen", LatLng.class);
        // toScreen is not accessible, so reflection is used to turn the found marker's position
        // into the pixel to tap.
        toScreen.setAccessible(true);
        float[] point = (float[]) toScreen.invoke(places.googleMap, bank.c());
        // The tap lands 10 px above the marker's projected point.
        tap(surface, point[0], point[1] - 10);
        waitFor(() -> !places.isGeocoding);
        assertTrue(bank.i());
        // Once geocoding ends, the coordinates text shows the latitude and longitude to three
        // decimals.
        assertEquals("21.036, 105.818", text(places, R.id.tv_content_lat_long));
    }
}
