/*
 * Shows a framed-less, translucent dialog reporting the result of reading one device parameter,
 * then notifies a callback when the user taps OK. newInstance stores the parameter name, value,
 * code and callback in static fields, so the dialog built next reads whatever the most recent
 * newInstance call stored. onCreate clears AppState.commandPending before the dialog is shown.
 * onCreateDialog builds the title with describeParam and the body with formatValue, both of which
 * look up localized strings through AppContext.activity.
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
import android.widget.TextView;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class ParamResultDialog extends DialogFragment {

    /**
     * Static, so every instance shares one callback; it is invoked from the OK button.
     */
    static SimpleCallback resultListener;
    /**
     * Name, raw value and code are static as well and are read in onCreateDialog, so they must be
     * set through newInstance or the setters before the dialog is shown.
     */
    private static String paramName;
    private static String paramValue;
    private static int paramCode;

    public ParamResultDialog() {
    }

    /**
     * Fills the shared static state through the setters and returns a new fragment. The inflater
     * and the title strings are obtained later through AppContext, not at this point.
     */
    public static ParamResultDialog newInstance(LayoutInflater inflater, Activity activity, String paramName, String paramValue, int paramCode, SimpleCallback resultListener) {

        ParamResultDialog f = new ParamResultDialog();
        f.setResultListener(resultListener);
        f.setParamName(paramName);
        f.setParamValue(paramValue);
        f.setParamCode(paramCode);

        return f;
    }

    public int getParamCode() {
        return paramCode;
    }

    /**
     * Although written through this, the assignment targets the static field, so it changes the
     * value for all instances.
     */
    public void setParamCode(int paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    /**
     * Picks the no-frame style with the translucent dialog theme before super.onCreate, and lets
     * back or an outside touch cancel the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int style = DialogFragment.STYLE_NO_FRAME, theme = com.jalrolix.ttgpgt.smartmotor.R.style.Theme_Dialog_Translucent;
        setStyle(style, theme);
        setCancelable(true);
        // Opening this dialog marks any pending command as finished in the shared AppState.
        AppState.commandPending = false;

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the result layout through the shared AppContext inflater, fills the title and
     * content views from the static fields, and wraps the view in an AlertDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set up the Dialog view
        View v = AppContext.inflater.inflate(
                R.layout.popup_dialog_param_result, null, false);

        Button acceptButton = (Button) v.findViewById(R.id.btnOk);

        TextView stopDialogTitle = (TextView) v
                .findViewById(R.id.tvTitleDialog);
        TextView content = (TextView) v
                .findViewById(R.id.txt_content);

        // The title depends on the code and the name, while the body text depends on the value and
        // the name.
        String title = describeParam(paramName, paramCode);
        String commandResult = formatValue(paramName, paramValue);

        stopDialogTitle.setText(title);
        content.setText(commandResult);

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no callback set, tapping OK neither notifies nor dismisses. The dialog can
                // still be cancelled because setCancelable(true) was called in onCreate.
                if(resultListener != null) {

                    resultListener.onTick();

                    dismiss();
                }
            }
        });

        builder.setView(v);


        return builder.create();
    }

    /**
     * Maps a parameter code and name to a localized title. With code 4, each known name returns
     * either a single string or a "topic: action" pair. For example, "VIBSMS" gives the vibrate
     * title, then ": ", then the send-SMS title. With code 4 an unknown name, and with code 7 any
     * name, falls through to the current-position title. Every other code returns the config-info
     * title.
     */
    public String describeParam(String paramName, int paramCode) {

        switch (paramCode) {

            // paramName must be non-null here, since equals is called on it directly.
            case 4:

                if(paramName.equals("PSW")) {

                    return AppContext.activity.getResources().getString(R.string.text_get_param_result_password);
                } else if(paramName.equals("PHONE")) {

                    return AppContext.activity.getResources().getString(R.string.text_get_param_result_owner_number);
                } else if (paramName.equals("VIB") || paramName.equals("VIBALARMON")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_vibrate_title);
                } else if(paramName.equals("VIBSMS")) {

                    // Each *SMS, *SERVER, *CALL and *SIREN name joins its alarm's title to the
                    // matching action title with ": ".
                    return AppContext.activity.getResources().getString(R.string.text_set_vibrate_title)   + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_sms_title);
                } else if(paramName.equals("VIBSERVER")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_vibrate_title)   + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_host_title);
                } else if(paramName.equals("VIBCALL")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_vibrate_title)   + ": " + AppContext.activity.getResources().getString(R.string.text_set_call_owner_title);
                } else if(paramName.equals("VIBSIREN")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_vibrate_title)   + ": " + AppContext.activity.getResources().getString(R.string.text_set_siren_title);
                } else if (paramName.equals("ACCALARM") || paramName.equals("ACCALARMON")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_acc_title);
                } else if (paramName.equals("ACCSMS") ) {

                    return AppContext.activity.getResources().getString(R.string.text_set_acc_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_sms_title);
                } else if (paramName.equals("ACCSERVER") ) {

                    return AppContext.activity.getResources().getString(R.string.text_set_acc_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_host_title);
                } else if (paramName.equals("ACCCALL") ) {

                    return AppContext.activity.getResources().getString(R.string.text_set_acc_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_call_owner_title);
                } else if (paramName.equals("ACCSIREN") ) {

                    return AppContext.activity.getResources().getString(R.string.text_set_acc_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_siren_title);
                } else if (paramName.equals("RADALARM")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_illegal_move_detail);
                } else if (paramName.equals("RADSMS")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_illegal_move_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_sms_title);
                } else if (paramName.equals("RADSERVER")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_illegal_move_title)   + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_host_title);
                } else if (paramName.equals("RADCALL")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_illegal_move_title)  + ": " + AppContext.activity.getResources().getString(R.string.text_set_call_owner_title);
                } else if (paramName.equals("RADSIREN")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_illegal_move_title) + ": " + AppContext.activity.getResources().getString(R.string.text_set_siren_title);
                } else if (paramName.equals("SPEEDALARM")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_overspeed_detail);
                } else if (paramName.equals("SPEEDSMS")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_overspeed_title)     + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_sms_title);
                } else if (paramName.equals("SPEEDSERVER")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_overspeed_title)  + ": " + AppContext.activity.getResources().getString(R.string.text_set_send_host_title);
                } else if (paramName.equals("SPEEDCALL")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_overspeed_title)  + ": " + AppContext.activity.getResources().getString(R.string.text_set_call_owner_title);
                } else if (paramName.equals("SPEEDSIREN")) {

                    return AppContext.activity.getResources().getString(R.string.text_set_overspeed_title)  + ": " + AppContext.activity.getResources().getString(R.string.text_set_siren_title);
                }
                // Reached only when no name matched. It breaks to the current-position title after
                // the switch.
                break;

            // Code 7 ignores the name and also ends at the current-position title.
            case 7:
                break;

            default:
                return AppContext.activity.getResources().getString(R.string.text_get_param_result_config_info);
        }

        return AppContext.activity.getResources().getString(R.string.text_get_param_result_current_position);
    }

    /**
     * Builds the body text from the raw value. The value checks come before the name checks, so
     * "1" for RADALARM shows "State: On" and not a distance. value must be non-null, and paramName
     * must be non-null whenever value is not "1", "0" or "FAIL".
     */
    public String formatValue(String paramName, String value) {

        String formatString = "";

        // "1" and "0" are shown as an on/off state line, and "FAIL" as a no-information message.
        if(value.equals("1")) {

            formatString += AppContext.activity.getResources().getString(R.string.text_get_param_result_state) + ": " + AppContext.activity.getResources().getString(R.string.text_get_param_result_on);
        }
        else if(value.equals("0")) {

            formatString += AppContext.activity.getResources().getString(R.string.text_get_param_result_state) + ": " + AppContext.activity.getResources().getString(R.string.text_get_param_result_off);
        }
        else if(value.equals("FAIL")) {

            formatString += AppContext.activity.getResources().getString(R.string.text_get_param_result_no_info);
        }
        else if(paramName.equals("RADALARM")) {

            // A RADALARM value such as "5" becomes "5 km", and a SPEEDALARM value "60" becomes "60
            // km/h".
            formatString += value + " km";
        }
        else if(paramName.equals("SPEEDALARM")) {

            formatString += value + " km/h";
        } else {

            // Any other value is shown unchanged.
            formatString = value;
        }

        return formatString;
    }

    public SimpleCallback getResultListener() {
        return resultListener;
    }

    /**
     * Writes the static callback, replacing the one used by any dialog already on screen.
     */
    public void setResultListener(SimpleCallback resultListener) {
        this.resultListener = resultListener;
    }
}
