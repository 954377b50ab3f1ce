/*
 * Test helpers that log a user in against the tracking replacement and return the main screen once
 * it has settled. waitFor is the one wait they all use: it drives Robolectric's paused main looper
 * forward while polling a condition, so replies posted from other threads reach the UI.
 * openMainScreen resets the prefs it relies on, logs in, builds the main screen from the intent
 * the login started, and waits on its list, the accessory count and the reminder.
 */
package com.jalrolix.mtracking.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.MenuFragment;
import com.jalrolix.mtracking.view.captcha.ReminderDialog;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: waiting for the tracking replacement's answers on the main looper,
 * the main screen of a logged-in user.
 */
final class Screens {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each step, so one that is already true returns at once.
        // Otherwise the main looper runs 50 ms of posted work and the thread sleeps 5 ms for
        // replies on other threads. After 10 s without success the test fails.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Logs in on the login screen (the intro already seen) and gives the main screen it opens, once
     * its menu has listed the first vehicles and the replies of its first requests have come: the
     * reminder is shown and the count of accessories due is kept, so that neither their alerts nor
     * the loading they hide come in the middle of a test.
     */
    static MTrackingActivity openMainScreen(String user, String password) throws InterruptedException {
        prefs().setHideIntroduce(true);
        prefs().setTotalBadAccessory(-1); // until the main screen's accessory reply keeps the count
        // a menu search whose reply came after the last test ended would keep this one from searching
        MenuFragment.isUpdating = false;
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextAccount)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPass)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // Login finishes itself after a successful reply, and its next started intent is then the
        // one for the main screen.
        waitFor(login::isFinishing);
        MTrackingActivity main = Robolectric.buildActivity(MTrackingActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.lsComposer);
        waitFor(() -> list.getCount() > 0 && prefs().getTotalBadAccessory() >= 0
                && main.getSupportFragmentManager().getFragments().stream().anyMatch(
                        fragment -> fragment instanceof ReminderDialog && ((ReminderDialog) fragment).getDialog() != null));
        return main;
    }

    static SharedPrefsHelper prefs() {
        return SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }
}
