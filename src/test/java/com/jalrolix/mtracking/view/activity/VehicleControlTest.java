/*
 * Robolectric tests that drive MTrackingActivity against a LocalServer, which is started once for
 * the class, and each test begins on a main screen freshly opened as demo. The helpers click a
 * view and then poll with waitFor until its effect shows: a new alert that is not a
 * ProgressDialog, a change in the last command LocalServer recorded, or a DialogFragment of a
 * given type whose dialog exists. Sent commands are checked as JSON, by joining fields such as
 * kind, text, mode and vehicleId into one string. Rows that start device commands are only clicked
 * once AppState.commandPending has cleared.
 */
package com.jalrolix.mtracking.view.activity;

import static com.jalrolix.mtracking.view.activity.Screens.prefs;
import static com.jalrolix.mtracking.view.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalrolix.mtracking.adapter.AccessoryAdapter;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.AccessoriesDialog;
import com.jalrolix.mtracking.view.captcha.CaptchaDialog;
import com.jalrolix.mtracking.view.captcha.PhoneBalanceDialog;
import com.jalrolix.mtracking.view.captcha.PickTopupTypeDialog;
import com.jalrolix.mtracking.view.captcha.ReminderDialog;
import com.jalrolix.mtracking.view.captcha.SimInfoDialog;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.mtracking.view.dialog.ChangePasswordDialog;
import com.jalrolix.mtracking.view.dialog.CommandDialog;
import com.jalrolix.mtracking.view.dialog.GetParamDialog;
import com.jalrolix.mtracking.view.dialog.SetAlarmDialog;
import com.jalrolix.mtracking.view.dialog.SetParamDialog;
import com.jalrolix.mtracking.view.dialog.SetParamDialog2;
import com.jalrolix.stubs.LocalServer;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen with a vehicle chosen, against the tracking replacement: the control tiles (SIM
 * info, top-up, find car, lock, unlock, SOS), the vehicle settings rows and their device-setup
 * dialogs, the reminders of the app config and the accessories due.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlTest {
    /**
     * The screen every helper looks at; open and the recreation in the reminder test replace it,
     * so later lookups always reach the current activity.
     */
    MTrackingActivity activity;

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Before
    public void openMainScreen() throws Exception {
        // Each test starts as demo unless it logs in again through open.
        activity = open("demo", "demo123");
    }

    MTrackingActivity open(String user, String password) throws Exception {
        // Clearing prefs first keeps a saved password, notice month or location format from an
        // earlier test or login out of this one.
        prefs().clear();
        // Sets the field as well as returning it, so a test that logs in again partway through
        // points every helper at the new screen.
        return activity = Screens.openMainScreen(user, password);
    }

    <T extends DialogFragment> T shown(final Class<T> type) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals and must
        // hand the match back out.
        final DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment whose dialog is still null is skipped, so its views can be read at
                // once; if several match, the last in the fragment list wins.
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                    found[0] = (DialogFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Clicks the view, then waits for the alert it leads to, past the loading dialog on the way. */
    static AlertDialog alertAfter(View view) throws Exception {
        // Kept so an alert already on screen before the click is not taken for the result.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        // ProgressDialog extends AlertDialog, so the loading dialog would otherwise count as the
        // new latest alert and end the wait too early.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog alert) {
        return shadowOf(alert).getMessage().toString();
    }

    /** Clicks the view, then waits for the command or setting the replacement records. */
    static JSONObject commandAfter(View view) throws Exception {
        // Objects.equals allows a null before any command has been recorded; the wait ends on the
        // first new value.
        final String before = LocalServer.lastCommand();
        view.performClick();
        waitFor(() -> !Objects.equals(LocalServer.lastCommand(), before));
        return new JSONObject(LocalServer.lastCommand());
    }

    static View yes(AlertDialog alert) {
        // Returned as a View so it can be passed straight back into alertAfter or commandAfter in
        // the chains below.
        return alert.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void choose(int vehicleId) {
        // Clicks every row whose TransportModel id matches, then the assertion proves that
        // activity.transport switched to that vehicle.
        ListView list = (ListView) view(R.id.lsComposer);
        for (int i = 0; i < list.getCount(); i++) {
            if (((TransportModel) list.getItemAtPosition(i)).getId() == vehicleId) shadowOf(list).performItemClick(i);
        }
        assertEquals(vehicleId, activity.transport.getId());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void simInfoShowsTheFieldsOfTheSocketReply() throws Exception {
        // The SIM info tile opens SimInfoDialog, and each value field is checked against what the
        // local server answers.
        view(R.id.layoutSimInfo).performClick();
        Dialog dialog = shown(SimInfoDialog.class).getDialog();
        assertEquals("Nguyen Van An", text(dialog, R.id.valueFreeSMS));
        assertEquals("0912345678", text(dialog, R.id.valueBasicBalance));
        assertEquals("0987654321", text(dialog, R.id.valueFreeData));
        assertEquals("0961111001", text(dialog, R.id.valueSmsNgoaiMang));
        assertEquals("Fleet owner", text(dialog, R.id.valueTimePromotion));
    }

    @Test
    public void lockIsSentWhileTheSmsQuotaAllowsIt() throws Exception {
        open("cuong", "cuong789"); // who has sent nothing this month, of a quota of two
        // Register online answers with an alert; it counts as one command.
        yes(alertAfter(yes(alertAfter(view(R.id.layoutRegister))))).performClick();
        // The next tile is only clicked once the register command has finished.
        waitFor(() -> !AppState.commandPending);
        // Lock needs two confirmations: the first alert's yes brings up the final confirm, whose
        // yes sends the command.
        AlertDialog finalConfirm = alertAfter(yes(alertAfter(view(R.id.layoutLock))));
        JSONObject sent = commandAfter(yes(finalConfirm));
        // One string holds all three fields, so a mismatch shows them all together.
        assertEquals("control LOCK 201", sent.getString("kind") + " " + sent.getString("text") + " " + sent.getInt("vehicleId"));
        waitFor(() -> !AppState.commandPending);
        // One more would go past the quota: how far is shown and nothing is sent.
        AlertDialog quota = alertAfter(yes(alertAfter(view(R.id.layoutLock))));
        // With the quota reached, the second alert carries this text instead of sending.
        assertEquals("1", message(quota));
        yes(quota).performClick();
        waitFor(() -> !AppState.commandPending);
        // A refused query ends in the SMS limit message.
        prefs().setPassword("wrong");
        assertEquals(activity.getString(R.string.text_sms_limit), message(alertAfter(yes(alertAfter(view(R.id.layoutLock))))));
    }

    @Test
    public void unlockIsSentAfterItsConfirmation() throws Exception {
        choose(102);
        // For vehicle 102, unlock needs one confirmation before commandAfter sees the command.
        JSONObject sent = commandAfter(yes(alertAfter(view(R.id.layoutUnLock))));
        assertEquals("control UNLOCK 102", sent.getString("kind") + " " + sent.getString("text") + " " + sent.getInt("vehicleId"));
    }

    @Test
    public void findCarAndSosGoAsCommandsUnlessTheCustomerOrTheDeviceStateStopsThem() throws Exception {
        // Find car and SOS send with no alert, so commandAfter clicks the tiles directly.
        JSONObject sent = commandAfter(view(R.id.layoutFindCar));
        assertEquals("ON 25", sent.getString("text") + " " + sent.getString("mode"));
        sent = commandAfter(view(R.id.layoutSOS));
        assertEquals("ON 22", sent.getString("text") + " " + sent.getString("mode"));

        choose(103);
        // Vehicle 103 gets the lost-GPRS alert instead of a command.
        assertEquals(activity.getString(R.string.text_message_lost_gprs_device), message(alertAfter(view(R.id.layoutSOS))));
        open("binh", "binh456"); // of customer type 1
        view(R.id.layoutFindCar).performClick();
        // For this customer the refusal is a toast, not a dialog, so the latest toast is read
        // instead of using alertAfter.
        assertEquals(activity.getString(R.string.text_message_cannot_control_vihecle), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topUpByCardSendsTheCodeWithTheCaptchaAndByBalanceShowsTheServerAnswers() throws Exception {
        cardOk("WRONG").performClick(); // refused: nothing goes to the device
        final String refused = activity.getString(R.string.text_message_not_send_sms);
        // The refused card top-up was clicked directly, so this waits for the latest alert's
        // message rather than using alertAfter.
        waitFor(() -> refused.equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        View ok = cardOk(null);
        // Read before the click, because the expected command text joins the card code and this
        // captcha with a semicolon.
        String captcha = ((EditText) ok.getRootView().findViewById(R.id.edtCapcha)).getText().toString();
        JSONObject sent = commandAfter(ok);
        assertEquals("123456789012;" + captcha + " 15", sent.getString("text") + " " + sent.getString("mode"));

        view(R.id.layoutTopUp).performClick();
        // Picking pay-by-balance in the type chooser opens PhoneBalanceDialog.
        shown(PickTopupTypeDialog.class).getDialog().findViewById(R.id.layoutPayByBalance).performClick();
        Dialog balance = shown(PhoneBalanceDialog.class).getDialog();
        awaitCaptcha(balance);
        ((EditText) balance.findViewById(R.id.edtCapcha)).setText("WRONG");
        // Both balance attempts go through a confirm alert, then the alert with the server's
        // answer.
        assertEquals(activity.getString(R.string.text_message_charging_fail_invalid_captcha),
                message(alertAfter(yes(alertAfter(balance.findViewById(R.id.btnOk))))));
        // After the failed attempt, this waits again for a served captcha and a bitmap in the
        // dialog before typing the correct one.
        waitFor(() -> LocalServer.captcha() != null);
        awaitCaptcha(balance);
        ((EditText) balance.findViewById(R.id.edtCapcha)).setText(LocalServer.captcha());
        assertEquals(activity.getString(R.string.text_message_charging_owner_success),
                message(alertAfter(yes(alertAfter(balance.findViewById(R.id.btnOk))))));
    }

    /** Opens the top-up by card with the code and the captcha (the one served if null) filled in. */
    View cardOk(String captcha) throws Exception {
        // The card path goes through the same type chooser, then opens CaptchaDialog.
        view(R.id.layoutTopUp).performClick();
        shown(PickTopupTypeDialog.class).getDialog().findViewById(R.id.layoutPayByCard).performClick();
        Dialog card = shown(CaptchaDialog.class).getDialog();
        // The captcha is only filled in once the image has loaded, so it matches what the server
        // served.
        awaitCaptcha(card);
        ((EditText) card.findViewById(R.id.edtPopup)).setText("123456789012");
        ((EditText) card.findViewById(R.id.edtCapcha)).setText(captcha != null ? captcha : LocalServer.captcha());
        return card.findViewById(R.id.btnOk);
    }

    static void awaitCaptcha(final Dialog dialog) throws Exception {
        waitFor(() -> {
            Drawable image = ((ImageView) dialog.findViewById(R.id.imageCapcha)).getDrawable();
            // An exact class check, so a drawable of any other class, including a BitmapDrawable
            // subclass, does not count as the loaded captcha.
            return LocalServer.captcha() != null && image != null && image.getClass() == BitmapDrawable.class;
        });
    }

    @Test
    public void theNoticeWithTheLowBalanceWarningShowsUntilTurnedOffThisMonth() throws Exception {
        // demo's balance is enough: the notice alone.
        Dialog reminder = shown(ReminderDialog.class).getDialog();
        // For demo the reminder carries only the notice text, with no balance warning appended.
        assertEquals("The service will be down for maintenance on Sunday night.", text(reminder, R.id.textViewNoticeInfo));

        open("binh", "binh456");
        reminder = shown(ReminderDialog.class).getDialog();
        // For binh the low-balance warning follows the notice after a blank line.
        assertEquals("The service will be down for maintenance on Sunday night.\n\nYour balance is low: top up to keep the service.",
                text(reminder, R.id.textViewNoticeInfo));
        ((CheckBox) reminder.findViewById(R.id.checkBoxNotice)).setChecked(true);
        ((AlertDialog) reminder).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ticking the box and confirming turns the notice off and stores the current month,
        // checked on the next line.
        waitFor(() -> prefs().isDisableNoticeInfo());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), prefs().getNoticeMonth());

        // Turned off this month: the app update is still offered, the notice no more, and again
        // once the screen has turned.
        ActivityController<MTrackingActivity> main = Robolectric.buildActivity(MTrackingActivity.class).setup();
        activity = main.get();
        shown(ReminderDialog.class);
        // Recreating the activity, as a screen turn would, shows the reminder again, still without
        // the notice section.
        activity = main.recreate().get();
        reminder = shown(ReminderDialog.class).getDialog();
        assertEquals(View.GONE, reminder.findViewById(R.id.layoutNoticeInfo).getVisibility());
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.layoutAppInfo).getVisibility());
    }

    @Test
    public void theAccessoriesDueAreWarnedAndListedFromTheHeader() throws Exception {
        // The header button only appears once the accessories due have loaded.
        waitFor(() -> view(R.id.buttonHeaderRight).getVisibility() == View.VISIBLE);
        // The warning is formatted with a count of 2, and every shown dialog is searched, since
        // the warning need not be the latest one.
        final String warning = activity.getString(R.string.HAVE_WARNING_ACCESSORY, 2);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(
                dialog -> dialog instanceof AlertDialog && warning.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
        view(R.id.buttonHeaderRight).performClick();
        ExpandableListView list = (ExpandableListView) shown(AccessoriesDialog.class).getDialog().findViewById(R.id.lvExp);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The first child of the first group is the first accessory due.
        assertEquals("Engine oil", ((AccessoryAdapter) list.getExpandableListAdapter()).getItem(0, 0).getAccessoryName());
    }

    @Test
    public void theParameterRowsSendWhatTheirDialogsBuildWhereTheDeviceTypeAllows() throws Exception {
        // Ticking password and overspeed in SetParamDialog and confirming opens SetParamDialog2
        // with those sections.
        checkParameters(shown(SetParamDialog.class, R.id.layoutSetupParams));
        Dialog setup = shown(SetParamDialog2.class).getDialog();
        ((EditText) setup.findViewById(R.id.edtNewpass)).setText("123456");
        ((EditText) setup.findViewById(R.id.edtConfirmNewpass)).setText("123456");
        // The speed section shows because overspeed was ticked.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.layoutSetSpeed).getVisibility());
        ((EditText) setup.findViewById(R.id.layoutOverSpeed).findViewById(R.id.editText)).setText("60");
        JSONObject sent = commandAfter(setup.findViewById(R.id.buttonSend));
        assertEquals("PSW=123456;SPEED=60; 3", sent.getString("text") + " " + sent.getString("mode"));

        checkParameters(shown(SetParamDialog.class, R.id.layoutCheckParams));
        // The check row's GetParamDialog sends a query listing the ticked items without values.
        sent = commandAfter(shown(GetParamDialog.class).getDialog().findViewById(R.id.buttonSend));
        assertEquals("PSW;SPEEDALARM; 4", sent.getString("text") + " " + sent.getString("mode"));

        // Device type 1500 takes service and customer type 1: demo's are not, binh's are.
        choose(102);
        // Vehicle 102 does not allow parameter checks for demo, so a toast appears instead of the
        // dialog.
        view(R.id.layoutCheckParams).performClick();
        assertEquals(activity.getString(R.string.text_message_cannot_control_vihecle), ShadowToast.getTextOfLatestToast());
        open("binh", "binh456");
        // For binh the same row opens SetParamDialog.
        shown(SetParamDialog.class, R.id.layoutCheckParams);
    }

    <T extends DialogFragment> T shown(Class<T> type, int row) throws Exception {
        // Waits out any pending command so the row click is not refused.
        waitFor(() -> !AppState.commandPending);
        view(row).performClick();
        return shown(type);
    }

    /** Ticks the password and the overspeed alarm, and goes on. */
    static void checkParameters(SetParamDialog dialog) {
        ExpandableListView list = (ExpandableListView) dialog.getDialog().findViewById(R.id.lvExp);
        // Group positions 0 and 5 are the password and overspeed alarm rows; each group view is
        // built through the adapter and its checkbox ticked.
        for (int position : new int[] {0, 5}) {
            View group = list.getExpandableListAdapter().getGroupView(position, false, null, list);
            ((CheckBox) group.findViewById(R.id.checkBox)).setChecked(true);
        }
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void passwordChangeAndResetGoByTheSmsAppAndRebootAsACommand() throws Exception {
        Dialog password = shown(ChangePasswordDialog.class, R.id.layoutChangePass).getDialog();
        ((EditText) password.findViewById(R.id.edtOlaPass)).setText("111111");
        ((EditText) password.findViewById(R.id.edtNewPass)).setText("222222");
        ((EditText) password.findViewById(R.id.edtConfirmPass)).setText("222222");
        // Changing the password starts an SMS intent rather than sending a command.
        password.findViewById(R.id.buttonSend).performClick();
        assertSms("CP,111111,222222");

        shown(CommandDialog.class, R.id.layoutResetConfig).getDialog().findViewById(R.id.buttonSend).performClick();
        // Reset config also goes out as an SMS.
        assertSms("FORMAT");

        // Reboot, unlike the two above, is sent as a command.
        JSONObject sent = commandAfter(shown(CommandDialog.class, R.id.layoutReboot).getDialog().findViewById(R.id.buttonSend));
        assertEquals("REBOOT 8", sent.getString("text") + " " + sent.getString("mode"));
    }

    void assertSms(String body) {
        // getNextStartedActivity takes intents in the order they were started, so consecutive
        // assertSms calls check consecutive SMS.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(body + " to 0961111001", sms.getStringExtra("sms_body") + " to " + sms.getStringExtra("address"));
    }

    @Test
    public void theProtectionTitleSendsTheModeAndTheFormatButtonsKeepTheFormat() throws Exception {
        Dialog protect = shown(SetAlarmDialog.class, R.id.layoutProtectTitle).getDialog();
        ((ToggleButton) protect.findViewById(R.id.toggle)).setChecked(true);
        // The toggle's state travels as a command, and only its mode is checked.
        JSONObject sent = commandAfter(protect.findViewById(R.id.buttonSend));
        assertEquals("5", sent.getString("mode"));

        view(R.id.buttonCoordinate).performClick();
        // The coordinate button stores format 1 and the address button stores 0.
        assertEquals(1, prefs().getInt(SharedPrefsHelper.SETTING_LOCATION_FORMAT));
        // Runs 500 ms of the main looper's posted work before the second button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view(R.id.buttonAddress).performClick();
        assertEquals(0, prefs().getInt(SharedPrefsHelper.SETTING_LOCATION_FORMAT));
    }
}
