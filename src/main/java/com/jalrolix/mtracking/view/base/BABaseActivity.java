/*
 * Base activity that screens extend for shared setup and helpers. onCreate relaxes StrictMode
 * thread checks, aligns the resource locale with AppConstants.language, calls the initViews hook
 * and registers the activity with GlobalInfo. Subclasses then use the startScreen helpers to
 * launch activities, one progressDialog field for a blocking spinner, and the extras bundle to set
 * or read parameters. The menu and back keys are routed to the handleMenuKey and handleBack hooks.
 */
package com.jalrolix.mtracking.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.model.BaseTransportInfo;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class BABaseActivity extends FragmentActivity {

    public static final int SCREEN_REQUEST_CODE = 70000;
    /**
     * Created lazily. The set...Param methods create an empty Bundle, while the get...Param
     * methods fill it from the launching intent's extras, but only while it is still null.
     */
    public Bundle extras;
    public int requestCode;
    public boolean active;
    /**
     * Non-null only while a dialog from showProgress or showProgressFor is up; hideProgress resets
     * it.
     */
    public ProgressDialog progressDialog;
    public BABaseActivity parentActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs right after super.onCreate, so the relaxed thread policy is in force before
        // initViews and any work it starts.
        applyStrictMode();

        // Only the language is compared; when it differs, the default locale and the base
        // resources switch to AppConstants.language, before initViews builds any view.
        if (!this.getBaseContext().getResources().getConfiguration().locale.getLanguage()
                .equals(AppConstants.language)) {
            Locale locale = new Locale(AppConstants.language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            this.getBaseContext().getResources()
                    .updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
        }

        // Views are built only after the locale switch, so their resources load in the chosen
        // language.
        initViews();

        com.google.b.a.b.a_2.a(this).a();
        // Each activity that runs this onCreate hands itself to GlobalInfo as both the context and
        // the base context.
        GlobalInfo.getInstance().setContext(this);
        GlobalInfo.getInstance().setBaseContext(this);
    }

    public void initViews() {
    }

    public void showMessage(String message) {
    }

    public void showAlert(String title, String message, String btnTitle) {
    }

    /**
     * Relaunches using paramActivity's own intent. Zero transitions around finish, together with
     * the added flag, keep the restart free of visible animation.
     */
    public void restartActivity(Activity paramActivity) {
        Intent localIntent = paramActivity.getIntent();
        overridePendingTransition(0, 0);
        // Intent.FLAG_ACTIVITY_NO_ANIMATION
        localIntent.addFlags(65536);
        finish();
        overridePendingTransition(0, 0);
        startActivity(localIntent);
    }



    @SuppressLint({"NewApi", "NewApi", "NewApi", "NewApi"})
    public void applyStrictMode() {
        // Above SDK level 10 the thread policy permits everything, so disk and network calls on
        // the main thread are not reported.
        if (DeviceInfo.sdkVersion > 10) {
            StrictMode
                    .setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
    }

    public void startScreen(Context context, Class zclass) {
        Intent intent = new Intent(context, zclass);
        startActivity(intent);
    }

    public void startScreenWithExtra(Context context, Class zclass, String key, String value) {
        Intent intent = new Intent(context, zclass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startScreenWithFlags(Context context, Class zclass, int category) {
        Intent intent = new Intent(context, zclass);
        intent.setFlags(category);
        startActivity(intent);
    }

    public void startScreenForResult(Context context, Class zclass, int requestCode) {
        Intent intent = new Intent(context, zclass);
        startActivityForResult(intent, requestCode);
    }

    public void startScreenWithBundle(Context context, Class zclass, Bundle bun) {
        Intent intent = new Intent(context, zclass);
        if (bun != null) {
            intent.putExtras(bun);
        }
        startActivity(intent);
    }

    public void startScreenWithBundleForResult(Context context, Class zclass, Bundle bun,
            int requestCode) {
        Intent intent = new Intent(context, zclass);
        // Unlike in startScreenWithBundle, bun goes to putExtras without a null check.
        intent.putExtras(bun);
        startActivityForResult(intent, requestCode);
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu and back keys reach a hook; every other key is ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                handleMenuKey();
                break;
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;
        }
        // Returning true for every key means the framework's default key handling, including
        // finishing on back, never runs. Leaving the screen on back therefore depends on
        // handleBack.
        return true;
    }

    public abstract void handleBack();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        initMenu(menu);
        return true;
    }

    public void initMenu(Menu menu) {

    }

    public void handleMenuKey() {

    }



    public void onDataChanged(int int1, int int2, int int3) {

    }

    public void showKeyboard(EditText edit) {
        if (edit != null) {
            // The field is made focusable first because requestFocus has no effect on a view that
            // cannot take focus.
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(EditText edit) {
        if (edit != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    public int getMarkerIcon(BaseTransportInfo record) {
        // Status 0 or 6 gives marker_lost_gprs, 4 gives marker_lost_gps, 1 gives marker_running, 2
        // marker_stop, 3 marker_park and 5 marker_hibernate. Any other code, such as 7, falls to
        // the default and gives marker_running.
        int icon = R.drawable.marker_lost_gprs;
        switch (record.getStatus()) {
            case 0:
            case 6:
                icon = R.drawable.marker_lost_gprs;
                break;

            case 4:
                icon = R.drawable.marker_lost_gps;
                break;

            case 1:
                icon = R.drawable.marker_running;
                break;

            case 2:
                icon = R.drawable.marker_stop;
                break;

            case 3:
                icon = R.drawable.marker_park;
                break;

            case 5:
                icon = R.drawable.marker_hibernate;
                break;
            default:
                icon = R.drawable.marker_running;
                break;
        }

        return icon;
    }

    public void showProgress(String message) {
        // A dialog already on screen is kept, so a second call does not change its message. It
        // cannot be cancelled by the user, and only hideProgress removes it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog
                    .show(this, getResources().getString(R.string.APP_NAME), message, true);
            progressDialog.setCancelable(false);
        }
    }

    public void showProgressFor(Activity activity, String message) {
        if (progressDialog == null) {
            // Uses the given activity as the dialog's window context but stores the dialog in this
            // activity's field, so hideProgress here closes it.
            progressDialog = ProgressDialog
                    .show(activity, getResources().getString(R.string.APP_NAME), message, true);
            progressDialog.setCancelable(false);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            // Clearing the field after cancel lets the next show call build a fresh dialog.
            progressDialog.cancel();
            progressDialog = null;
        }
    }


    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    public void setStringParam(String key, String object) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(key, object);
    }

    public void setByteParam(String key, byte object) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putByte(key, object);
    }

    public void setBooleanParam(String key, boolean object) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean(key, object);
    }

    public void setIntParam(String key, int object) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt(key, object);
    }

    public String getStringParam(String key) {
        // If a set...Param call ran first, extras is already non-null and the launching intent's
        // extras are never read. If neither has happened, the launching intent must carry extras
        // for this lookup to work.
        if (extras == null) {
            extras = getIntentExtras();
        }
        return extras.getString(key);
    }

    public byte getByteParam(String key) {
        if (extras == null) {
            extras = getIntentExtras();
        }
        return extras.getByte(key);
    }

    public boolean getBooleanParam(String key) {
        if (extras == null) {
            extras = getIntentExtras();
        }
        return extras.getBoolean(key);
    }

    public int getIntParam(String key) {
        if (extras == null) {
            extras = getIntentExtras();
        }
        return extras.getInt(key);
    }

    public String encodeText(String text) throws UnsupportedEncodingException {
        // A null text returns "" without calling StringUtils.encode.
        return text != null ? StringUtils.encode(text) : "";
    }

    public void animateFade(View view, boolean show) {
        AnimationSet set = new AnimationSet(true);
        if (show) {
            // Only the fade-in sets a duration, 200 ms; the fade-out keeps the animation default.
            AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(200);
            set.addAnimation(animation);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            set.addAnimation(animation);
        }
        // Fill-after keeps the final alpha once the animation ends, so a faded-out view stays
        // invisible while still taking up its layout space.
        set.setFillEnabled(true);
        set.setFillAfter(true);
        // Clearing first stops any fade already running on the view before the new one starts.
        view.clearAnimation();
        view.startAnimation(set);
    }
}
