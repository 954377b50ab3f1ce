/*
 * Lets the user edit the refresh interval, the map type and a six-digit device password, and
 * change the account password through a server request. onCreate loads the prefs helper, then
 * initViews fills the inputs from MTrackingActivity.refreshInterval and stored prefs, binds the
 * map type spinner to a MapTypeAdapter and wires the save button. Saving runs validateInputs
 * first, and only on success does saveSettings write prefs, update MTrackingActivity's interval
 * and close the screen. The password change runs dialog, loading dialog, HttpRequests callback,
 * then alert, with progressDialog shared between showLoading and hideLoading.
 */
package com.jalrolix.mtracking.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.mtracking.data.FontUtils;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.MenuDataProvider;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.model.AreaUnit;
import com.jalrolix.mtracking.callback.PairCallback;
import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.request.HttpRequests;
import com.jalrolix.mtracking.view.captcha.ChangePasswordDialog;
import com.jalrolix.ttgpgt.smartmotor.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends FragmentActivity {

    private Spinner mapTypeSpinner;
    private MapTypeAdapter mapTypeAdapter;
    /**
     * Holds the stored map type read in initViews; saving uses the spinner position, not this
     * field.
     */
    private int mapType = 0;
    private Button saveButton;
    private EditText reloadTimeInput;
    private EditText devicePasswordInput;
    private EditText confirmDevicePasswordInput;

    /**
     * Set in onCreate and used by saveSettings and the password-change callback.
     */
    SharedPrefsHelper prefs;

    private TextView appConfigTitle;
    private TextView pickMapTitle;
    private TextView pickMapDescription;

    private TextView timeReloadTitle;
    private TextView timeReloadDescription;

    private TextView userInfoTitle;
    private TextView changePasswordTitle;
    private TextView changePasswordDescription;

    private TextView setDevicePassTitle;
    private TextView setDevicePassDescription;
    private TextView devicePasswordLabel;
    private TextView confirmDevicePasswordLabel;

    /**
     * Non-null only while a loading dialog is up, so at most one exists at a time; hideLoading
     * resets it to null.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);
        prefs = SharedPrefsHelper.getInstance(this);
        initViews();
    }

    /**
     * Assumes validateInputs just returned true: the reload field is parsed again without a catch,
     * so calling this with non-numeric text throws NumberFormatException. The interval goes both
     * to stored prefs and to MTrackingActivity.setInterval.
     */
    final void saveSettings() {
        int reloadTime = Integer.parseInt(reloadTimeInput.getEditableText().toString());
        prefs.setTimeReloadInfoTrs(reloadTime);
        MTrackingActivity.setInterval(reloadTime);

        // A blank or whitespace-only field leaves the stored device password unchanged; non-blank
        // text is stored untrimmed.
        if(!StringUtils.isEmpty(devicePasswordInput.getEditableText().toString().trim())){
            prefs.setPasswordDevice(devicePasswordInput.getEditableText().toString());
        }

        // The map type is read from the spinner's current position at save time, since the
        // selection listener records nothing.
        AreaUnit selected = mapTypeAdapter.getMapType(mapTypeSpinner.getSelectedItemPosition());
        prefs.setMapType(selected.getType());
        // Closes the screen; the save button's toast is shown after this returns.
        finish();
    }

    /**
     * Returns true only when every check passes, showing one toast for the first failure on its
     * branch. An empty reload field stops there, skipping the password checks, and moves focus to
     * that field.
     */
    final boolean validateInputs() {
        boolean ret = true;
        String reloadTimeInputStr = reloadTimeInput.getEditableText().toString();
        if (reloadTimeInputStr == null || reloadTimeInputStr.isEmpty()) {
            Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_empty_time_reload_info), Toast.LENGTH_SHORT).show();
            focusInput(reloadTimeInput);
            ret = false;
        } else {
            try {
                int reloadTime = Integer.parseInt(reloadTimeInputStr);
                // The accepted range is 10 to 120 inclusive: "9" and "121" fail, "10" and "120"
                // pass; text that isn't an int, such as "1.5", lands in the catch.
                if (reloadTime < 10 || reloadTime > 120) {
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_reload_period_time), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_form_time), Toast.LENGTH_SHORT).show();
                return false;
            }

            String devicePassword = devicePasswordInput.getEditableText().toString();
            String confirmDevicePassword = confirmDevicePasswordInput.getEditableText().toString();
            // Device password checks run only if either field has text; leaving both empty skips
            // them and, in saveSettings, keeps the stored password.
            if((!StringUtils.isEmpty(devicePassword)) || (!StringUtils.isEmpty(confirmDevicePassword))){
                if (StringUtils.isEmpty(devicePassword)) {
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_empty_pass_device), Toast.LENGTH_SHORT).show();
                    ret = false;
                } else {
                    // Must be exactly six characters that parse as an int: "123456" passes,
                    // "12345" fails on length, and "12a456" fails parsing with the same length
                    // message.
                    if(devicePassword.length() != 6){
                        Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_device_password_length), Toast.LENGTH_SHORT).show();
                        ret = false;
                    }else{
                        try {
                            Integer.parseInt(devicePassword);
                        }
                        catch (NumberFormatException e){
                            Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_device_password_length), Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        /** Validate confirm device password */
                        if (StringUtils.isEmpty(confirmDevicePassword)) {
                            Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_empty_confirm_pass_device), Toast.LENGTH_SHORT).show();
                            ret = false;
                        } else {
                            if(confirmDevicePassword.length() != 6){
                                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_device_confirm_password_length), Toast.LENGTH_SHORT).show();
                                ret = false;
                            }else{
                                try {
                                    Integer.parseInt(confirmDevicePassword);
                                }
                                catch (NumberFormatException e){
                                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_device_confirm_password_length), Toast.LENGTH_SHORT).show();
                                    return false;
                                }

                                // Comparison ignores case, which for digit strings means they must
                                // be identical.
                                if(!devicePassword.equalsIgnoreCase(confirmDevicePassword)){
                                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_invalid_password_not_same), Toast.LENGTH_SHORT).show();
                                    ret = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Has the View-argument signature a layout onClick attribute needs; closes the screen without
     * saving.
     */
    public void onClickHeader(View view) {
        finish();
    }

    /**
     * Makes the field focusable in touch mode, focuses it and asks the input method to show the
     * soft keyboard implicitly; a null field does nothing.
     */
    public void focusInput(EditText text) {
        if (text != null) {
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            text.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(text,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard using the field's window token; a null field does nothing.
     */
    public void hideKeyboard(EditText text) {
        if (text != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    /**
     * Opens ChangePasswordDialog with an empty initial string; its callback gets the current and
     * new password, shows the loading dialog and sends both with the stored request token and user
     * id.
     */
    public void onClickChangePassword(View view) {
        ChangePasswordDialog.createDialog(getLayoutInflater(), this, "", new PairCallback() {

            @Override
            public void onResult(String password, String newPassword) {

                showLoading();

                HttpRequests.sendSecureRequest(SettingActivity.this,
                        prefs.getRequestToken(), prefs.getUserId(),
                        password, newPassword, new TitleCallback() {
                            // Outcome without a message body: failure toast, then the loading
                            // dialog closes.
                            @Override
                            public void onCode(int code) {
                                Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_change_password_fail), Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }

                            @Override
                            public void onMessage(String js) {
                                try {
                                    JSONObject response = new JSONObject(js);

                                    // resultCode 1 is success, -1 and -2 share the invalid-account
                                    // message, and any code not listed falls to the generic
                                    // failure alert.
                                    switch (JsonUtils.getInt(response, "resultCode")) {
                                        case 1:
                                            // The server's new token replaces the stored one and
                                            // the new password is stored, so the next request
                                            // built from prefs uses the new token.
                                            prefs.setRequestToken(JsonUtils.getString(response, "token"));
                                            prefs.setPassword(newPassword);
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_change_password_success), "", null);
                                            break;
                                        case -2:
                                        case -1:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_invalid_account_info), "", null);
                                            break;
                                        case -5:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_info_not_correct), "", null);
                                            break;
                                        case -9:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_password_invalid_admin_account), "", null);
                                            break;
                                        case -11:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_password_is_inuse), "", null);
                                            break;
                                        case -8:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_new_password_contain_space), "", null);
                                            break;
                                        case -7:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_new_password_contain_vietnamese), "",  null);
                                            break;
                                        default:
                                            DialogHelper.showSimpleAlert(SettingActivity.this, "", getResources().getString(R.string.text_change_password_fail), "", null);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_change_password_fail), Toast.LENGTH_SHORT).show();
                                }

                                // Runs after both the switch and the catch, so the loading dialog
                                // closes on every onMessage path.
                                hideLoading();
                            }
                        }
                );


            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Expects setContentView to have run, since every view is looked up by id.
     */
    private void initViews()
    {
        saveButton = (Button) findViewById(R.id.bt_setting);
        reloadTimeInput = (EditText) findViewById(R.id.ed_time_content_reload_info);
        // Pre-filled from MTrackingActivity's static refreshInterval rather than from prefs.
        reloadTimeInput.setText("" + MTrackingActivity.refreshInterval);
        devicePasswordInput = (EditText) findViewById(R.id.ed_password_device);
        confirmDevicePasswordInput = (EditText) findViewById(R.id.ed_confirm_password_device);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
        String passDevice = prefs.getPasswordDevice();
        // A null stored value becomes empty so both fields show blank.
        if(passDevice == null){
            passDevice = "";
        }
        // Both fields get the stored password, so an untouched form passes the match check.
        devicePasswordInput.setText(passDevice);
        confirmDevicePasswordInput.setText(passDevice);

        appConfigTitle = (TextView)findViewById(R.id.appConfigTittle);
        pickMapTitle = (TextView)findViewById(R.id.pickMapTitle);
        pickMapDescription = (TextView)findViewById(R.id.pickMapDescription);

        timeReloadTitle = (TextView)findViewById(R.id.timeReloadTitle);
        timeReloadDescription = (TextView)findViewById(R.id.timeReloadDescription);

        userInfoTitle = (TextView)findViewById(R.id.userInfoTitle);
        changePasswordTitle = (TextView)findViewById(R.id.changePasswordTitle);
        changePasswordDescription = (TextView)findViewById(R.id.changePassworDescription);

        setDevicePassTitle = (TextView)findViewById(R.id.setDevicePassTitle);
        setDevicePassDescription = (TextView)findViewById(R.id.setDevicePassDescription);
        devicePasswordLabel = (TextView)findViewById(R.id.tv_password_device);
        confirmDevicePasswordLabel = (TextView)findViewById(R.id.tv_confirm_password_device);

        // Titles use the bold face, while descriptions and labels use the regular one, each loaded
        // by file name through FontUtils.
        appConfigTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        pickMapTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        pickMapDescription.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));

        timeReloadTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        timeReloadDescription.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));

        userInfoTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        changePasswordTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        changePasswordDescription.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));

        setDevicePassTitle.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Bold.ttf"));
        setDevicePassDescription.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));
        devicePasswordLabel.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));
        confirmDevicePasswordLabel.setTypeface(FontUtils.getTypeface(SettingActivity.this, "Roboto-Regular.ttf"));

        // Nothing is written unless validation passes; the toast follows saveSettings, which has
        // already called finish.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    saveSettings();
                    Toast.makeText(SettingActivity.this, getResources().getString(R.string.text_save_alert), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mapTypeSpinner = (Spinner) findViewById(R.id.SpinnerSelectMapType);
        // The listener does nothing; saveSettings reads the selection directly.
        mapTypeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // The adapter is attached before setItems, so its notifyDataSetChanged refreshes the
        // spinner with the provider list.
        mapTypeAdapter = new MapTypeAdapter(this, this, android.R.layout.simple_spinner_item);
        mapTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mapTypeSpinner.setAdapter(this.mapTypeAdapter);
        mapTypeAdapter.setItems(MenuDataProvider.getMapProviders());

        // Stored types 0 and 1 select positions 0 and 1; other values leave the spinner's current
        // selection. The round trip with saveSettings holds only while the item at position n has
        // type n.
        mapType = prefs.getMapType();
        switch (mapType) {
            case 0: {
                mapTypeSpinner.setSelection(0);
                break;
            }
            case 1: {
                mapTypeSpinner.setSelection(1);
                break;
            }
        }

    }

    /**
     * Does nothing while a dialog is already up, so repeated calls never stack dialogs; the user
     * can't cancel it, and it closes only through hideLoading.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.TEXT_LOADING), true);
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Same as showLoading but with caller text; if a dialog is already showing, its message is not
     * changed.
     */
    public void showLoadingMessage(String message) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, message, true);
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Nulls the field after cancelling so the next showLoading creates a fresh dialog; with
     * nothing shown it does nothing.
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
