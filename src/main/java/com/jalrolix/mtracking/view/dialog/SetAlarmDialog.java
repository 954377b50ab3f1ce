/*
 * Lets the user turn a vibrate, ACC or protect alarm on or off, and send the change by GPRS or by
 * SMS with the six-digit device password. newInstance stores the type, variant, callback and a
 * type-specific title in static fields. onCreateDialog binds the views and resets the mode to
 * GPRS. SetAlarmClickListener reads those fields and the toggle to build and send the command.
 * onCreate clears AppState.commandPending each time the fragment is created.
 */
package com.jalrolix.mtracking.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrolix.mtracking.callback.RangeCallback;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class SetAlarmDialog extends DialogFragment {


    /**
     * Alarm types decide the title and the command key: VIB/VIBALARMON, ACCALARM/ACCALARMON, or
     * LOCK/UNLOCK.
     */
    public static final int TYPE_VIBRATE = 0;
    public static final int TYPE_ACC = 1;
    public static final int TYPE_PROTECT = 2;

    /**
     * Send modes. SMS shows the password row and requires a valid password, and GPRS hides it.
     */
    public static final int MODE_GPRS = 0;
    public static final int MODE_SMS = 1;
    /**
     * Type and variant are static and are read by SetAlarmClickListener. Variant 1 selects the
     * *ALARMON command keys.
     */
    static int alarmType;
    static int alarmVariant;

    /**
     * Static callback shared by all instances. It receives the command through onProgress and
     * cancellation through onStart.
     */
    static RangeCallback commandSender;
    /**
     * Static, so an alarm type without a title keeps the title stored by an earlier newInstance
     * call.
     */
    private static String title;
    /**
     * These view references are bound in onCreateDialog and stay null until then, so setSendMode
     * and the click listener rely on the dialog having been built.
     */
    LinearLayout passwordLayout;
    ImageButton loadPasswordButton;
    EditText passwordInput;
    Button gprsButton;
    Button smsButton;
    android.widget.ToggleButton enableToggle;

    /**
     * Static current mode, read by the listener through the dialog instance.
     */
    static int sendMode;

    public SetAlarmDialog() {
    }


    /**
     * Stores the callback, type and variant, then chooses the title from the type. The inflater
     * and activity parameters are not read, because views come from AppContext.
     */
    public static SetAlarmDialog newInstance(LayoutInflater inflater, Activity activity, int alarmType, int alarmVariant, RangeCallback commandSender) {

        SetAlarmDialog f = new SetAlarmDialog();
        f.setCommandSender(commandSender);
        f.setAlarmType(alarmType);
        f.setAlarmVariant(alarmVariant);

        switch (alarmType) {

            case TYPE_VIBRATE:
                f.setTitle(AppContext.activity.getResources().getString(R.string.text_setalarm_vibrate_title));
                break;
            case TYPE_ACC:
                f.setTitle(AppContext.activity.getResources().getString(R.string.text_setalarm_acc_title));
                break;
            case TYPE_PROTECT:
                f.setTitle(AppContext.activity.getResources().getString(R.string.text_setalarm_protect_title));
                break;
            // An unknown type leaves the title unset here, so the dialog shows the last stored
            // title.
            default:
                break;
        }

        return f;
    }

    public int getAlarmVariant() {
        return alarmVariant;
    }

    public void setAlarmVariant(int alarmVariant) {
        this.alarmVariant = alarmVariant;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the same no-frame translucent style as the other dialogs, and lets the dialog be
     * cancelled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style = DialogFragment.STYLE_NO_FRAME, theme = com.jalrolix.ttgpgt.smartmotor.R.style.Theme_Dialog_Translucent;
        setStyle(style, theme);
        setCancelable(true);
        AppState.commandPending = false;

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout through AppContext.inflater, sets the title, binds the views the
     * listener reads, and routes all five buttons to one shared click listener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set up the Dialog view
        View v = AppContext.inflater.inflate(
                R.layout.popup_dialog_set_alarm, null, false);

        TextView dialogTitle = (TextView) v.findViewById(R.id.tvTitleDialog);
        dialogTitle.setText(title);

        Button acceptButton = (Button) v.findViewById(R.id.buttonSend);
        Button cancelButton = (Button) v.findViewById(R.id.buttonCancel);
        gprsButton = (Button) v.findViewById(R.id.buttonGPRS);
        smsButton = (Button) v.findViewById(R.id.buttonSMS);
        enableToggle = (ToggleButton) v.findViewById(R.id.toggle);
        passwordLayout = (LinearLayout) v.findViewById(R.id.layoutCurrentPassword);
        loadPasswordButton = (ImageButton) v.findViewById(R.id.buttonLoadPassCurrentPass);
        passwordInput = (EditText) v.findViewById(R.id.edtCurrentpass);


        acceptButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        gprsButton.setOnClickListener(clickListener);
        smsButton.setOnClickListener(clickListener);
        loadPasswordButton.setOnClickListener(clickListener);
        // Resets the static mode to GPRS on each build, so a new dialog does not inherit the SMS
        // choice of an earlier one.
        sendMode = MODE_GPRS;
        setSendMode(MODE_GPRS);


        builder.setView(v);


        return builder.create();
    }

    /**
     * Created during instance initialization with this dialog, so it exists before onCreateDialog
     * attaches it.
     */
    public View.OnClickListener clickListener = new SetAlarmClickListener(this);

    /**
     * Accepts only a non-empty password of exactly six characters that Integer.parseInt accepts.
     * For example, "123456" passes, "12345" fails on length, and "12a456" fails on parsing. Each
     * failure shows a toast and returns false, and the not-six-length message is reused for parse
     * failures.
     */
    public boolean isPasswordValid() {

        boolean check = true;

        if(StringUtils.isEmpty(passwordInput)) {

            Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_set_current_pass_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        else {

            String currentPass = passwordInput.getEditableText().toString();
            if(currentPass.length() != 6) {

                Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_set_current_pass_not_six_length), Toast.LENGTH_SHORT).show();
                return false;
            }
            else {

                // The parse only tests the format, and its result is discarded.
                try {

                    int passwordCheck = Integer.parseInt(currentPass);
                } catch (NumberFormatException nfe) {

                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_set_current_pass_not_six_length), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return check;
    }

    /**
     * Switches the mode and recolors the buttons, with the selected one shown in blue on white
     * text and the other in gray with black text. The password row is shown only for SMS.
     */
    public void setSendMode(int sendMode) {

        // Choosing the mode that is already active returns without touching the views, so repeated
        // taps on the same button do nothing.
        if(this.sendMode == sendMode) return;

        this.sendMode = sendMode;

        switch (this.sendMode) {

            case MODE_GPRS:
                gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
                gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));
                smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
                smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));
                passwordLayout.setVisibility(View.GONE);
                break;
            case MODE_SMS:
                gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
                gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));
                smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
                smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));
                passwordLayout.setVisibility(View.VISIBLE);
                break;
            // An unknown mode value is stored but leaves the views as they were.
            default:
                break;
        }
    }

    public RangeCallback getCommandSender() {
        return commandSender;
    }

    /**
     * Writes the static callback, so it also replaces the callback used by any open instance.
     */
    public void setCommandSender(RangeCallback commandSender) {
        this.commandSender = commandSender;
    }

}
