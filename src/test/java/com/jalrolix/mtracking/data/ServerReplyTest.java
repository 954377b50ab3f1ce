/*
 * Checks that JSON replies from the tracking server become TransportModel and LocationRecord
 * objects with the expected state text, colour, speed, formatted GPS time and duration text.
 * Vehicles go through JsonUtils.getJsonArray and parseList, and records go through parseRecords.
 * One vehicle also makes a Parcel round trip, to show that those fields survive being handed to
 * another screen. GlobalInfo is given the application before each test runs.
 */
package com.jalrolix.mtracking.data;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.os.Parcel;

import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.model.LocationRecord;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server replies turned into vehicles and journey records.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerReplyTest {
    /**
     * Expected texts and colours are read from the app's own resources, so the assertions follow
     * the resource values instead of literal strings.
     */
    private Resources res;

    @Before
    public void setUp() {
        // This runs before any model is parsed or built. Robolectric gives each test a fresh
        // application, so the context is set again every time.
        GlobalInfo.getInstance().setContext(RuntimeEnvironment.getApplication());
        res = RuntimeEnvironment.getApplication().getResources();
    }

    @Test
    public void vehiclePageBecomesVehiclesWithStateLabelColourAndSpeed() throws Exception {
        JSONObject reply = new JSONObject("{\"resultCode\":1,\"data\":["
                + "{\"id\":7,\"regNo\":\"29A-123.45\",\"lat\":21.03,\"lng\":105.8,\"state\":1,\"gpsSpeed\":42,"
                + "\"gpsDate\":\"2014-05-13T12:30:00+07:00\",\"timeState\":3725,\"sim\":\"0912345678\","
                + "\"devicePin\":\"123456\",\"deviceType\":2,\"protectState\":1},"
                + "{\"id\":8,\"regNo\":\"30B\",\"state\":2,\"deviceTypeIdOrginal\":1500,\"timeState\":300}]}");

        // The second vehicle has no position, speed or date, so parsing must cope with missing
        // fields.
        ArrayList<TransportModel> list = JsonUtils.parseList(JsonUtils.getJsonArray(reply, "data"));

        TransportModel running = list.get(0);
        assertEquals(2, list.size());
        assertEquals(res.getString(R.string.RUNNING), running.getStateText());
        assertEquals(res.getString(R.string.RUNNING), running.getSim());
        assertEquals(res.getColor(R.color.color_state_run), running.getStateColor());
        assertEquals(1, running.getState());
        assertEquals(42, running.getSpeed());
        assertEquals("0912345678", running.getSimCard());
        assertEquals("12:30:00 13/05/2014", running.getGpsDateText());
        // A timeState of 3725 seconds is 62 minutes and 5 seconds. The expected text keeps the
        // hours and zero-padded minutes and drops the seconds.
        assertEquals("1h 02'", running.getDisplayName());
        // Device type 1500 names its stop by the ACC state.
        assertEquals(res.getString(R.string.ACC_ON_STOP), list.get(1).getStateText());
        // 300 seconds is under an hour, so only minutes are shown.
        assertEquals("5'", list.get(1).getDisplayName());

        // What the map screens get through the Intent.
        Parcel parcel = Parcel.obtain();
        running.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end. Rewinding to 0 lets createFromParcel
        // read from the first field.
        parcel.setDataPosition(0);
        TransportModel copy = (TransportModel) TransportModel.CREATOR.createFromParcel(parcel);
        assertEquals(42, copy.getSpeed());
        assertEquals("12:30:00 13/05/2014", copy.getGpsDateText());
        assertEquals(res.getString(R.string.RUNNING), copy.getStateText());
    }

    @Test
    public void journeyRecordsKeepTheirOrderStateAndSpeed() throws Exception {
        ArrayList<LocationRecord> records = JsonUtils.parseRecords("["
                + "{\"id\":1,\"lat\":21.0,\"lng\":105.0,\"state\":1,\"gpsSpeed\":40,\"motoSpeed\":38,"
                + "\"gpsDate\":\"2014-05-13T08:00:00\",\"timeState\":0},"
                + "{\"id\":2,\"lat\":21.01,\"lng\":105.0,\"state\":3,\"gpsDate\":\"2014-05-13T08:05:00\",\"timeState\":600}]");

        assertEquals(2, records.size());
        LocationRecord first = records.get(0);
        assertEquals(40, first.getSpeed());
        assertEquals(38, first.getMotoSpeed());
        assertEquals(res.getColor(R.color.color_state_run), first.getStateColor());
        // A date with no zone offset is expected in the same hours:minutes:seconds day/month/year
        // layout as the vehicle's date.
        assertEquals("08:00:00 13/05/2014", first.getFormattedGpsDate());
        LocationRecord parked = records.get(1);
        assertEquals(3, parked.getState());
        assertEquals(res.getString(R.string.PARK), parked.getStateText());
        // 600 seconds shows as 10'.
        assertEquals("10'", parked.getDisplayName());
    }

    @Test
    public void unreadableDateShowsTheLoadingText() {
        LocationRecord record = new LocationRecord();
        record.setGpsDate("13/5/2014T12h00");
        // A date string that does not parse gives the loading text instead of failing.
        assertEquals(res.getString(R.string.LOADING_INFO), record.getFormattedGpsDate());
    }
}
