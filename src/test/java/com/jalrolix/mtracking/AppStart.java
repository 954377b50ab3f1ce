/*
 * Drives the app's launch chain under Robolectric and prints the last screen. start resolves the
 * launcher intent through the package manager, builds each activity with full setup, and follows
 * hand-offs until an activity stays open. print walks the decor view tree, using idName to add
 * each view's resource entry name where one resolves.
 */
package com.jalrolix.mtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.stubs.LocalServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, against the tracking service's replacement: the MAIN/LAUNCHER
 * activity named by the manifest is created and resumed, and each activity it hands on to in turn;
 * then what the screen shows is printed. It is not a test: its name keeps it out of the default
 * test run, and the README runs it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The server must be running before any activity starts, so calls made during launch reach
        // it; the printed address is read from the mtracking.server property.
        LocalServer.start();
        System.out.println("Tracking service replacement at " + System.getProperty("mtracking.server"));
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        // The first match is used; setClassName makes the intent explicit for buildActivity.
        Intent intent = launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity;
        while (true) {
            System.out.println("Start " + intent.getComponent().getClassName());
            // setup() creates, starts and resumes the activity with the intent it was started by.
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Running the main looper one second ahead lets delayed posts, such as a timed
            // hand-off, fire before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The chain is followed only when an activity both finished and started another; one
            // that stays open, or finishes without starting any, ends it.
            if (!activity.isFinishing() || next == null) break;
            System.out.println("  finished, handing on");
            intent = next;
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Loads the target class by its name, which is known only at run time, hence the unchecked
     * cast; a missing class ends the run with IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The shown views that say something: texts, buttons, fields and images, in tree order.
     */
    private static void print(View view, String indent) {
        // A hidden view, or one with no part on screen, is skipped together with all its children,
        // since the return comes before the recursion.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Only positive ids are looked up; views without one print no name.
        String name = view.getId() > 0 ? idName(view) : "";
        // EditText and Button both extend TextView, so they are tested first, or they would print
        // as plain text.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field" + name + ": \"" + field.getText() + "\" (hint \"" + field.getHint() + "\")");
        } else if (view instanceof Button) {
            System.out.println(indent + "button" + name + ": \"" + ((Button) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + "text" + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image" + name);
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            // Pages are shown counting from 1: current item 0 of 3 prints as 1 of 3.
            System.out.println(indent + "pages" + name + ": " + (((ViewPager) view).getCurrentItem() + 1) + " of "
                    + ((ViewPager) view).getAdapter().getCount());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children print with the same indent, so the output is a flat list in tree order.
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * getResourceEntryName throws for ids that are not in the resources; the view then prints
     * without a name.
     */
    private static String idName(View view) {
        try {
            return " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
