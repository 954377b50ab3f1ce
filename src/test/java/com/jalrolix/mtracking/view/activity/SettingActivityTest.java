/*
 * Robolectric tests of the settings screen, reached by logging in through Screens and choosing
 * settings from the main screen's menu. One test saves local settings and reads them back from a
 * second settings screen. The other changes the account password through its dialog and checks
 * that a new request token is stored. It then calls the service directly to set the password back,
 * because every test class shares the accounts.
 */
package com.jalrolix.mtracking.view.activity;

import static com.jalrolix.mtracking.view.activity.Screens.prefs;
import static com.jalrolix.mtracking.view.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.stubs.LocalServer;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, opened from the main screen's menu: the local settings and the account password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private MTrackingActivity main;

    @BeforeClass
    public static void startServer() {
        // Starts the shared replacement server once for the class; LocalServer leaves an already
        // running one as it is.
        LocalServer.start();
    }

    @Before
    public void clearPrefs() {
        // Each test logs in afresh, so a token, interval or hidden intro left by an earlier test
        // must not carry over.
        prefs().clear();
    }

    private SettingActivity open(String user, String password) throws Exception {
        main = Screens.openMainScreen(user, password);
        // The menu handler starts SettingActivity with an intent, and building the activity from
        // that intent gives the screen as the app would open it.
        main.onClickSettingMenu(null);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void type(SettingActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void mapTypeIntervalAndDevicePasswordAreKept() throws Exception {
        SettingActivity settings = open("demo", "demo123");
        type(settings, R.id.ed_time_content_reload_info, "5");
        settings.findViewById(R.id.bt_setting).performClick();
        // A period of 5 is refused with a toast and nothing is saved, as the screen stays open;
        // the 30 below is accepted.
        assertEquals(settings.getString(R.string.text_invalid_reload_period_time), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        ((Spinner) settings.findViewById(R.id.SpinnerSelectMapType)).setSelection(1);
        type(settings, R.id.ed_time_content_reload_info, "30");
        type(settings, R.id.ed_password_device, "123456");
        type(settings, R.id.ed_confirm_password_device, "123456");
        settings.findViewById(R.id.bt_setting).performClick();
        assertTrue(settings.isFinishing());
        // The accepted period also lands in the main screen's static field, not only in the prefs.
        assertEquals(30, MTrackingActivity.refreshInterval);

        // Built without an intent, this second screen can only take its values from the stored
        // prefs, which proves the save.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(1, ((Spinner) again.findViewById(R.id.SpinnerSelectMapType)).getSelectedItemPosition());
        assertEquals("30", ((EditText) again.findViewById(R.id.ed_time_content_reload_info)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.ed_password_device)).getText().toString());
    }

    /**
     * A request of the tracking service made straight, and its answer.
     */
    private static JSONObject call(Consumer<TitleCallback> request) throws Exception {
        // A one-element array lets the anonymous callback hand the reply out, since captured
        // locals must stay effectively final; null means no answer yet.
        final String[] reply = new String[1];
        request.accept(new TitleCallback() {
            @Override
            public void onMessage(String message) {
                reply[0] = message;
            }

            @Override
            public void onCode(int code) {
                // A bare code is wrapped as JSON so both callback paths give one object to read
                // resultCode from.
                reply[0] = "{\"resultCode\":" + code + "}";
            }
        });
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    @Test
    public void theChangedPasswordGivesANewToken() throws Exception {
        final SettingActivity settings = open("binh", "binh456");
        final String oldToken = prefs().getRequestToken();
        settings.onClickChangePassword(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtOlaPass)).setText("binh456");
        ((EditText) dialog.findViewById(R.id.edtNewPass)).setText("Binh@2024x");
        ((EditText) dialog.findViewById(R.id.edtConfirmPass)).setText("Binh@2024x");
        dialog.findViewById(R.id.buttonSend).performClick();
        // A successful change stores a new token, so the token differing from the old one shows
        // that the reply arrived.
        waitFor(() -> !oldToken.equals(prefs().getRequestToken()));
        assertEquals(settings.getString(R.string.text_change_password_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The kept token is the valid one: it changes the password back for the other tests.
        assertEquals(1, call(callback -> HttpRequests.sendSecureRequest(settings, prefs().getRequestToken(), 2,
                "Binh@2024x", "binh456", callback)).getInt("resultCode"));
    }
}
