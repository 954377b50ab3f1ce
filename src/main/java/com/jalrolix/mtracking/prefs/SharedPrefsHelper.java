/*
 * Stores session, account and settings values in one private Android preferences file, named by
 * AppInfo.PREFERENCES_NAME, through a single shared instance. The generic put and get methods each
 * open that file through the stored Context, and every write is committed at once; the named
 * setters and getters only pair a key constant with one of those methods. A key must therefore
 * always be read with the same type it was written with. getInstance has to run before any other
 * call, because the Context is set only there. removeAll drops a fixed set of keys, while clear
 * empties the whole file.
 */
package com.jalrolix.mtracking.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    /**
     * The string values, not the constant names, are what is stored on disk, so changing a value
     * leaves earlier saved data under the old key; some values carry an SO_ prefix and some do
     * not.
     */
    public static final String LOGIN_STATUS = "SO_LOGIN_STATUS";
    public static final String REQUEST_TOKEN = "SO_REQUEST_TOKEN";
    public static final String USER_ID = "SO_USER_ID";
    public static final String GROUP_ROOT = "SO_GROUP_ROOT";
    public static final String ROLE_ID = "SO_ROLE_ID";
    public static final String USER_NAME = "SO_USER_NAME";
    public static final String GROUP_TYPE = "SO_GROUP_TYPE";

    public static final String VEHICLE_ID = "VEHICLE_ID";
    public static final String VEHICLE_REG = "VEHICLE_REG";

    public static final String REMEMBER_STATE = "SO_REMEMBER_STATE";
    public static final String DEFAULT_VEHICLE = "DEFAULT_VEHICLE";
    public static final String DEFAULT_DEVICE_TYPE = "DEFAULT_DEVICE_TYPE";
    public static final String TOTAL_BAD_ACCESSORY = "TOTAL_BAD_ACCESSORY";
    public static final String IS_FIRST_DISPLAY_WARNING = "IS_FIRST_DISPLAY_WARNING";
    public static final String IS_DISABLE_ADS_INFO = "IS_DISABLE_ADS_INFO";
    public static final String IS_DISABLE_NOTICE_INFO = "IS_DISABLE_NOTICE_INFO";

    public static final String NOTICE_MONTH = "NOTICE_MONTH";
    public static final String NOTICE_YEAR = "NOTICE_YEAR";
    public static final String NOTICE_MESSAGE = "NOTICE_MESSAGE";

    public static final String ADS_VERSION = "SO_ADS_VERSION";

    public static final String LAST_LATITUDE = "SO_LAST_LATITUDE";
    public static final String LAST_LONGITUDE = "SO_LAST_LONGITUDE";

    public static final String IS_HIDE_INTRODUCE = "SO_IS_HIDE_INTRODUCE";

    public static final String SETTING_TIME_RELOAD_INFO_TRS = "SETTING_TIME_RELOAD_INFO_TRS";
    public static final String SETTING_PASSWORD_DEVICE = "SETTING_PASSWORD_DEVICE";
    public static final String SETTING_MAP_TYPE = "SETTING_MAP_TYPE";
    public static final String SETTING_LOCATION_FORMAT = "SETTING_LOCATION_FORMAT";

    public static final String PASSWORD = "SO_PASSWORD";
    public static final String CUSTOMER_TYPE = "SO_CUSTOMER_TYPE";
    public static final String CUSTOMER_LEVEL = "SO_CUSTOMER_LEVEL";
    public static final String SERVICE_TYPE = "SO_SERVICE_TYPE";

    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller shares the same
     * object and the same Context.
     */
    private static SharedPrefsHelper instance;
    /**
     * The Context from the first getInstance call; every read and write opens the preferences file
     * through it.
     */
    private Context context;

    /**
     * Only the first call stores its context; later calls return the same instance and ignore
     * their argument.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper();
            instance.context = context;
        }
        return instance;
    }

    public void putLong(String property, long value) {
        // Mode 0 is Context.MODE_PRIVATE; commit writes to disk before returning, so a read right
        // after a put sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.putLong(property, value);
        editor.commit();
    }

    public long getLong(String property) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        // Returns 0 for a missing key; like every typed getter here, it throws ClassCastException
        // if the key holds another type, such as a value written with putInt.
        return preferences.getLong(property, 0);
    }

    public void putInt(String property, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.putInt(property, value);
        editor.commit();
    }

    public int getInt(String property) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        // A missing key yields -1, so getUserId and the other int getters return -1 before
        // anything is saved; getMapType turns that into 0.
        return preferences.getInt(property, -1);
    }

    public void putString(String property, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.putString(property, value);
        editor.commit();
    }

    public String getString(String property) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        // A missing key yields the empty string rather than null.
        return preferences.getString(property, "");
    }

    /**
     * Lets the caller choose the fallback, including null, as getRequestToken does.
     */
    public String getStringOrDefault(String property, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        return preferences.getString(property, defaultValue);
    }

    /**
     * The Boolean is unboxed for the editor, so passing null throws NullPointerException.
     */
    public void putBoolean(String property, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.putBoolean(property, value);
        editor.commit();
    }

    public boolean getBoolean(String property) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        // False when unset, so every is... flag reads as off until it is saved.
        return preferences.getBoolean(property, false);
    }

    public void putFloat(String property, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.putFloat(property, value);
        editor.commit();
    }

    public float getFloat(String property) {
        SharedPreferences preferences = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0);
        // 0 when unset, which the latitude and longitude getters hand back as 0.0.
        return preferences.getFloat(property, 0);
    }

    /**
     * Empties the whole file, including the keys removeAll keeps and any key not declared in this
     * class.
     */
    public void clear() {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.clear();
        editor.commit();
    }

    public void setLoggedIn(boolean value) {
        putBoolean(LOGIN_STATUS, value);
    }

    public boolean isLoggedIn() {
        return getBoolean(LOGIN_STATUS);
    }

    public void setFirstDisplayWarning(boolean value) {
        putBoolean(IS_FIRST_DISPLAY_WARNING, value);
    }

    public boolean isFirstDisplayWarning() {
        return getBoolean(IS_FIRST_DISPLAY_WARNING);
    }

    public void setRequestToken(String value) {
        putString(REQUEST_TOKEN, value);
    }

    public String getRequestToken() {
        // Null rather than the empty string when no token has been stored.
        return getStringOrDefault(REQUEST_TOKEN, null);
    }

    public void setUserId(int value) {
        putInt(USER_ID, value);
    }

    public int getUserId() {
        // -1 until setUserId runs, and -1 again after removeAll or clear.
        return getInt(USER_ID);
    }

    public void setGroupType(int groupType) {
        putInt(GROUP_TYPE, groupType);
    }

    public int getGroupType() {
        return getInt(GROUP_TYPE);
    }

    public void setDefaultDeviceType(int value) {
        putInt(DEFAULT_DEVICE_TYPE, value);
    }

    public int getDefaultDeviceType() {
        return getInt(DEFAULT_DEVICE_TYPE);
    }

    public void setTotalBadAccessory(int value) {
        putInt(TOTAL_BAD_ACCESSORY, value);
    }

    public int getTotalBadAccessory() {
        return getInt(TOTAL_BAD_ACCESSORY);
    }

    public void setUserName(String value) {
        putString(USER_NAME, value);
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public void setVehicleId(int value) {
        putInt(VEHICLE_ID, value);
    }

    public int getVehicleId() {
        return getInt(VEHICLE_ID);
    }

    public void setGroupRoot(int value) {
        putInt(GROUP_ROOT, value);
    }

    public int getGroupRoot() {
        return getInt(GROUP_ROOT);
    }

    public void setRoleId(int value) {
        putInt(ROLE_ID, value);
    }

    public int getRoleId() {
        return getInt(ROLE_ID);
    }

    public void setAdsVersion(int value) {
        putInt(ADS_VERSION, value);
    }

    public int getAdsVersion() {
        return getInt(ADS_VERSION);
    }

    /**
     * Month and year live under separate keys with separate commits, so a read between
     * setNoticeMonth and setNoticeYear sees one updated without the other.
     */
    public void setNoticeMonth(int value) {
        putInt(NOTICE_MONTH, value);
    }

    public int getNoticeMonth() {
        return getInt(NOTICE_MONTH);
    }

    public void setNoticeYear(int value) {
        putInt(NOTICE_YEAR, value);
    }

    public int getNoticeYear() {
        return getInt(NOTICE_YEAR);
    }

    public void setNoticeMessage(String value) {
        putString(NOTICE_MESSAGE, value);
    }

    public String getNoticeMessage() {
        return getString(NOTICE_MESSAGE);
    }

    /**
     * Narrowed to float, which keeps about seven significant digits: 21.0285123 is read back by
     * getLastLatitude as roughly 21.02851, not the full double.
     */
    public void setLastLatitude(double value) {
        putFloat(LAST_LATITUDE, (float) value);
    }

    public double getLastLatitude() {
        // Widening the float back to double does not restore the dropped digits; an unset key
        // gives 0.0.
        float value = getFloat(LAST_LATITUDE);
        return value;
    }

    /**
     * Same float narrowing as setLastLatitude: 105.8341234 comes back near 105.83412.
     */
    public void setLastLongitude(double value) {
        putFloat(LAST_LONGITUDE, (float) value);
    }

    public double getLastLongitude() {
        float value = getFloat(LAST_LONGITUDE);
        return value;
    }

    public void setVehicleReg(String value) {
        putString(VEHICLE_REG, value);
    }

    public String getVehicleReg() {
        return getString(VEHICLE_REG);
    }

    public void setDefaultVehicle(String value) {
        putString(DEFAULT_VEHICLE, value);
    }

    public String getDefaultVehicle() {
        return getString(DEFAULT_VEHICLE);
    }

    public void setRememberState(boolean value) {
        putBoolean(REMEMBER_STATE, value);
    }

    public boolean isRememberState() {
        return getBoolean(REMEMBER_STATE);
    }

    public void setDisableAdsInfo(boolean value) {
        putBoolean(IS_DISABLE_ADS_INFO, value);
    }

    public boolean isDisableAdsInfo() {
        return getBoolean(IS_DISABLE_ADS_INFO);
    }

    public void setDisableNoticeInfo(boolean value) {
        putBoolean(IS_DISABLE_NOTICE_INFO, value);
    }

    public boolean isDisableNoticeInfo() {
        return getBoolean(IS_DISABLE_NOTICE_INFO);
    }

    public void setHideIntroduce(boolean value) {
        putBoolean(IS_HIDE_INTRODUCE, value);
    }

    public boolean isHideIntroduce() {
        return (getBoolean(IS_HIDE_INTRODUCE));
    }

    public void setTimeReloadInfoTrs(int value) {
        putInt(SharedPrefsHelper.SETTING_TIME_RELOAD_INFO_TRS, value);
    }

    public int getTimeReloadInfoTrs() {
        return getInt(SharedPrefsHelper.SETTING_TIME_RELOAD_INFO_TRS);
    }

    public void setPasswordDevice(String value) {
        putString(SETTING_PASSWORD_DEVICE, value);
    }

    public String getPasswordDevice() {
        return (getString(SETTING_PASSWORD_DEVICE));
    }

    /**
     * The account password of the session, which the vehicle commands send with the user name.
     */
    public void setPassword(String value) {
        putString(PASSWORD, value);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    public void setCustomerType(int value) {
        putInt(CUSTOMER_TYPE, value);
    }

    public int getCustomerType() {
        return getInt(CUSTOMER_TYPE);
    }

    public void setCustomerLevel(int value) {
        putInt(CUSTOMER_LEVEL, value);
    }

    public int getCustomerLevel() {
        return getInt(CUSTOMER_LEVEL);
    }

    public void setServiceType(int value) {
        putInt(SERVICE_TYPE, value);
    }

    public int getServiceType() {
        return getInt(SERVICE_TYPE);
    }

    /**
     * 0 shows positions as addresses, 1 as coordinates.
     */
    public void setLocationFormat(int value) {
        putInt(SETTING_LOCATION_FORMAT, value);
    }

    public void setMapType(int value) {
        putInt(SharedPrefsHelper.SETTING_MAP_TYPE, value);
    }

    public int getMapType() {
        // Any negative stored value, including the -1 from a missing key, becomes 0, so the result
        // is never below 0.
        int value = getInt(SharedPrefsHelper.SETTING_MAP_TYPE);
        if (value < 0) {
            return 0;
        } else {
            return value;
        }
    }


    /**
     * Removes only the listed keys, all in one commit. GROUP_TYPE, DEFAULT_DEVICE_TYPE and
     * IS_HIDE_INTRODUCE are not listed and survive.
     */
    public void removeAll() {
        // SETTING_LOCATION_FORMAT is not removed either; the removals take effect together only at
        // the commit below, so a failure before it leaves every key in place.
        SharedPreferences.Editor editor = context.getSharedPreferences(AppInfo.PREFERENCES_NAME, 0).edit();
        editor.remove(LOGIN_STATUS);
        editor.remove(REQUEST_TOKEN);
        editor.remove(USER_ID);
        editor.remove(USER_NAME);
        editor.remove(VEHICLE_ID);
        editor.remove(VEHICLE_REG);
        editor.remove(REMEMBER_STATE);
        editor.remove(DEFAULT_VEHICLE);
        editor.remove(IS_FIRST_DISPLAY_WARNING);
        editor.remove(GROUP_ROOT);
        editor.remove(ROLE_ID);
        editor.remove(TOTAL_BAD_ACCESSORY);
        editor.remove(IS_DISABLE_ADS_INFO);
        editor.remove(IS_DISABLE_NOTICE_INFO);
        editor.remove(NOTICE_MESSAGE);
        editor.remove(NOTICE_MONTH);
        editor.remove(NOTICE_YEAR);

        editor.remove(SETTING_MAP_TYPE);
        editor.remove(SETTING_PASSWORD_DEVICE);
        editor.remove(SETTING_TIME_RELOAD_INFO_TRS);
        editor.remove(ADS_VERSION);

        editor.remove(LAST_LATITUDE);
        editor.remove(LAST_LONGITUDE);
        editor.remove(PASSWORD);
        editor.remove(CUSTOMER_TYPE);
        editor.remove(CUSTOMER_LEVEL);
        editor.remove(SERVICE_TYPE);

        editor.commit();
    }
}
