/*
 * Hosts the main tracking screen: a content fragment of type AppState, a sliding MenuFragment
 * behind it, a header bar, an image cache and loader, and receivers that turn SMS send and
 * delivery results into toasts. onCreate must set the content view before initViews and the
 * fragment transactions can use the layout's views and containers. A vehicle chosen from the menu
 * flows through selectTransport and showTransport into the content fragment, the header text and
 * stored preferences. Logout goes through a confirm dialog, then SecureSender, and its callback
 * decides whether preferences are cleared before the login screen opens. The inBackground flag is
 * set by the lifecycle overrides.
 */
package com.jalrolix.mtracking.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.maps.cache.SrsCodes;
import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.Encoder;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.imageloader.CacheFolders;
import com.jalrolix.mtracking.imageloader.CaptchaLoader;
import com.jalrolix.mtracking.imageloader.ImageCache;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.callback.ValueCallback;
import com.jalrolix.mtracking.gateway.DialogUtils;
import com.jalrolix.mtracking.gateway.SecureSender;
import com.jalrolix.mtracking.model.MenuSidebarModel;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.mtracking.view.base.BaseABSActivity;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.captcha.MenuFragment;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Relies on BaseABSActivity for contentFragment, setBehindContentView, getSlidingMenu,
 * showProgress and hideProgress, none of which are declared here.
 */
public class MTrackingActivity extends BaseABSActivity {
    /**
     * Disk folder name handed to ImageCache, while HTTP_CACHE_DIR below names the folder resolved
     * through CacheFolders and given to the loader.
     */
    public static final String IMAGE_CACHE_DIR = "CacheImageCharging";
    public static final String HTTP_CACHE_DIR = "CacheHttpCharging";

    /**
     * Each action string both builds a PendingIntent and filters its receiver in onCreate, so a
     * broadcast fired through sentPendingIntent reaches only sentReceiver, and likewise for
     * delivery.
     */
    String sentAction = "SMS_SENT";
    String deliveredAction = "SMS_DELIVERED";
    /**
     * When an SMS send reports back through these intents, the two receivers below hide the
     * progress view and show a status toast.
     */
    public PendingIntent sentPendingIntent;
    public PendingIntent deliveredPendingIntent;

    BroadcastReceiver sentReceiver;
    BroadcastReceiver deliveredReceiver;

    IntentFilter smsFilter;
    /**
     * Last "sms" extra seen by smsReceiver; it is overwritten on every broadcast that carries
     * extras.
     */
    String receivedSms;
    public SharedPrefsHelper appPrefs;
    /**
     * Raw list set through setHeaderRightData; while it is null, clicking the header's right
     * button does nothing.
     */
    ArrayList headerRightData;
    Toast toast;
    public int thumbnailSize;
    public int thumbnailSpacing;
    public CaptchaLoader imageLoader;
    public ImageCache imageCache;
    /**
     * Stays null when CacheFolders finds no disk cache directory, and in that case imageCache and
     * imageLoader are never created.
     */
    public File cacheDir;

    /**
     * False after onCreate, onStart, onResume and onRestart; true after onPause, onStop and
     * onDestroy.
     */
    public boolean inBackground;
    Fragment menuFragment;
    private RelativeLayout loadingLayout;
    private TextView headerText;
    private LinearLayout headerRightButton;
    /**
     * Starts at 0, so the first BACK press is always more than 2000 ms later and only shows the
     * exit hint.
     */
    private long lastBackPressTime;
    public TransportModel transport;
    String sessionKey;
    String pendingMessage;
    /**
     * Static, so every instance shares it; onCreate loads it from preferences with a floor, and
     * setInterval overwrites it directly.
     */
    public static int refreshInterval;

    /**
     * Toasts the "sms" extra of each broadcast matching smsFilter; broadcasts without extras are
     * ignored.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extras
            if (intent.getExtras() != null) {
                // If extras exist but lack "sms", getString gives null and the concatenation below
                // shows the text "null".
                receivedSms = intent.getExtras().getString("sms");
                showToast("" + receivedSms);
            }
        }
    };

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure the map coordinate system and map server
        UrlBuilder.setCoordinateSystem(SrsCodes.SRS_WGS84);
        MapConfig.logEvent(AppConstants.MAP_SCHEME, AppConstants.MAP_HOST, AppConstants.MAP_PORT);
        com.google.b.a.b.a_2.a(this).a();

        // The GlobalInfo singleton receives this activity as both its base context and its current
        // context.
        GlobalInfo.getInstance().setBaseContext(this);
        GlobalInfo.getInstance().setContext(this);

        appPrefs = SharedPrefsHelper.getInstance(this);
        // A stored value below 10 is replaced by 15 and written back; for example 5 becomes 15,
        // while 10 is kept as it is.
        refreshInterval = appPrefs.getTimeReloadInfoTrs();
        if (refreshInterval < 10) {
            appPrefs.setTimeReloadInfoTrs(15);
            refreshInterval = 15;
        }

        // The "mContent" key matches the one written in onSaveInstanceState, so a recreated
        // activity reuses its content fragment.
        if (savedInstanceState != null) {
            contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        }

        // On a fresh start, or when nothing was restored, a new AppState is built from a menu
        // model with the title "Moto Tracking" and the value 3.
        if (contentFragment == null) {
            contentFragment = AppState.newInstance(
                    new MenuSidebarModel("Moto Tracking", 3));
        }

        // Set before the transaction and initViews, so that R.id.content_frame and the header
        // views exist when they are looked up.
        setContentView(R.layout.content_frame);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, contentFragment)
                .commit();

        // set the Behind View
        setupMenu(savedInstanceState);

        // Both use request code 0, but their intents carry different actions, so the system keeps
        // two distinct PendingIntents.
        sentPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(sentAction), 0);
        deliveredPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(deliveredAction), 0);

        smsFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach smsReceiver.
        smsFilter.addAction("SMS_RECEIVED_ACTION");

        //register the receiver
        this.registerReceiver(smsReceiver, smsFilter);

        // Every handled result code hides the progress view and toasts a matching message; any
        // other code falls to default and leaves the progress view as it is.
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        hideProgress();
                        showToast(Encoder.getString(R.string.SMS_SENT));
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        hideProgress();
                        showToast(Encoder.getString(R.string.SMS_FAIL));
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        hideProgress();
                        showToast(Encoder.getString(R.string.RADIO_OFF));
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        hideProgress();
                        showToast(Encoder.getString(R.string.PDU_NULL));
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        hideProgress();
                        showToast(Encoder.getString(R.string.NO_SERVICE));
                        break;
                    default:
                        break;
                }
            }
        };

        // Only RESULT_OK and RESULT_CANCELED are handled; other codes leave the progress view
        // showing and show no toast.
        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        hideProgress();
                        showToast(Encoder.getString(R.string.SMS_DELIVERED));
                        break;
                    case Activity.RESULT_CANCELED:
                        hideProgress();
                        showToast(Encoder.getString(R.string.SMS_NOT_DELIVERED));
                        break;
                }
            }
        };

        // These registrations last until onDestroy unregisters them.
        registerReceiver(sentReceiver, new IntentFilter(sentAction));
        registerReceiver(deliveredReceiver, new IntentFilter(deliveredAction));

        // Holds the stored default vehicle; logout reads its token into a local variable of the
        // same name rather than using this field.
        sessionKey = appPrefs.getDefaultVehicle();
        initViews();

        // Gives AppContext this activity and its layout inflater.
        AppContext.setActivity(this);
        AppContext.setInflater(getLayoutInflater());
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // Thumbnail size and spacing; the resource values are overridden by fixed ones
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        // The loader below is built with this fixed 600 px size, not with the resource dimension.
        thumbnailSize = 600;
        thumbnailSpacing = 1;

        // Getting cache directory
        cacheDir = CacheFolders.getDiskCacheDir(this, HTTP_CACHE_DIR);

        // Without a cache directory the user only gets a full-memory alert, and imageLoader stays
        // null for any code that reads it.
        if (cacheDir == null) {
            DialogHelper.showSimpleAlert(
                    this,
                    "",
                    getResources().getString(R.string.text_alert_full_memory),
                    getResources().getString(R.string.close_button),
                    null);
        } else {
            // Creating the image cache with 25% of available memory
            imageCache = new ImageCache(this, IMAGE_CACHE_DIR);
            imageCache.setMemCacheSizePercent(this, 0.25f);

            // Creating the image loader
            imageLoader = new CaptchaLoader(this, thumbnailSize, cacheDir);
            // A transparent drawable is shown while an image is still loading.
            imageLoader.setLoadingImage(R.drawable.drawable_transparent);

            // Called only in this branch because it needs both imageLoader and imageCache to be
            // non-null.
            initImageLoader();
        }

        inBackground = false;

    }

    /**
     * Attaches imageCache to the loader through the fragment manager; all three methods of the
     * callback do nothing.
     */
    private void initImageLoader() {
        imageLoader.addImageCache(
                getSupportFragmentManager(),
                imageCache,
                new ValueCallback() {
                    @Override
                    public void onSelected(Integer code) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * Changes only the shared static value: it skips the minimum of 10 applied in onCreate and
     * does not write the value to preferences.
     */
    public static void setInterval(int interval) {
        refreshInterval = interval;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three receivers registered in onCreate are unregistered here; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(sentReceiver);
        unregisterReceiver(deliveredReceiver);
        //remove the receiver
        unregisterReceiver(smsReceiver);

        inBackground = true;
    }

    /**
     * Always installs a new MenuFragment: on restore, any menu found in menu_frame is removed and
     * replaced in the same transaction, so its earlier state is not kept.
     */
    public void setupMenu(Bundle savedInstanceState) {
        setBehindContentView(R.layout.menu_frame);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null) {
            menuFragment = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
        } else {
            t.remove(menuFragment);
            menuFragment = new MenuFragment();
        }
        t.replace(R.id.menu_frame, menuFragment);
        t.commit();

        getSlidingMenu().setTouchModeAbove(1);
    }

    /**
     * Records a user action (category, action, label); the log is where it goes.
     */
    public void trackEvent(String category, String action, String label) {
        // For example, ("Menu", "Click", "Help") is logged under the tag "Event" as "Menu / Click
        // / Help".
        Logger.info("Event", category + " / " + action + " / " + label);
    }

    /**
     * Reloads the data shown by the content fragment
     */
    public void refreshContent() {
        ((AppState) contentFragment).reloadData();
    }

    /**
     * Handle when click setting button on appstate
     */
    public void onClickSetting(View view) {
        ((AppState) contentFragment).onClickSetting(view);
    }

    /**
     * Builds a new Toast on each call instead of reusing the toast field.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs setContentView to have run first; the loading overlay starts hidden, and the header
     * text is given the Roboto-Regular typeface.
     */
    private void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.GONE);

        headerText = (TextView) findViewById(R.id.textviewHeader);
        headerText.setTypeface(FontUtils.getTypeface(MTrackingActivity.this, "Roboto-Regular.ttf"));

        headerRightButton = (LinearLayout) findViewById(R.id.buttonHeaderRight);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "mMenu" is saved, but setupMenu finds the menu by its container id and never reads this
        // key.
        getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
        getSupportFragmentManager().putFragment(outState, "mMenu", menuFragment);
    }

    /**
     * Handle when user select transport to show into content
     *
     * @param vehicleModel the selected transport
     */
    public void selectTransport(TransportModel vehicleModel) {
        showTransport(vehicleModel);
        getSlidingMenu().c(true);
    }

    /**
     * Shows the given transport in the content and stores it as the current vehicle
     *
     * @param vehicleModel the transport to show
     */
    public void showTransport(TransportModel vehicleModel) {
        // Stored before the fragment update, so the activity's current transport is already
        // changed when AppState reacts.
        this.transport = vehicleModel;

        // When updateTransport returns false the fragment shows its empty state, otherwise the
        // details; the header and preferences below are updated in both cases.
        if (!((AppState) contentFragment).updateTransport(appPrefs, vehicleModel)) {
            ((AppState) contentFragment).showEmpty();
        } else {
            ((AppState) contentFragment).showDetails();
        }

        headerText.setText(String.valueOf(vehicleModel.getRegNo()));
        // Persists the vehicle's id, registration and device type so that later screens and
        // launches can read the selection.
        appPrefs.setVehicleId(vehicleModel.getId());
        appPrefs.setVehicleReg(String.valueOf(vehicleModel.getRegNo()));
        appPrefs.setDefaultDeviceType(vehicleModel.getDeviceType());
    }

    /**
     * Handles the BACK button: a second press within 2 seconds exits
     */
    public void handleBack() {
        // Worked example: a press at t after a long gap shows the hint and records t; a press at
        // t+1500 is within the window and exits; a press at t+2500 shows the hint again and
        // restarts the window; exactly 2000 ms still exits.
        long currentTime = System.currentTimeMillis();

        if ((currentTime - lastBackPressTime) > 2000) //2s
        {
            Toast.makeText(MTrackingActivity.this,
                    getResources().getString(R.string.ALERT_EXIT_APP),
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            // Clears the menu's selection before the activity finishes.
            if(menuFragment != null) ((MenuFragment) menuFragment).clearSelection();
            finish();
        }
    }

    /**
     * Override back key
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // BACK is consumed by returning true, so the default finish-on-back handling never
            // runs.
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            default:
                break;
        }
        // Only BACK is reported as handled here; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handle when click side bar
     */
    public void onClickSideBarButton(View view) {
        getSlidingMenu().d(true);
    }

    /**
     * Handle when click right button into header
     */
    public void onClickHeaderRightButton(View view) {
        // Opens the selection dialog only when the content fragment is an AppState and header data
        // has been set.
        if (contentFragment instanceof AppState) {
            if (headerRightData != null) {
                ((AppState) contentFragment).showSelectionDialog(headerRightData);
            }
        }
    }

    public void setHeaderRightData(ArrayList data) {
        this.headerRightData = data;
    }

    public void showHeaderRightButton() {
        headerRightButton.setVisibility(View.VISIBLE);
    }

    public void hideHeaderRightButton() {
        headerRightButton.setVisibility(View.GONE);
    }

    ////////////////////////////////////////////////////////
    ////////////// Menu bar events //////////////////////
    //////////////////////////////////////////////////////

    /**
     * Handle when click logout button on slide bar
     */
    public void onClickLogout(View view) {
        // Confirming runs logout through onShow; dismissing through onHide does nothing.
        DialogUtils.showConfirmDialog(
                MTrackingActivity.this,
                Encoder.getString(R.string.TEXT_CONFIRM_LOGOUT),
                new ToggleCallback() {
                    @Override
                    public void onShow() {
                        logout();
                    }

                    @Override
                    public void onHide() {

                    }
                });
    }

    /**
     * Handle when click settings on slidebar
     */
    public void onClickSettingMenu(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Shows a progress view and sends the user id and request token through SecureSender; a
     * transport error (onCode) only shows an error toast and leaves the user logged in.
     */
    public void logout() {
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
        int userId = prefs.getUserId();
        String sessionKey = prefs.getRequestToken();
        showProgress(getResources().getString(R.string.LOGGING_OUT));

        SecureSender.getInstance().sendEncryptedCommand(this,
                userId,
                sessionKey,
                new TitleCallback() {
                    @Override
                    public void onCode(int code) {
                        hideProgress();
                        showToast(getResources().getString(R.string.text_connect_server_error));
                    }

                    @Override
                    public void onMessage(String data) {
                        try {
                            JSONObject response = new JSONObject(data);
                            // A resultCode of 1 clears all preferences; any other value still
                            // signs the user out and opens the login screen, but keeps the stored
                            // preferences.
                            int resultCode = JsonUtils.getInt(response, "resultCode");
                            if (resultCode == 1) {
                                // removeAll runs before setLoggedIn(false), so the logged-out flag
                                // is written after the stored data is cleared.
                                prefs.removeAll();
                                hideProgress();
                                prefs.setLoggedIn(false);
                                Intent intent = new Intent(MTrackingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Even when the token is rejected the user is sent to the login
                                // screen, with the logged-in flag reset but the rest of the
                                // preferences left in place.
                                hideProgress();
                                showToast("Token không hợp lệ");
                                prefs.setLoggedIn(false);
                                Intent intent = new Intent(MTrackingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // When the response is not valid JSON, the progress view is hidden and
                            // the user stays on this screen, still logged in.
                            e.printStackTrace();
                            hideProgress();
                            showToast(getResources().getString(R.string.ERROR));
                        }
                    }
                }
        );
    }

    /**
     * Resets only the logged-in flag, not the other preferences, then opens the login screen,
     * toasts the re-login error and finishes this activity.
     */
    public void redirectToLogin() {
        SharedPrefsHelper.getInstance(this).setLoggedIn(false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        showToast(getResources().getString(R.string.TEXT_RE_LOGIN_ERROR));
        finish();
    }

    /**
     * Works the same way as redirectToLogin, but the toast shows the caller's message.
     */
    public void logoutWithMessage(String message) {
        SharedPrefsHelper.getInstance(this).setLoggedIn(false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        showToast(message);
        finish();
    }

    /**
     * Handle when user click help
     */
    public void onClickHelp(View view) {
        Intent intent = new Intent(MTrackingActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Handle when user click feedback
     */
    public void onClickEmail(View v) {
        // Tries a specific mail app's compose activity by explicit class name; if it is not
        // installed, the catch falls back to a plain-text ACTION_SEND shown through a chooser.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject_feedback));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, AppConstants.SUPPORT_EMAIL);
            startActivity(sendIntent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, AppConstants.SUPPORT_EMAIL);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject_feedback));
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.feed_back)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        // Any result clears the static AppState.commandPending, whatever the request or result
        // code.
        if ((contentFragment != null) && (contentFragment instanceof AppState)) {
            // Clears the static flag on AppState, so the change reaches every holder of that
            // class, not only this fragment.
            AppState.commandPending = false;
        }
    }

    /**
     * In the lifecycle overrides below, onPause and onStop set inBackground to true, and onStart,
     * onResume and onRestart set it back to false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        inBackground = false;
    }
}
