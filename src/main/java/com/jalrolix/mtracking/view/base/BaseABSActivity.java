/*
 * Base activity with a sliding side menu. onCreate initialises DeviceInfo, relaxes StrictMode
 * thread checks and aligns the resource locale with AppConstants.language. It then calls the
 * setupLayout hook, sets the app title and configures the sliding menu's shadow, offset, fade and
 * touch mode. The progress helpers share one dialog field, and keyboard helpers show or hide the
 * soft input for a given field.
 */
package com.jalrolix.mtracking.view.base;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jalrolix.mtracking.data.DeviceInfo;
import com.jalrolix.mtracking.request.AppConstants;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.util.Locale;

public class BaseABSActivity extends SlidingFragmentActivity {
    public Fragment contentFragment;

    /**
     * Shared by showLoading and showProgress. Whichever runs first creates the dialog, and the
     * other does nothing until hideProgress clears the field.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DeviceInfo.init runs before applyStrictMode, which reads DeviceInfo.sdkVersion.
        DeviceInfo.init(this);
        applyStrictMode();
        // Only the language part of the locale is compared. A mismatch switches the default locale
        // and the base resources before the setupLayout hook runs.
        if (!this.getBaseContext().getResources().getConfiguration().locale.getLanguage()
                .equals(AppConstants.language)) {
            Locale locale = new Locale(AppConstants.language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            this.getBaseContext().getResources()
                    .updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
        }
        setupLayout();
        setTitle(R.string.APP_NAME);
        // The menu is configured after setupLayout and setTitle. TOUCHMODE_FULLSCREEN lets a drag
        // anywhere over the content move the menu.
        SlidingMenu slidingMenu = this.getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

    }

    public void setupLayout() {

    }

    public void showMessage(String message) {
    }

    public void showAlert(String title, String message, String btnTitle) {
    }

    public void applyStrictMode() {
        if (DeviceInfo.sdkVersion > 10) {
            StrictMode
                    .setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
    }

    public void showLoading() {
        if (progressDialog == null) {

            // The dialog has no title, shows the TEXT_LOADING string and cannot be cancelled by
            // the user.
            progressDialog = ProgressDialog
                    .show(this, null, this.getResources().getString(R.string.TEXT_LOADING),
                            true);
            progressDialog.setCancelable(false);
        }
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, message, true);
            progressDialog.setCancelable(false);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public void showKeyboard(EditText edit) {
        if (edit != null) {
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

}
