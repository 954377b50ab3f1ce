/*
 * Logs the demo user in through Screens.openMainScreen before each test and drives
 * MTrackingActivity's side menu. It covers the paged and searchable vehicle list that picks the
 * current vehicle, key handling, the help screen, the support e-mail and logout. The local server
 * supplies twelve vehicles, ten to a page.
 */
package com.jalrolix.mtracking.view.activity;

import static com.jalrolix.mtracking.view.activity.Screens.prefs;
import static com.jalrolix.mtracking.view.activity.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.stubs.LocalServer;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen: the side menu with the user's vehicles, help, feedback and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MTrackingActivityTest {
    private MTrackingActivity activity;
    private ListView list;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // Cleared first, so the login in openMainScreen starts from a logged-out state.
        prefs().clear();
        activity = Screens.openMainScreen("demo", "demo123");
        list = (ListView) activity.findViewById(R.id.lsComposer);
    }

    @Test
    public void theMenuPagesSearchesAndShowsTheChosenVehicle() throws Exception {
        assertEquals(10, list.getCount());
        TextView header = (TextView) activity.findViewById(R.id.textviewHeader);
        // The header starts on the first vehicle of the list.
        assertEquals("29A-123.45", header.getText().toString());
        final View menu = activity.getSlidingMenu().getChildAt(0);
        activity.findViewById(R.id.buttonSidebarLeft).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        list.setSelection(9);
        // Selecting the last row of the first page loads the next page, which adds two vehicles.
        waitFor(() -> list.getCount() == 12);
        assertEquals("Vehicles (12)", ((TextView) activity.findViewById(R.id.txtTotalVehicle)).getText().toString());

        ((EditText) activity.findViewById(R.id.editTextSearch)).setText("29C-44");
        activity.findViewById(R.id.buttonSearch).performClick();
        // The search narrows the list to two matching vehicles.
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        waitFor(() -> menu.getVisibility() == View.GONE);
        assertEquals("29C-449.17", header.getText().toString());
        // Choosing a vehicle closes the menu, shows the vehicle in the header and stores its id,
        // 111 here.
        assertEquals(111, prefs().getVehicleId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroller).getVisibility());
    }

    @Test
    public void theScreenTakesBackAndLeavesOtherKeysToTheSystem() {
        // dispatchKeyEvent returns true for keys the screen consumes. Back is consumed; volume up
        // is not.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void helpFeedbackAndLogout() throws Exception {
        activity.findViewById(R.id.layoutHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // The help intent opens HelpActivity, whose expandable list has ten groups.
        assertEquals(10, ((ExpandableListView) helpScreen.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());

        activity.onClickEmail(null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The support addresses go in as the EXTRA_EMAIL array.
        assertArrayEquals(AppConstants.SUPPORT_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.layoutLogout).performClick();
        // Logout asks for confirmation, and the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().isLoggedIn());
        // Logging out clears the flag and the request token and returns to LoginActivity.
        assertNull(prefs().getRequestToken());
    }
}
