/*
 * Holds the preferences file name and an app name that, not being final, can be reassigned.
 */
package com.jalrolix.mtracking.prefs;

public final class AppInfo {

    public final static String PREFERENCES_NAME = "SO_ANDROID_PREFERENCES";
    public static String APP_NAME = "Safe One";
}
