/*
 * Decides at start-up whether to send the user to SplashActivity, straight to MTrackingActivity,
 * or to a login form backed by a captcha image loader. A login starts from the button or the Enter
 * key. attemptLogin checks the fields, swaps the form for a loading view and hands the credentials
 * to SecureSender. The JSON reply's resultCode either stores the session in SharedPrefsHelper and
 * opens the main screen, or shows an error. The captchaRequired flag is shared between the reply
 * handler, attemptLogin and onConfigurationChanged. initViews3 must run after each setContentView,
 * because every view field refers to the current layout.
 */
package com.jalrolix.mtracking.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.callback.ValueCallback;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.imageloader.CacheFolders;
import com.jalrolix.mtracking.imageloader.CaptchaLoader;
import com.jalrolix.mtracking.imageloader.ImageCache;
import com.jalrolix.mtracking.gateway.SecureSender;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.mtracking.view.base.BABaseActivity;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Uses handleBack, hideKeyboard, showKeyboard and hideProgress, which are inherited rather than
 * declared here.
 */
public class LoginActivity extends BABaseActivity {

    /**
     * These spacers, the banner and the service text are hidden and shown by the keyboard listener
     * in initViews3 whenever the visible window height changes.
     */
    LinearLayout spaceTopLayout;
    LinearLayout spaceLayout;
    TextView serviceText;

    ImageView bannerImage;
    ImageView captchaImage;
    EditText captchaInput;
    private RelativeLayout loginLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private Button loginButton;
    private TextView changePasswordText;
    LinearLayout registerLayout;
    private EditText accountField;
    private EditText passwordField;

    LinearLayout captchaLayout;
    private LinearLayout sloganLayout;

    /**
     * Folder names for the captcha image cache and the disk cache created in initCaptcha.
     */
    public static final String IMAGE_CACHE_KEY = "CacheImageRelogin";
    public static final String HTTP_CACHE_KEY = "CacheHttpRelogin";
    /**
     * Null when getDiskCacheDir gives no folder. In that case captchaLoader and imageCache stay
     * null too, which is why later code checks captchaLoader before use.
     */
    public File httpCacheDir;
    public CaptchaLoader captchaLoader;
    public ImageCache imageCache;
    public int captchaTimeout;
    public int imageScale;

    /**
     * Set to true only by a failed reply that reports three or more attempts. Nothing here sets it
     * back to false, so the captcha stays mandatory for the rest of this activity's life.
     */
    boolean captchaRequired = false;

    public SharedPrefsHelper userSession;

    /**
     * Creates the disk folder first, because the loader needs it. If there is none, the user sees
     * the full-memory alert and no loader is built. Otherwise the memory cache is limited to a
     * 0.25 fraction and the loader gets the 10 * 60 = 600 timeout and a transparent placeholder
     * image. bindCaptcha then attaches the cache.
     */
    public void initCaptcha(FragmentActivity activity) {
        captchaTimeout = 10 * 60;
        imageScale = 1;
        httpCacheDir = CacheFolders.getDiskCacheDir(activity, HTTP_CACHE_KEY);
        if (httpCacheDir == null) {
            DialogHelper.showSimpleAlert(activity, "",
                    activity.getResources().getString(R.string.text_alert_full_memory),
                    activity.getResources().getString(R.string.close_button), null);
        } else {
            imageCache = new ImageCache(activity, IMAGE_CACHE_KEY);

            imageCache.setMemCacheSizePercent(activity, 0.25f);
            captchaLoader = new CaptchaLoader(activity, captchaTimeout, httpCacheDir);
            captchaLoader.setLoadingImage(R.drawable.drawable_transparent);

            bindCaptcha(activity);
        }
    }

    /**
     * Precondition: captchaLoader and imageCache must already exist, so only initCaptcha calls
     * this after building both. The callback's methods are empty, so nothing reacts when the cache
     * is attached.
     */
    public void bindCaptcha(final FragmentActivity activity) {
        captchaLoader.addImageCache(activity.getSupportFragmentManager(), imageCache, new ValueCallback() {
            @Override
            public void onSelected(Integer value) {

            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shared by the account and password fields. It acts only on the key-up of Enter, so one press
     * gives one login attempt rather than one for the down event and one for the up event.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {

                    case KeyEvent.KEYCODE_ENTER: {

                        if (view instanceof EditText) {

                            hideKeyboard((EditText) view);
                            attemptLogin();

                        }

                    }
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the field's own key handling still
            // runs after the login attempt.
            return false;

        }
    };

    /**
     * Only the login button is set up with this listener. Any other view id falls through the
     * switch and does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginButton: {
                    attemptLogin();
                }
                break;

            }
        }
    };

    public void onClickCustom(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session flags are read before any layout is set, because two of the three branches
        // leave without showing the form.
        userSession = SharedPrefsHelper.getInstance(this);
        boolean isHideIntro;
        isHideIntro = userSession.isHideIntroduce();

        // When the intro has not been hidden yet, this activity closes and hands over to
        // SplashActivity, and no layout or captcha is set up.
        if (!isHideIntro) {
            finish();
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            startActivity(intent);
        } else {
            boolean isLoggedIn = userSession.isLoggedIn();
            // DeviceInfo is set up on both remaining paths, before the main screen opens or the
            // form is shown.
            DeviceInfo.init(this);
            if (isLoggedIn) {
                // initCaptcha has not run on this path, so captchaLoader is still null here, and
                // openMainScreen's null check skips the release.
                openMainScreen();
            } else {
                setContentView(R.layout.layout_activity_login_new);
                initViews3();
                initCaptcha(this);
            }
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * Hands the page to whatever app handles ACTION_VIEW for that address, leaving this screen in
     * place.
     */
    public void openForgotPasswordPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tracker.example/fogetpassword.html"));
        startActivity(intent);
    }

    public void onClickRegister(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://provider.example/index.php/chi-tiet-dich-vu/giam-sat-va-chong-trom-xe-may-smart-motor_9VZBK"));
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the new configuration to the resources so that the layout inflated below picks
        // the resources for the new orientation or locale.
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());
        // Only the views are rebuilt here. The loader and cache from onCreate stay in use,
        // captchaRequired keeps its value, and the captcha row is shown again when it is required.
        setContentView(R.layout.layout_activity_login_new);
        initViews3();
        if (captchaRequired) {
            captchaLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            // The rebuilt ImageView starts blank, so a programmatic click runs its listener and
            // fetches a fresh captcha into it.
            captchaImage.performClick();
        }
    }

    /**
     * Called from onCreate and onConfigurationChanged. It looks up every view again and resets the
     * form to its start state: login form visible, and the error, captcha and loading views
     * hidden. It then wires up the listeners.
     */
    private void initViews3() {
        errorLayout = (RelativeLayout) findViewById(R.id.layoutError);
        errorLayout.setVisibility(View.GONE);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(clickListener);
        accountField = (EditText) findViewById(R.id.editTextAccount);
        passwordField = (EditText) findViewById(R.id.editTextPass);
        accountField.setOnKeyListener(keyListener);
        passwordField.setOnKeyListener(keyListener);
        accountField.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
        passwordField.setTypeface(FontUtils.getTypeface(this, "Roboto-Regular.ttf"));
        spaceLayout = (LinearLayout) findViewById(R.id.space);
        spaceTopLayout = (LinearLayout) findViewById(R.id.spaceTop);
        loginLayout = (RelativeLayout) findViewById(R.id.layoutLogin);
        loginLayout.setVisibility(View.VISIBLE);
        captchaLayout = (LinearLayout) findViewById(R.id.layoutCaptcha);
        captchaLayout.setVisibility(View.GONE);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.GONE);
        changePasswordText = (TextView) findViewById(R.id.textViewChangePassword);
        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForgotPasswordPage();
            }
        });
        serviceText = (TextView) findViewById(R.id.textService);
        serviceText.setSelected(true);
        bannerImage = (ImageView) findViewById(R.id.banner);
        // The captcha image and its input are looked up inside the captcha row, not across the
        // whole layout.
        captchaImage = (ImageView) captchaLayout.findViewById(R.id.imageCapcha);
        captchaInput = (EditText) captchaLayout.findViewById(R.id.edtCapcha);
        registerLayout = (LinearLayout) findViewById(R.id.layoutRegister);
        sloganLayout = (LinearLayout) findViewById(R.id.layoutSlogan);
        // The slogan row is removed only for the English language setting and stays for every
        // other value.
        if (AppConstants.language.equals("en")) {
            sloganLayout.setVisibility(View.GONE);
        }
        final View rootView = findViewById(R.id.root);
        // Runs on every layout pass of the root view, so it follows the keyboard opening and
        // closing. Example: with a root 1920 pixels tall and a visible frame of 1200, heightDiff
        // is 720, which is above 100, so the decorative views are hidden to make room for the
        // fields.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom - r.top);
                // A large height difference means the soft keyboard is shown
                if (heightDiff > 100) {
                    spaceLayout.setVisibility(View.GONE);
                    spaceTopLayout.setVisibility(View.GONE);
                    bannerImage.setVisibility(View.GONE);
                    serviceText.setVisibility(View.GONE);
                    // findViewById returns null when the layout has no such id, so the register
                    // row is treated as optional.
                    if (registerLayout != null) {
                        registerLayout.setVisibility(View.GONE);
                    }
                } else {
                    spaceLayout.setVisibility(View.VISIBLE);
                    spaceTopLayout.setVisibility(View.VISIBLE);
                    serviceText.setVisibility(View.VISIBLE);
                    // The banner is shown again whenever the keyboard closes, even if the captcha
                    // row has been opened.
                    bannerImage.setVisibility(View.VISIBLE);
                    if (registerLayout != null) {
                        registerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Tapping the captcha image loads a new one. prepare runs first, and the image is
        // requested at 480 by 100 only from its onDismiss callback. The null check covers the case
        // where initCaptcha found no disk folder.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaLoader != null) {
                    captchaLoader.prepare(new ValueCallback() {
                        @Override
                        public void onSelected(Integer value) {
                        }

                        @Override
                        public void onDismiss() {
                            captchaLoader.loadImage(AppConstants.CAPTCHA_URL, captchaImage, null, false, false, 480, 100, null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks the fields in order: account, then password, then captcha when it is required. The
     * first empty one gets an alert and keyboard focus, and nothing is sent. The account is
     * trimmed but the password is not, so a password of only spaces counts as filled. For example,
     * an account of "  " trims to length 0 and triggers the empty-account alert.
     */
    final void attemptLogin() {

        String account = accountField.getEditableText().toString().trim();
        String passwordValue = passwordField.getEditableText().toString();
        if (account.length() == 0) {
            DialogHelper.showSimpleAlert(this, "",
                    getResources().getString(R.string.text_empty_account),
                    getResources().getString(R.string.close_button), null);
            showKeyboard(accountField);
        } else if (passwordValue.length() == 0) {
            DialogHelper.showSimpleAlert(this, "",
                    getResources().getString(R.string.text_empty_password),
                    getResources().getString(R.string.close_button), null);
            showKeyboard(passwordField);
        } else {
            String captchaValue = null;
            // The captcha field is read only after the server has demanded it. An empty entry
            // returns early and leaves the form visible.
            if (captchaRequired) {
                captchaValue = captchaInput.getEditableText().toString().trim();
                if (captchaValue.isEmpty()) {
                    DialogHelper.showSimpleAlert(this, "",
                            getResources().getString(R.string.text_empty_captcha),
                            getResources().getString(R.string.close_button), null);
                    showKeyboard(captchaInput);
                    return;
                }
            }
            // Placeholder captcha when none was entered
            if (captchaValue == null || captchaValue.isEmpty()) {
                captchaValue = "1";
            }
            // Closes the keyboard for both fields before the form is hidden behind the loading
            // view.
            hideKeyboard(accountField);
            hideKeyboard(passwordField);
            // Clearing the animation first stops any animation still running on the form, so it
            // does not keep drawing after being set to GONE.
            loginLayout.clearAnimation();
            loginLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            login(account, passwordValue, captchaValue);
        }
    }

    /**
     * Reverses the view swap made by attemptLogin: the form comes back, the loading and error
     * views are hidden, and the message appears as a short toast.
     */
    public void showError(String errorMessage) {
        loginLayout.clearAnimation();
        loginLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void login(final String userName, String password, String captcha) {
        // The same SharedPrefsHelper instance is captured for use by both reply callbacks.
        final SharedPrefsHelper pref = SharedPrefsHelper.getInstance(this);
        SecureSender.getInstance().sendEncryptedMessage(this, userName, password, captcha,
                new TitleCallback() {
                    @Override
                    public void onCode(int status) {

                        showError(getResources().getString(R.string.text_connect_server_error));
                        pref.setLoggedIn(false);
                        hideProgress();
                    }

                    @Override
                    public void onMessage(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = JsonUtils.getInt(json, "resultCode");
                            // The attempt count is read for every reply. It is used only on the
                            // failure path, to decide whether to demand a captcha.
                            int attempt = JsonUtils.getInt(json, "loginAttemp");

                            // Only code 1 stores the session. Every other code clears the
                            // logged-in flag. Codes other than -10, -11 and -1 show the generic
                            // failure message, and the attempt count is still checked below.
                            switch (code) {
                                case 1:
                                    // On success every session field from the reply is saved,
                                    // together with the typed user name and password, before
                                    // openMainScreen leaves this activity.
                                    pref.setLoggedIn(true);
                                    pref.setRequestToken(JsonUtils.getString(json, "token"));
                                    pref.setUserName(userName);
                                    pref.setPassword(password);
                                    pref.setUserId(JsonUtils.getInt(json, "userId"));
                                    pref.setGroupRoot(JsonUtils.getInt(json, "groupRoot"));
                                    pref.setRoleId(JsonUtils.getInt(json, "roleId"));
                                    pref.setGroupType(JsonUtils.getInt(json, "groupType"));
                                    pref.setCustomerType(JsonUtils.getInt(json, "customerType"));
                                    pref.setCustomerLevel(JsonUtils.getInt(json, "customerLevel"));
                                    pref.setServiceType(JsonUtils.getInt(json, "serviceType"));
                                    pref.setLastLatitude(JsonUtils.getDouble(json, "lat"));
                                    pref.setLastLongitude(JsonUtils.getDouble(json, "lng"));
                                    openMainScreen();
                                    break;
                                default:
                                    pref.setLoggedIn(false);
                                    switch (code) {
                                        case -10:
                                            showError(getResources().getString(R.string.text_login_fail_invalid_captch));
                                            break;
                                        case -11:
                                            showError(getResources().getString(R.string.text_login_fail_invalid_captch_system));
                                            break;
                                        case -1:
                                        default:
                                            showError(getResources().getString(R.string.text_login_fail));
                                            break;
                                    }
                                    // Too many failed attempts: require a captcha
                                    if (attempt >= 3) {
                                        captchaLayout.setVisibility(View.VISIBLE);
                                        bannerImage.setVisibility(View.GONE);
                                        captchaRequired = true;
                                        captchaInput.setText("");
                                        if (captchaLoader != null) {
                                            captchaLoader.prepare(new ValueCallback() {
                                                @Override
                                                public void onSelected(Integer value) {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    captchaLoader.loadImage(AppConstants.CAPTCHA_URL, captchaImage, null, false, false, 480, 100, null);
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                        }

                                    }
                            }
                            // Runs after every resultCode, including a success where the main
                            // screen has already been started.
                            hideProgress();
                        } catch (JSONException e) {
                            // A reply that is not valid JSON counts as a generic login failure and
                            // also clears the logged-in flag.
                            e.printStackTrace();
                            showError(getResources().getString(R.string.text_login_fail));
                            pref.setLoggedIn(false);
                            hideProgress();
                        }
                    }
                });
    }

    public void openMainScreen() {
        // The isFinishing guard makes a second call after finish do nothing, so the main screen is
        // not started twice.
        if (!isFinishing()) {
            if (captchaLoader != null){
                // The loader is released and its caches emptied, with no callback, before leaving.
                captchaLoader.release();
                captchaLoader.prepare((ValueCallback) null);
            }
            // Finishes this activity before starting MTrackingActivity with a fade transition, so
            // Back from the main screen does not return to the login form.
            finish();
            Intent mainActivity = new Intent(getBaseContext(), MTrackingActivity.class);
            startActivity(mainActivity);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    /**
     * Sets both the JVM default locale and the resource configuration before starting
     * MTrackingActivity with CLEAR_TOP and NEW_TASK. This activity itself is not finished here.
     */
    public void changeLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        Intent i = new Intent(getBaseContext(), MTrackingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * The remaining lifecycle overrides only pass through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
