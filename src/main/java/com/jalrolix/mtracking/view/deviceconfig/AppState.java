/*
 * Drives the main control screen for the current vehicle, held in activity.transport. Menu tiles
 * open map screens, read SIM details from a TCP server, start a top-up or send SMS-based commands.
 * The control area offers lock and unlock, alarm, registration and device-setup rows, plus two
 * sliding button panels. Most actions go through confirm dialogs and then call HttpRequests or
 * SmsSender, whose callbacks show the result. The static commandPending flag is set before a
 * request starts and cleared when its dialog is dismissed or its callback returns, so a second tap
 * is ignored meanwhile. onCreateView must run before onActivityCreated because it sets activity
 * and sessionInfo, which the later steps read.
 */
package com.jalrolix.mtracking.view.deviceconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.NetworkUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.gateway.DialogUtils;
import com.jalrolix.mtracking.gateway.SmsSender;
import com.jalrolix.mtracking.model.AppConfig;
import com.jalrolix.mtracking.model.MenuSidebarModel;
import com.jalrolix.mtracking.model.ServerMessage;
import com.jalrolix.mtracking.model.TransportModel;
import com.jalrolix.mtracking.callback.PairCallback;
import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ToggleCallback;
import com.jalrolix.mtracking.callback.VarargsCallback;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.request.ResultCallback;
import com.jalrolix.mtracking.view.activity.JouneyHistoryActivity;
import com.jalrolix.mtracking.view.activity.JouneyHistoryGmapActivity;
import com.jalrolix.mtracking.view.activity.MTrackingActivity;
import com.jalrolix.mtracking.view.activity.MonitorActivity;
import com.jalrolix.mtracking.view.activity.MonitorGmapActivity;
import com.jalrolix.mtracking.view.activity.PlaceActivity;
import com.jalrolix.mtracking.view.activity.PlaceGmapActivity;
import com.jalrolix.mtracking.view.base.BaseMenuFragment;
import com.jalrolix.mtracking.view.captcha.AccessoriesDialog;
import com.jalrolix.mtracking.view.captcha.CaptchaDialog;
import com.jalrolix.mtracking.view.captcha.PhoneBalanceDialog;
import com.jalrolix.mtracking.view.captcha.PickTopupTypeDialog;
import com.jalrolix.mtracking.view.captcha.SimInfoDialog;
import com.jalrolix.mtracking.view.main.deviceconfig.ConfigFetchCallback;
import com.jalrolix.mtracking.view.main.deviceconfig.ServerCallback;
import com.jalrolix.mtracking.view.main.deviceconfig.SettingsClickListener;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppState extends BaseMenuFragment {
    public MTrackingActivity activity;

    View rootView;
    private SharedPrefsHelper sessionInfo;

    /**
     * Stores the menu model before the fragment is attached. After a recreation, onCreateView
     * takes it back from the saved "State" entry instead.
     */
    public static AppState newInstance(MenuSidebarModel menuModel) {
        AppState fragment = new AppState();
        fragment.setMenuModel(menuModel);
        return fragment;
    }

    /**
     * Request lock shared by all instances because it is static. Handlers test it and set it
     * before starting a request, and dialog or network callbacks clear it. onCreateView resets it
     * to false, so a lock left by an earlier screen does not block the new one.
     */
    public static boolean commandPending = false;

    /**
     * Pixel distances the two sliding panels move by: for each panel, the summed measured widths
     * of its two buttons, taken in onActivityCreated.
     */
    private int vibraBarWidth;
    private int locationBarWidth;

    /**
     * Which sliding panel is open. toggleAlarmPanel and toggleLocationPanel flip these and choose
     * expand or collapse from them.
     */
    private boolean vibraExpanded;
    private boolean locationExpanded;

    LinearLayout headerLayout;
    RelativeLayout alarmTitleLayout;
    RelativeLayout protectTitleLayout;
    LinearLayout loadingLayout;
    RelativeLayout locationTitleLayout;
    RelativeLayout separateLayout;
    LinearLayout alarmModeLayout;
    LinearLayout locationModeLayout;
    ImageButton expandVibraToggle;
    ImageButton expandPositionToggle;
    Button addressButton;
    Button coordinateButton;
    Button vibrateAlarmButton;
    Button openLockButton;

    ScrollView scroller;
    LinearLayout controlLayout;

    /**
     * Whether the control area is shown; onClickSetting chooses expandControls or hideControls
     * from it.
     */
    boolean controlExpanded;

    RelativeLayout registerLayout;
    RelativeLayout setupParamsLayout;
    RelativeLayout checkParamsLayout;
    RelativeLayout changePassLayout;
    RelativeLayout resetConfigLayout;
    RelativeLayout rebootLayout;

    LinearLayout errorLayout;
    private boolean alarmFlag;
    private boolean lockFlag;

    TextView lockTitleText;

    TextView errorAlertText;
    /**
     * True while a panel slide runs, from the start in expandPanel or collapsePanel until the
     * animation ends. controlClickListener ignores every tap meanwhile, so a second slide cannot
     * start on a moving layout.
     */
    boolean animating;
    /**
     * Opens the device-setup dialogs of the parameter rows and the protection title.
     */
    View.OnClickListener settingsClickListener = new SettingsClickListener(this);
    /**
     * Handles the control area. Title rows and toggles slide the panels, and the alarm and lock
     * buttons and the registration row go through confirm dialogs under commandPending. The
     * location buttons store the display format, and the setup rows must pass a permission check
     * before SettingsClickListener opens them.
     */
    public View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (animating) return;
            switch (view.getId()) {
                case R.id.layoutAlarmTitle:
                    toggleAlarmPanel();
                    break;
                case R.id.expand_vibra_toggle:
                    toggleAlarmPanel();
                    break;
                case R.id.expand_position_toggle:
                    toggleLocationPanel();
                    break;
                case R.id.buttonVibrateAlarm:
                    // The lock is taken before the dialog opens. The dialog's onShow sends the
                    // alarm setting, whose callback clears the lock, and onHide clears it at once.
                    // The vehicle's SIM number fills the placeholder in the confirm text.
                    if (!commandPending) {
                        commandPending = true;
                        String text = activity.getResources().getString(R.string.text_message_confirm_alarm);
                        String message = String.format(text, activity.transport.getSimCard());
                        DialogUtils.showConfirmDialog(getActivity(), message, new ToggleCallback() {
                            @Override
                            public void onHide() {
                                commandPending = false;
                            }

                            @Override
                            public void onShow() {
                                sendAlarmSettings();
                            }
                        });
                    }
                    break;
                case R.id.buttonOpenLock:
                    if (!commandPending) {
                        commandPending = true;
                        // Protect state 1 leads to the unlock path and any other value to the lock
                        // path. Both paths check control rights first and clear commandPending if
                        // refused.
                        if (activity.transport.getProtectState() == 1) {
                            sendUnlockCommand();
                        } else {
                            sendLockCommand();
                        }
                    }
                    break;
                case R.id.layoutLocationTitle:
                    toggleLocationPanel();
                    break;
                case R.id.buttonCoordinate:
                    //change format to coordinate
                    sessionInfo.setLocationFormat(1);
                    onSettingsLoaded();
                    collapsePanel(locationModeLayout, addressButton, coordinateButton, locationBarWidth);
                    break;
                case R.id.buttonAddress:
                    //change format to address
                    sessionInfo.setLocationFormat(0);
                    onSettingsLoaded();
                    collapsePanel(locationModeLayout, addressButton, coordinateButton, locationBarWidth);
                    break;
                case R.id.layoutRegister:
                    // Unlike the other cases, this returns when a request is pending instead of
                    // skipping the body; the effect is the same.
                    if (commandPending) return;
                    commandPending = true;
                    String text = activity.getResources().getString(R.string.text_message_confirm_register);
                    DialogUtils.showConfirmDialog(getActivity(), text, new ToggleCallback() {
                        @Override
                        public void onShow() {
                            sendOnlineRequest();
                        }

                        @Override
                        public void onHide() {
                            commandPending = false;
                        }
                    });
                    break;
                case R.id.layoutSetupParams:
                    // The same permission check guards each of the five parameter rows below; then
                    // SettingsClickListener opens the row's device-setup dialog.
                    if (!isCommandAllowed(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    settingsClickListener.onClick(view);
                    break;
                case R.id.layoutCheckParams:
                    if (!isCommandAllowed(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    settingsClickListener.onClick(view);
                    break;
                case R.id.layoutChangePass:
                    if (!isCommandAllowed(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    settingsClickListener.onClick(view);
                    break;
                case R.id.layoutResetConfig:
                    if (!isCommandAllowed(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    settingsClickListener.onClick(view);
                    break;
                case R.id.layoutReboot:
                    if (!isCommandAllowed(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    settingsClickListener.onClick(view);
                    break;
                // This row skips the permission check that guards the five parameter rows above.
                case R.id.layoutProtectTitle:
                    settingsClickListener.onClick(view);
                    break;
            }
        }
    };
    /**
     * Connection used only for the SIM-info read. connectSocket opens it on a background task,
     * startReceiving reads from it on its own thread, and closeSocket ends it.
     */
    InputStream inputStream = null;
    Socket socket;
    /**
     * Set when the receiving thread starts. closeSocket clears it only when the whole shutdown
     * finishes without an exception.
     */
    boolean serverConnected;
    /**
     * Bytes received on the current connection, reset by startReceiving. With the single read
     * there, it is at most 4096.
     */
    int readCount;
    /** Whether the opening packet went out on this connection (ConnectTask). */
    boolean handshakeSent;
    /** Seconds ReadThread has waited for a reply. */
    int timeSpent;
    /** The parameter value of the command being sent. */
    String commandParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes back the menu model that onSaveInstanceState wrote under the same "State" key.
        if (savedInstanceState != null) {
            menuModel = savedInstanceState.getParcelable("State");
        }
        commandPending = false;
        // activity and sessionInfo are set here, before onActivityCreated reads them. The cast
        // assumes the host is an MTrackingActivity and throws ClassCastException otherwise.
        activity = (MTrackingActivity) getActivity();
        sessionInfo = SharedPrefsHelper.getInstance(activity);
        rootView = inflater.inflate(R.layout.layout_fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerLayout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.layout_header_control, null);
        headerLayout.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layoutHistory = (LinearLayout) rootView.findViewById(R.id.layoutHistoryRoute);
        LinearLayout layoutFuel = (LinearLayout) rootView.findViewById(R.id.layoutFuel);
        LinearLayout layoutMonitor = (LinearLayout) rootView.findViewById(R.id.layoutMonitor);
        LinearLayout layoutSimInfo = (LinearLayout) rootView.findViewById(R.id.layoutSimInfo);
        LinearLayout layoutTopUp = (LinearLayout) rootView.findViewById(R.id.layoutTopUp);
        LinearLayout layoutFindCar = (LinearLayout) rootView.findViewById(R.id.layoutFindCar);
        LinearLayout layoutLock = (LinearLayout) rootView.findViewById(R.id.layoutLock);
        lockTitleText = (TextView) layoutLock.findViewById(R.id.titleLock);
        LinearLayout layoutUnlock = (LinearLayout) rootView.findViewById(R.id.layoutUnLock);
        LinearLayout layoutSos = (LinearLayout) rootView.findViewById(R.id.layoutSOS);

        // All nine bottom tiles share menuClickListener, which tells them apart by view id.
        layoutHistory.setOnClickListener(menuClickListener);
        layoutFuel.setOnClickListener(menuClickListener);
        layoutMonitor.setOnClickListener(menuClickListener);
        layoutSimInfo.setOnClickListener(menuClickListener);
        layoutTopUp.setOnClickListener(menuClickListener);
        layoutFindCar.setOnClickListener(menuClickListener);
        layoutLock.setOnClickListener(menuClickListener);
        layoutUnlock.setOnClickListener(menuClickListener);
        layoutSos.setOnClickListener(menuClickListener);

        controlLayout = (LinearLayout) rootView.findViewById(R.id.layoutControl);
        separateLayout = (RelativeLayout) rootView.findViewById(R.id.layoutSeparate);
        scroller = (ScrollView) rootView.findViewById(R.id.scroller);
        controlExpanded = false;

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layoutLoading);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layoutError);
        errorAlertText = (TextView) rootView.findViewById(R.id.errorAlert);
        alarmTitleLayout = (RelativeLayout) rootView.findViewById(R.id.layoutAlarmTitle);

        vibrateAlarmButton = (Button) rootView.findViewById(R.id.buttonVibrateAlarm);
        openLockButton = (Button) rootView.findViewById(R.id.buttonOpenLock);

        expandVibraToggle = (ImageButton) rootView.findViewById(R.id.expand_vibra_toggle);
        expandPositionToggle = (ImageButton) rootView.findViewById(R.id.expand_position_toggle);

        alarmModeLayout = (LinearLayout) rootView.findViewById(R.id.layoutControlAlarmMode);
        alarmModeLayout.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Read right after measuring the panel and before the buttons go GONE, so the width is
        // known even though the buttons start hidden. expandPanel later slides the panel in from
        // this offset: with buttons 120 and 140 pixels wide, the panel moves 260 pixels.
        vibraBarWidth = vibrateAlarmButton.getMeasuredWidth() + openLockButton.getMeasuredWidth();
        vibrateAlarmButton.setVisibility(View.GONE);
        openLockButton.setVisibility(View.GONE);

        protectTitleLayout = (RelativeLayout) rootView.findViewById(R.id.layoutProtectTitle);
        locationTitleLayout = (RelativeLayout) rootView.findViewById(R.id.layoutLocationTitle);

        coordinateButton = (Button) rootView.findViewById(R.id.buttonCoordinate);
        addressButton = (Button) rootView.findViewById(R.id.buttonAddress);

        locationModeLayout = (LinearLayout) rootView.findViewById(R.id.layoutControlLocationMode);
        locationModeLayout.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Same measure-then-hide step for the location panel, whose slide distance is the summed
        // width of the coordinate and address buttons.
        locationBarWidth = coordinateButton.getMeasuredWidth() + addressButton.getMeasuredWidth();
        coordinateButton.setVisibility(View.GONE);
        addressButton.setVisibility(View.GONE);

        registerLayout = (RelativeLayout) rootView.findViewById(R.id.layoutRegister);
        setupParamsLayout = (RelativeLayout) rootView.findViewById(R.id.layoutSetupParams);
        checkParamsLayout = (RelativeLayout) rootView.findViewById(R.id.layoutCheckParams);
        changePassLayout = (RelativeLayout) rootView.findViewById(R.id.layoutChangePass);
        resetConfigLayout = (RelativeLayout) rootView.findViewById(R.id.layoutResetConfig);
        rebootLayout = (RelativeLayout) rootView.findViewById(R.id.layoutReboot);

        // All control views go to controlClickListener, whose switch on the view id selects the
        // action.
        alarmTitleLayout.setOnClickListener(controlClickListener);
        expandVibraToggle.setOnClickListener(controlClickListener);
        expandPositionToggle.setOnClickListener(controlClickListener);
        vibrateAlarmButton.setOnClickListener(controlClickListener);
        openLockButton.setOnClickListener(controlClickListener);
        protectTitleLayout.setOnClickListener(controlClickListener);
        locationTitleLayout.setOnClickListener(controlClickListener);
        coordinateButton.setOnClickListener(controlClickListener);
        addressButton.setOnClickListener(controlClickListener);

        registerLayout.setOnClickListener(controlClickListener);
        setupParamsLayout.setOnClickListener(controlClickListener);
        checkParamsLayout.setOnClickListener(controlClickListener);
        changePassLayout.setOnClickListener(controlClickListener);
        resetConfigLayout.setOnClickListener(controlClickListener);
        rebootLayout.setOnClickListener(controlClickListener);

        // The app config (client type 1, this app) and the first page of the accessories due
        // are fetched with the screen; their callbacks show the reminder and the accessory list.
        SmsSender.getInstance().sendMessage(activity, 1, sessionInfo.getRequestToken(),
                new ConfigFetchCallback(this, sessionInfo));
        SmsSender.getInstance().sendMessageWithParams(activity, sessionInfo.getUserId(),
                sessionInfo.getRequestToken(), 1, 10, new ServerCallback(this, sessionInfo));
    }

    public void onSettingsLoaded() {
    }

    /**
     * Whether there is a vehicle to show; MTrackingActivity has already made it the current one.
     */
    public boolean updateTransport(SharedPrefsHelper prefs, TransportModel transport) {
        sessionInfo = prefs;
        return transport != null;
    }

    /**
     * Hides the loading indicator and the scrolling details, and shows the error area with the
     * no-data text.
     */
    public void showEmpty() {
        loadingLayout.setVisibility(View.GONE);
        scroller.setVisibility(View.GONE);
        errorAlertText.setText(activity.getResources().getString(R.string.NO_DATA));
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opposite of showEmpty: the loading and error areas hide and the details scroll view shows.
     */
    public void showDetails() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        scroller.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the current vehicle again.
     */
    public void reloadData() {
        if (updateTransport(sessionInfo, activity.transport)) {
            showDetails();
        } else {
            showEmpty();
        }
    }

    /**
     * Whether the server names another app version than this one (an update to offer).
     */
    public boolean checkAppVersion(String appVersion) {
        // Any difference from the installed versionName counts, including an older server value.
        // An empty server value, or a package the manager cannot find, yields false.
        try {
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            return !StringUtils.isEmpty(appVersion) && !appVersion.equals(installed);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setParam(String param) {
        commandParam = param;
    }

    /**
     * Ends a request: the lock taken for it is released.
     */
    public void finishRequest() {
        commandPending = false;
    }

    public void onErrorMessage(String reason) {

    }

    /**
     * Does nothing during a slide. Otherwise it flips vibraExpanded first and then slides the
     * alarm and lock buttons in or out, so the flag already names the state the panel is moving
     * to.
     */
    public void toggleAlarmPanel() {
        if (animating) return;

        if (!vibraExpanded) {
            vibraExpanded = true;
            expandPanel(alarmModeLayout, vibrateAlarmButton, openLockButton, vibraBarWidth);
        } else {
            vibraExpanded = false;
            collapsePanel(alarmModeLayout, vibrateAlarmButton, openLockButton, vibraBarWidth);
        }
    }

    /**
     * Same scheme for the location panel; the address button is passed as the left button and the
     * coordinate button as the right one.
     */
    public void toggleLocationPanel() {
        if (animating) return;
        if (!locationExpanded) {
            locationExpanded = true;
            expandPanel(locationModeLayout, addressButton, coordinateButton, locationBarWidth);
        } else {
            locationExpanded = false;
            collapsePanel(locationModeLayout, addressButton, coordinateButton, locationBarWidth);
        }
    }

    /**
     * Makes both buttons visible first so they are drawn during the slide, then moves the layout
     * over 300 ms from width pixels to the right back to its place. fillAfter keeps the end
     * position until onAnimationEnd clears the animation and releases animating.
     */
    public void expandPanel(final LinearLayout layout, final Button btnLeft, final Button btnRight, int width) {
        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // animating is set before the start, so a tap arriving in the same frame is already
        // ignored. clearAnimation drops any animation still attached to the layout.
        animating = true;
        layout.clearAnimation();
        layout.startAnimation(animation);
    }

    /**
     * Reverse of expandPanel: slides the layout width pixels to the right over 300 ms, then hides
     * the two buttons.
     */
    public void collapsePanel(final LinearLayout layout,
                              final Button left, final Button right, int width) {
        TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.clearAnimation();
                // Hiding is posted to the layout's queue, so it runs after this end callback
                // returns rather than inside it.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        left.setVisibility(View.GONE);
                        right.setVisibility(View.GONE);
                    }
                });
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animating = true;
        layout.clearAnimation();
        layout.startAnimation(animation);
    }

    /**
     * Routes the bottom tiles by view id. Map tiles open a screen, while SIM info, lock and unlock
     * take commandPending before they start, and top-up opens its dialogs. Find car and SOS send
     * SMS commands 25 and 22 with the text "ON"; they take no lock, and scheduleTimeout clears
     * commandPending 10 s after their send.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.layoutHistoryRoute:
                    openMapScreen(JouneyHistoryActivity.class, JouneyHistoryGmapActivity.class);
                    break;

                case R.id.layoutFuel:
                    openMapScreen(PlaceActivity.class, PlaceGmapActivity.class);
                    break;

                case R.id.layoutMonitor:
                    openMapScreen(MonitorActivity.class, MonitorGmapActivity.class);
                    break;

                case R.id.layoutSimInfo:
                    // The lock is cleared by the error paths of connectSocket and startReceiving,
                    // or when the SIM-info dialog is dismissed.
                    if (!commandPending) {
                        commandPending = true;
                        connectSocket();
                    }
                    break;

                case R.id.layoutTopUp:
                    showTopupDialog();
                    break;

                case R.id.layoutFindCar:
                    // Find car requires canControlVehicle; SOS below has no such check.
                    if (!canControlVehicle(sessionInfo, activity.transport)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_message_cannot_control_vihecle),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        sendParamCommand("ON", 25, 0);
                    }
                    break;

                case R.id.layoutLock:
                    if (!commandPending) {
                        commandPending = true;
                        sendLockCommand();
                    }
                    break;

                case R.id.layoutUnLock:
                    if (!commandPending) {
                        commandPending = true;
                        sendUnlockCommand();
                    }
                    break;

                case R.id.layoutSOS:
                    sendParamCommand("ON", 22, 0);
                    break;
            }
        }
    };

    /**
     * Opens the chosen vehicle on the library-map screen or, with the Google map set in Settings
     * (map type 1), on the Google-map screen.
     */
    void openMapScreen(Class<?> libraryMapScreen, Class<?> googleMapScreen) {
        Intent intent = new Intent(activity, sessionInfo.getMapType() == 1 ? googleMapScreen : libraryMapScreen);
        intent.putExtra("mapactivity", activity.transport);
        startActivity(intent);
    }

    /**
     * Top-up of the vehicle: by card, whose code and captcha go as the top-up command (15), or
     * by phone balance, paid from the device SIM's balance for this account's one vehicle.
     */
    void showTopupDialog() {
        PickTopupTypeDialog.newInstance(activity.getLayoutInflater(), activity, sessionInfo.getUserName(),
                new ToggleCallback() {
                    @Override
                    public void onShow() {
                        CaptchaDialog.newInstance(activity.getLayoutInflater(), activity,
                                activity.transport.getSimCard(), new VarargsCallback() {
                                    @Override
                                    public void onValues(String... values) {
                                        // The two dialog values are joined with a semicolon, so
                                        // card code "123" and captcha "ab" are sent as "123;ab"
                                        // under command index 15.
                                        sendParamCommand(values[0] + ";" + values[1], 15, 0);
                                    }

                                    @Override
                                    public void onOpen() {
                                    }
                                }).show(activity.getSupportFragmentManager(), null);
                    }

                    @Override
                    public void onHide() {
                        PhoneBalanceDialog.newDialog(activity.getLayoutInflater(), activity,
                                activity.transport.getSimCard(), sessionInfo.getUserName(), activity.transport.getRegNo(),
                                activity.transport.getType(), 1, new VarargsCallback() {
                                    @Override
                                    public void onValues(String... values) {
                                    }

                                    @Override
                                    public void onOpen() {
                                        // The phone-balance dialog clears commandPending when it
                                        // calls onOpen.
                                        commandPending = false;
                                    }
                                }).show(activity.getSupportFragmentManager(), null);
                    }
                }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Registers the device's current IP for the vehicle with the server. Without a network
     * connection it only shows the turn-on-data alert. In each of the three outcomes,
     * commandPending is cleared when the user dismisses the alert.
     */
    final void sendOnlineRequest() {
        if (!NetworkUtils.getInstance(activity).isConnected()) {
            DialogHelper.showSimpleAlert(activity, "",
                    activity.getResources().getString(R.string.text_message_charging_turn_on_3g),
                    "", new SimpleCallback() {
                        @Override
                        public void onTick() {
                            commandPending = false;
                        }
                    });
        } else {
            // loadIpAddress fills the static DeviceInfo.ipAddress that the request below sends, so
            // it must run first.
            DeviceInfo.loadIpAddress();
            Log.e("Device IP", "IP: " + DeviceInfo.ipAddress);
            activity.showLoading();
            HttpRequests.registerOnline(activity, sessionInfo.getUserName(), sessionInfo.getPassword(),
                    activity.transport.getId(), DeviceInfo.ipAddress, new TitleCallback() {
                        @Override
                        public void onMessage(final String response) {
                            // The server's reply text is shown as is; only onCode falls back to
                            // the generic server-error message.
                            activity.hideProgress();
                            DialogHelper.showSimpleAlert(activity, "MicroTracking", response, "", new SimpleCallback() {
                                @Override
                                public void onTick() {
                                    commandPending = false;
                                }
                            });
                        }

                        @Override
                        public void onCode(int code) {

                            activity.hideProgress();
                            DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_connect_server_error),
                                    "", new SimpleCallback() {
                                        @Override
                                        public void onTick() {
                                            commandPending = false;
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Asks for final confirmation of lock or unlock, then sends it (protect state 1 means unlock,
     * as on the main button). Cancel releases commandPending.
     */
    final void showMessageDialog() {
        DialogHelper.showMessageDialog(activity, "", new ToggleCallback() {
            @Override
            public void onHide() {
                commandPending = false;
            }

            @Override
            public void onShow() {
                sendAlarmSettings();
            }
        });
    }

    /**
     * Opens the phone-balance dialog for a setting and sends its second value as a number string
     * through sendSettingRequest, with an empty mail value. The dialog's onOpen clears
     * commandPending.
     */
    private void showParamDialog(String commandSetting,
                                 String message, String comandVehicle, int exptime) {
        PhoneBalanceDialog.newDialog(activity.getLayoutInflater(),
                activity, message, commandSetting, comandVehicle,
                activity.transport.getRegNo(), exptime, new VarargsCallback() {
                    @Override
                    public void onOpen() {
                        commandPending = false;
                    }

                    @Override
                    public void onValues(String... values) {
                        String password = values[1];
                        String time = String.valueOf(password);
                        String command = "";
                        // One-digit values get a leading zero, and longer ones are reprinted
                        // without leading zeros: "5" gives "05", "12" stays "12" and "007" gives
                        // "7". A non-numeric value makes Integer.valueOf throw
                        // NumberFormatException.
                        if (time.length() == 1) {
                            command = String.format("%02d", Integer.valueOf(password));
                        } else {
                            command = String.format("%d", Integer.valueOf(password));
                        }
                        sendSettingRequest(command, "");
                    }
                }).show(activity.getSupportFragmentManager(), null);
    }

    // Sends a setting request to the server

    private void sendSettingRequest(String commandSetting, String mail) {
        // Sends a setting string for the current vehicle and SIM with the stored credentials. The
        // result or a generic error appears in an alert, and commandPending is cleared as soon as
        // the alert is shown, not when it is dismissed.
        activity.showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        HttpRequests.sendSetting(activity, prefs.getUserName(),
                prefs.getPassword(), activity.transport.getId(), activity.transport.getSimCard(),
                commandSetting, mail, new TitleCallback() {
                    @Override
                    public void onMessage(String response) {
                        activity.hideProgress();
                        DialogHelper.showSimpleAlert(activity, "", response, "", null);
                        commandPending = false;
                    }

                    @Override
                    public void onCode(int code) {
                        activity.hideProgress();
                        DialogHelper.showSimpleAlert(activity, "",
                                activity.getResources().getString(R.string.text_connect_server_error), "", null);
                        commandPending = false;
                    }
                }
        );
    }

    // Sends a command request to the server

    private void sendCommandRequest(String commandSms, String phone, String password) {
        // Same pattern as sendSettingRequest, but for a command. It also sends the phone, the
        // password and the IP last loaded into DeviceInfo.ipAddress, and it clears commandPending
        // when the alert appears.
        activity.showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        HttpRequests.sendCommand(activity, prefs.getUserName(), prefs.getPassword(),
                activity.transport.getId(), phone, password, commandSms, DeviceInfo.ipAddress,
                new TitleCallback() {
                    @Override
                    public void onMessage(String response) {
                        activity.hideProgress();
                        DialogHelper.showSimpleAlert(activity, "", response, "", null);
                        commandPending = false;
                    }

                    @Override
                    public void onCode(int code) {
                        activity.hideProgress();
                        DialogHelper.showSimpleAlert(activity, "",
                                activity.getResources().getString(R.string.text_connect_server_error), "", null);
                        commandPending = false;
                    }
                }
        );
    }

    private void dispatchControl() {
        if (activity.transport.getProtectState() == 1) {
            sendUnlockCommand();
        } else {
            sendLockCommand();
        }
    }

    /**
     * Lock path. When canControlVehicle is false it refuses and clears commandPending. Otherwise
     * it records an analytics event and opens a confirm dialog with the SIM number in the text.
     * onShow closes the SIM-info socket if it is connected and runs sendSettingsQuery, whose
     * threshold check decides whether the final confirmation appears; onHide clears the lock.
     */
    final void sendLockCommand() {
        if (!canControlVehicle(SharedPrefsHelper.getInstance(activity), activity.transport)) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.text_message_cannot_control_vihecle),
                    Toast.LENGTH_SHORT).show();
            // The caller set commandPending before calling, so a refusal must clear it or later
            // taps would stay blocked.
            commandPending = false;
            return;
        }

        activity.trackEvent("Tiện ích", "Click", "Bật bảo vệ xe");

        String message = activity.getResources().getString(R.string.text_message_confirm_send_lock);
        message = String.format(message, activity.transport.getSimCard());
        DialogUtils.showConfirmDialog(getActivity(), message,
                new ToggleCallback() {
                    @Override
                    public void onShow() {
                        closeSocket();
                        sendSettingsQuery();
                    }

                    @Override
                    public void onHide() {
                        commandPending = false;
                    }
                });
    }

    /**
     * Unlock path: the same rights check and confirm dialog as sendLockCommand, but onShow goes
     * straight to sendAlarmSettings without the threshold query.
     */
    final void sendUnlockCommand() {
        if (!canControlVehicle(SharedPrefsHelper.getInstance(activity), activity.transport)) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.text_message_cannot_control_vihecle),
                    Toast.LENGTH_SHORT).show();
            commandPending = false;
            return;
        }
        String message = activity.getResources().getString(R.string.text_message_confirm_send_unlock);
        message = String.format(message, activity.transport.getSimCard());
        DialogUtils.showConfirmDialog(getActivity(), message,
                new ToggleCallback() {
                    @Override
                    public void onShow() {
                        closeSocket();
                        sendAlarmSettings();
                    }

                    @Override
                    public void onHide() {
                        commandPending = false;
                    }
                });
    }

    /**
     * Shows or hides the control area only for users who pass canControlVehicle. Refused users see
     * a toast, and the area keeps its state.
     */
    public void onClickSetting(View v) {
        if (!canControlVehicle(SharedPrefsHelper.getInstance(activity), activity.transport)) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.text_message_cannot_control_vihecle),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!controlExpanded) {
            expandControls();
        } else {
            hideControls();
        }
    }

    public void onConnectionLost() {
    }

    public void onConnectionReady() {
    }

    /**
     * The area is made INVISIBLE first so it keeps its space while the alpha_in fade runs, and it
     * becomes VISIBLE once the animation ends.
     */
    public void expandControls() {
        controlExpanded = true;
        controlLayout.setVisibility(View.INVISIBLE);
        // Posted so that the scroll to the top runs after the pending layout pass that includes
        // the control area.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.smoothScrollTo(0, 0);
            }
        });
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlLayout.clearAnimation();
                controlLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        controlLayout.clearAnimation();
        controlLayout.startAnimation(anim);
    }

    /**
     * Shows the area at once, without the fade.
     */
    public void showControls() {
        controlExpanded = true;
        controlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the area from the layout, and clearing the animation also stops a fade that is
     * still running.
     */
    public void hideControls() {
        controlExpanded = false;
        controlLayout.setVisibility(View.GONE);
        controlLayout.clearAnimation();
    }

    /**
     * Starts the SIM-info read. With no network it shows an error and clears commandPending.
     * Otherwise it shows progress and, when no open connection exists, connects and starts the
     * reader on an AsyncTask. An IOException from either step reaches onPostExecute, which hides
     * progress, shows the error and clears the lock.
     */
    public void connectSocket() {
        NetworkUtils networkUtils = NetworkUtils.getInstance((Context) activity);
        if (!networkUtils.isConnected()) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.text_connect_server_error),
                    Toast.LENGTH_SHORT).show();
            commandPending = false;
            return;
        }
        activity.showProgress(activity.getResources().getString(R.string.LOADING_INFO));
        // A socket that was never created, is not connected or is closed is handled the same way.
        // While the socket is still open, no task starts here.
        if (socket == null || !socket.isConnected() || socket.isClosed())
            new AsyncTask<Exception, Void, Exception>() {
                @Override
                protected Exception doInBackground(Exception... params) {
                    try {
                        openSocket();
                        startReceiving();
                    } catch (IOException e) {
                        return e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Exception error) {
                    if (error != null) {
                        activity.hideProgress();
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.text_connect_server_error),
                                Toast.LENGTH_SHORT).show();
                        commandPending = false;
                    }
                }
            }.execute(new Exception[0]);
    }

    /**
     * Creates a fresh socket on each call and connects to the configured server host and port. The
     * connect wait and each later read are both limited to 10000 ms; a connect timeout throws an
     * IOException that reaches connectSocket.
     */
    public void openSocket() throws IOException {
        socket = new Socket();
        socket.setSoTimeout(10000);
        socket.setKeepAlive(true);
        socket.setReuseAddress(false);
        socket.setTcpNoDelay(true);
        socket.connect(new InetSocketAddress(AppConstants.SERVER_HOST, AppConstants.SERVER_PORT), 10000);
    }

    public void openStreams() throws IOException {
        inputStream = socket.getInputStream();
    }

    /**
     * Reads one reply on a separate thread. A single read takes whatever arrives first, up to 4096
     * bytes, and only those bytes are parsed. The socket is closed right after the read. The
     * parsed result then goes through handler, which shows the SIM-info dialog, or a no-info toast
     * that clears commandPending.
     */
    public void startReceiving() throws IOException {
        if (socket == null || !socket.isConnected()) return;
        readCount = 0;
        inputStream = socket.getInputStream();
        Thread r = new Thread() {
            @Override
            public void run() {
                serverConnected = true;
                String response = null;
                try {
                    byte[] buffer = new byte[4096];
                    // If the server sends nothing for 10 s, the read throws the socket timeout,
                    // which is caught here. response stays null and the no-info toast follows; a
                    // return of -1 at the end of the stream also leaves it null.
                    int count = inputStream.read(buffer);
                    if (count > 0) {
                        readCount += count;
                        // The bytes are decoded with the platform default charset.
                        response = new String(buffer, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                closeSocket();
                final ServerMessage message = response == null ? null : parseDeviceInfo(response);
                // The dialog and the toast must be shown on the thread that owns handler, not on
                // this reader thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideProgress();
                        if (message != null) {
                            showDeviceDialog(message);
                        } else {
                            Toast.makeText(activity,
                                    activity.getResources().getString(R.string.text_message_noinfo),
                                    Toast.LENGTH_SHORT).show();
                            commandPending = false;
                        }
                    }
                });
            }
        };
        r.setPriority(Thread.MAX_PRIORITY);
        r.start();
    }

    /**
     * Shows the parsed SIM details; dismissing the dialog clears commandPending.
     */
    public void showDeviceDialog(ServerMessage message) {
        SimInfoDialog.newInstance(activity.getLayoutInflater(), activity, message, new SimpleCallback() {
            @Override
            public void onTick() {
                commandPending = false;
            }
        }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Parses a reply of at least six ";"-separated "key=value" fields, taken by position: name,
     * phone, other phone, email, tracking phone and note. Fewer than six fields gives null, extra
     * fields are ignored and the keys are never checked. A field with no text after "=" gets the
     * no-info text, so "name=A;phone=1;other=;mail=x;track=2;note=n" leaves the other phone as
     * no-info.
     */
    public ServerMessage parseDeviceInfo(String message) {
        ServerMessage info = new ServerMessage();
        String[] mess = message.split(";");
        if (mess.length < 6) {
            return null;
        }
        String[] name = mess[0].split("=");
        // Index 1 of the split is used, so a value that itself holds "=" keeps only the part
        // before its next "=": "note=a=b" gives "a".
        if (name.length > 1)
            info.setName(name[1]);
        else
            info.setName(activity.getResources().getString(R.string.text_message_noinfo));
        String[] phone = mess[1].split("=");
        if (phone.length > 1)
            info.setPhone(phone[1]);
        else
            info.setPhone(activity.getResources().getString(R.string.text_message_noinfo));
        String[] otherphone = mess[2].split("=");
        if (otherphone.length > 1)
            info.setOtherPhone(otherphone[1]);
        else
            info.setOtherPhone(activity.getResources().getString(R.string.text_message_noinfo));
        String[] mail = mess[3].split("=");
        if (mail.length > 1)
            info.setEmail(mail[1]);
        else
            info.setEmail(activity.getResources().getString(R.string.text_message_noinfo));
        String[] trackingphone = mess[4].split("=");
        if (trackingphone.length > 1)
            info.setTrackingPhone(trackingphone[1]);
        else
            info.setTrackingPhone(activity.getResources().getString(R.string.text_message_noinfo));
        String[] note = mess[5].split("=");
        if (note.length > 1)
            info.setNote(note[1]);
        else
            info.setNote(activity.getResources().getString(R.string.text_message_noinfo));
        return info;
    }

    /**
     * Shuts down both directions, then closes the stream and the socket, acting only on a
     * connected socket. Any exception is printed and swallowed, and in that case serverConnected
     * stays true.
     */
    final void closeSocket() {
        try {
            if (socket != null && socket.isConnected()) {
                socket.shutdownInput();
                socket.shutdownOutput();
                inputStream.close();
                socket.close();
                serverConnected = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the looper of the thread that constructs the fragment. The reader thread and
     * scheduleTimeout post to it.
     */
    public Handler handler = new Handler();

    // Sends the alarm setting
    public void sendAlarmSettings() {
        // Sends the alarm setting with the stored user, password, customer type and level. Both
        // outcomes only clear commandPending; the reply is not shown.
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        SmsSender sender = SmsSender.getInstance();
        sender.sendAlarmSetting(activity, prefs.getUserName(), prefs.getPassword(), prefs.getCustomerType(), prefs.getCustomerLevel(),
                new TitleCallback() {
                    @Override
                    public void onMessage(String response) {
                        commandPending = false;
                    }

                    @Override
                    public void onCode(int code) {

                        commandPending = false;
                    }
                });
    }

    //get setting from server
    public void sendSettingsQuery() {
        // Asks the server for a number and compares it with DeviceInfo.threshold. A value above
        // the threshold shows the server text in an alert whose dismissal clears commandPending.
        // Otherwise showMessageDialog asks for the final confirmation.
        final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        HttpRequests.querySettings(activity, prefs.getUserName(), prefs.getPassword(),
                prefs.getCustomerType(), prefs.getCustomerLevel(), new TitleCallback() {
                    @Override
                    public void onMessage(String response) {
                        if (isAboveThreshold(response)) {
                            DialogHelper.showSimpleAlert(activity, "", response,
                                    activity.getResources().getString(R.string.TEXT_POPUP_CANCEL),
                                    new SimpleCallback() {
                                        @Override
                                        public void onTick() {
                                            commandPending = false;
                                        }
                                    }
                            );
                        } else {
                            showMessageDialog();
                        }
                    }

                    @Override
                    public void onCode(int code) {
                        // For customer type 1 a failure code is read as a count, the same way as
                        // a success. Other types always get the SMS limit message.
                        String reason = String.valueOf(code);
                        if (prefs.getCustomerType() == 1) {
                            if (isAboveThreshold(reason)) {
                                DialogHelper.showSimpleAlert(activity, "", reason, "",
                                        new SimpleCallback() {
                                            @Override
                                            public void onTick() {
                                                commandPending = false;
                                            }
                                        }
                                );
                            } else
                                showMessageDialog();
                        } else {
                            DialogHelper.showSimpleAlert(activity, "",
                                    activity.getResources().getString(R.string.text_sms_limit), "",
                                    new SimpleCallback() {
                                        @Override
                                        public void onTick() {
                                            commandPending = false;
                                        }
                                    }
                            );
                        }
                    }
                });
    }

    /**
     * Parses msg as a whole integer and tests it against DeviceInfo.threshold. Text that is not an
     * integer, including "12 " with a trailing space, counts as 0. With a threshold of 5, "7" is
     * above, while "3" and "abc" are not.
     */
    public boolean isAboveThreshold(String msg) {
        int limit = 0;
        try {
            limit = Integer.parseInt(msg);
        } catch (NumberFormatException e) {
            // a non-numeric response counts as zero
        }
        return (limit > DeviceInfo.threshold);
    }

    /**
     * Only device type 1500 is restricted: it needs both service type 1 and customer type 1, and
     * any other device type passes. The single & calls both getters even when the first test
     * fails.
     */
    private boolean isCommandAllowed(SharedPrefsHelper prefs, TransportModel transport) {
        if (transport.getDeviceType() == 1500 && !(prefs.getServiceType() == 1 & prefs.getCustomerType() == 1)) {
            return false;
        }
        return true;
    }

    /**
     * Control needs a customer type other than 1 and a nonzero control flag on the vehicle.
     * Customer type 1 is refused whatever the flag.
     */
    public boolean canControlVehicle(SharedPrefsHelper prefs, TransportModel transport) {
        return prefs.getCustomerType() != 1 && transport.getControlFlag() != 0;
    }

    /**
     * Whether the ads notice is due. With empty ads info it never is. Otherwise it is when both
     * versions are positive and the config version is newer than the one the user turned off, or
     * when the user has not turned ads off. Config 3 against user 2 is due. User 0 falls back to
     * the turned-off flag.
     */
    public boolean checkAds(AppConfig config, SharedPrefsHelper prefs) {
        if (!StringUtils.isEmpty(config.getAdsInfo())) {
            boolean userChecked = prefs.isDisableAdsInfo();
            int configVersion = config.getAdsVersion();
            int userVersion = prefs.getAdsVersion();
            boolean expired = userVersion > 0 && configVersion > 0 && configVersion > userVersion;
            // Config 2 against user 2 is not newer, so the answer rests on the flag: false if the
            // user turned ads off, true if not.
            if (expired)
                return true;
            else if (!userChecked)
                return true;
        }
        return false;
    }

    /**
     * Builds the text to show in config.setExtraText and returns whether anything should be shown.
     * It returns false early, without touching the message, when config is null, both flags are 0,
     * or both texts are empty.
     */
    public boolean checkNotice(AppConfig config, SharedPrefsHelper prefs) {
        if (config == null)
            return false;
        if (config.getHasNotice() == 0 && config.getNotEnoughMoney() == 0)
            return false;
        if (StringUtils.isEmpty(config.getNoticeText()) && StringUtils.isEmpty(config.getNotEnoughMoneyMessage()))
            return false;
        boolean showWarning = false;
        boolean mute = prefs.isDisableNoticeInfo();
        StringBuilder builder = new StringBuilder("");
        if (config.getHasNotice() == 1 && !mute) {
            builder.append(config.getNoticeMessage());
            showWarning = true;
        }

        // Muted users still see the money message when the saved year is before the current year
        // or, failing that, when the saved month is before Calendar.MONTH, which counts January as
        // 0. In the same year, saved month 2 against a current month of 4 shows it.
        if (config.getNotEnoughMoney() == 1) {
            if (!mute) {
                // Two blank lines separate the money message from a notice message already in the
                // builder.
                if (builder.length() != 0)
                    builder.append("\n\n");
                builder.append(config.getNotEnoughMoneyMessage());
                showWarning = true;
            } else {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                int savedMonth = prefs.getNoticeMonth();
                int savedYear = prefs.getNoticeYear();
                if (savedYear < c.get(Calendar.YEAR)) {
                    if (builder.length() != 0)
                        builder.append("\n\n");
                    builder.append(config.getNotEnoughMoneyMessage());
                    showWarning = true;
                } else if (savedMonth < c.get(Calendar.MONTH)) {
                    if (builder.length() != 0)
                        builder.append("\n\n");
                    builder.append(config.getNotEnoughMoneyMessage());
                    showWarning = true;
                }
            }
        }
        // The text is written even when showWarning is false, so extraText can end up empty.
        config.setExtraText(builder.toString());
        return showWarning;
    }

    /**
     * health fills the first placeholder of the accessory warning text.
     */
    public void showAccessoryWarning(int health) {
        String placeholder = activity.getResources().getString(R.string.HAVE_WARNING_ACCESSORY);
        String message = String.format(placeholder, health);
        DialogHelper.showSimpleAlert(activity, "", message, "", null);
    }

    /**
     * Lists the accessory commands. Picking one sends it through sendCommand, and either outcome
     * only clears commandPending, without showing the reply.
     */
    public void showSelectionDialog(ArrayList commandItems) {
        AccessoriesDialog.newInstance(activity.getLayoutInflater(),
                activity, commandItems,
                new PairCallback() {
                    @Override
                    public void onResult(String command, String itemTile) {
                        sendCommand(command, new TitleCallback() {
                            @Override
                            public void onMessage(String response) {
                                commandPending = false;
                            }

                            @Override
                            public void onCode(int code) {
                                commandPending = false;
                            }
                        });
                    }
                }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Sends a control command for the current vehicle with the stored credentials, handing the
     * caller's callback straight to HttpRequests.
     */
    public void sendCommand(String command, final TitleCallback callback) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        HttpRequests.sendControlCommand(activity, prefs.getUserName(),
                prefs.getPassword(), activity.transport.getId(), command, callback);
    }

    // Sends a command by SMS
    public void sendParamCommand(final String phone, final int commandIndex, final int expTime) {
        // Sends an SMS command by index, with phone as its parameter text. It stops with an alert
        // when there is no network or the vehicle state is 5, 6 or 0, and it shows loading only
        // after those checks. A successful send starts scheduleTimeout; a failed send hides
        // progress and shows the not-sent alert.
        NetworkUtils networkUtils = NetworkUtils.getInstance((Context) activity);
        if (!networkUtils.isConnected()) {
            DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_connect_server_error), "", null);
            return;
        }
        //check device state
        int networkState = activity.transport.getState();
        // States 5, 6 and 0 each get their own alert and stop the send; any other value continues.
        if (networkState == 5) {
            DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_hibernate_device), "", null);
            return;
        }
        if (networkState == 6) {
            DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            return;
        }
        if (networkState == 0) {
            DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_not_connect_device), "", null);
            return;
        }
        activity.showLoading();

        // split never returns null, and "ON" gives one element; only a string made solely of
        // separators, such as ";", gives an empty array.
        String[] commandGroup = phone.split(";");
        if (commandGroup == null || commandGroup.length == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.text_message_not_param), Toast.LENGTH_SHORT).show();
            return;
        }
        SmsSender.getInstance().sendCommandSms(activity, activity.transport, commandIndex, phone, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (!(result instanceof Exception)) {
                    scheduleTimeout(phone, commandIndex);
                } else {
                    activity.hideProgress();
                    DialogHelper.showSimpleAlert(activity, "", activity.getResources().getString(R.string.text_message_not_send_sms), "", null);
                }
            }
        });
    }

    /**
     * Waits 10 s of uptime after a sent SMS, then hides progress and clears commandPending. The
     * reply itself is not awaited here.
     */
    public void scheduleTimeout(final String password, final int command) {
        Runnable runnable = new Runnable() {
            public void run() {
                activity.hideProgress();
                commandPending = false;
            }
        };
        // Passing null removes every queued runnable and message on handler, so a second command
        // restarts the 10 s wait instead of running two timeouts.
        handler.removeCallbacksAndMessages(null);
        handler.postAtTime(runnable, SystemClock.uptimeMillis() + 10000);
    }


    /**
     * Opens the messaging app with the body and recipient filled in through the sms_body and
     * address extras; the user sends the message.
     */
    public void sendSms(String body, String phone) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", body);
        sendIntent.putExtra("address", phone);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * Uri.parse adds no scheme, so textNumber must already be a "tel:" URI. When DeviceInfo finds
     * a dialer package the intent is pinned to it; otherwise the system picks the handler.
     * ACTION_CALL needs the CALL_PHONE permission at runtime.
     */
    public void callNumber(String textNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(textNumber));
        String packageName = DeviceInfo.findCallPackage(activity, callIntent);
        if (packageName != null) {
            callIntent.setPackage(packageName);
        }
        startActivity(callIntent);
    }

    /**
     * Saves menuModel under "State", which onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("State", menuModel);
    }

}
