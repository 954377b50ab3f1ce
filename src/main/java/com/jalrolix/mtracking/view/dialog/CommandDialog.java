/*
 * Builds a confirmation popup for sending one of six device commands, and lets the user pick GPRS
 * or SMS as the channel before sending. newInstance maps a commandType to a command word, a title
 * and a confirm text, and stores them with the callback. onCreateDialog later reads those values
 * to fill the layout and wire the buttons. All of these values, plus the chosen channel, live in
 * static fields, so every instance reads whatever the latest setter call wrote. Send hands the
 * command word and the current channel to the CountCallback, and Cancel calls its onStop; both
 * dismiss the dialog.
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

import com.jalrolix.mtracking.callback.CountCallback;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class CommandDialog extends DialogFragment {
    /**
     * Values accepted by the commandType switch in newInstance; each one picks a command word,
     * e.g. COMMAND_POS2 sends "POS2" under the current-location title.
     */
    public static final int COMMAND_LOCK = 0;
    public static final int COMMAND_UNLOCK = 1;
    public static final int COMMAND_POS2 = 2;
    public static final int COMMAND_POS = 3;
    public static final int COMMAND_REBOOT = 4;
    public static final int COMMAND_FORMAT = 5;
    /**
     * Channel codes passed back through CountCallback.onEvent; selectChannel also uses them to
     * decide which button gets highlighted.
     */
    public static final int CHANNEL_GPRS = 0;
    public static final int CHANNEL_SMS = 1;
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;
    /**
     * Static, so the instance setters called from newInstance write values shared by every
     * CommandDialog; building a second dialog overwrites the title, text, command and listener of
     * the first.
     */
    private static String title;
    private static String confirmText;
    private static int commandType;
    /**
     * Only the value 1 hides the GPRS button and fixes the channel to SMS; any other value shows
     * both channel buttons.
     */
    private static int smsOnly; // 0: cho phep tong dai; 1: chi cho phep sms
    /**
     * Channel reported on Send; onCreateDialog and selectChannel write it.
     */
    static int channel;
    static String command;
    static CountCallback listener;
    /**
     * Kept as fields because selectChannel recolors them after onCreateDialog has looked them up.
     */
    Button gprsButton, smsButton;

    /**
     * Every type starts with the text_alert title, and the four types that set their own title
     * overwrite it. A commandType outside 0 to 5 falls to default, which leaves command and
     * confirmText as they were last stored in the static fields.
     */
    public static CommandDialog newInstance(LayoutInflater mInflater,
                                            Activity mActivity, int commandType, int smsOnly,
                                            CountCallback listener) {
        CommandDialog commandDialog = new CommandDialog();
        commandDialog.setListener(listener);
        commandDialog.setTitle(AppContext.activity.getResources().getString(
                R.string.text_alert));
        commandDialog.setCommandType(commandType);
        commandDialog.setSmsOnly(smsOnly);
        switch (commandType) {
            case COMMAND_LOCK:
                commandDialog.setCommand("LOCK");
                commandDialog.setConfirmText(AppContext.activity.getResources()
                        .getString(R.string.text_confirm_turnon_protect_mode));
                break;
            case COMMAND_UNLOCK:
                commandDialog.setCommand("UNLOCK");
                commandDialog.setConfirmText(AppContext.activity.getResources()
                        .getString(R.string.text_confirm_turnoff_protect_mode));
                break;
            case COMMAND_POS2:
                commandDialog.setCommand("POS2");
                commandDialog
                        .setTitle(AppContext.activity.getResources().getString(
                                R.string.text_current_location));
                commandDialog
                        .setConfirmText(AppContext.activity.getResources()
                                .getString(R.string.text_confirm_get_position));
                break;
            case COMMAND_POS:
                commandDialog.setCommand("POS");
                commandDialog
                        .setTitle(AppContext.activity.getResources().getString(
                                R.string.text_current_location));
                commandDialog
                        .setConfirmText(AppContext.activity.getResources()
                                .getString(R.string.text_confirm_get_address));
                break;
            case COMMAND_REBOOT:
                commandDialog.setCommand("REBOOT");
                commandDialog.setTitle(AppContext.activity.getResources()
                        .getString(R.string.text_reboot));
                commandDialog.setConfirmText(AppContext.activity.getResources()
                        .getString(R.string.text_confirm_reboot));
                break;
            case COMMAND_FORMAT:
                commandDialog.setCommand("FORMAT");
                commandDialog.setTitle(AppContext.activity.getResources()
                        .getString(R.string.text_reset_config));
                commandDialog.setConfirmText(AppContext.activity.getResources()
                        .getString(R.string.text_confirm_reset_config));
                break;

            default:
                break;
        }
        return commandDialog;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Assigns through this, but the field is static, so the value is seen by all instances.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public int getSmsOnly() {
        return smsOnly;
    }

    public void setSmsOnly(int smsOnly) {
        this.smsOnly = smsOnly;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public CountCallback getListener() {
        return listener;
    }

    public void setListener(CountCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect if it runs before onCreateDialog builds the dialog, which
        // happens later in the fragment lifecycle.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        this.setCancelable(true);
        // Clears the shared commandPending flag each time a command dialog is created.
        AppState.commandPending = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent, so the whole layout is handed to the AlertDialog builder as
        // its view.
        View view = AppContext.inflater.inflate(R.layout.popup_dialog_send_command, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitleDialog);
        tvTitle.setText(title);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvTitleConfirm);
        tvConfirm.setText(confirmText);

        Button sendButton = (Button) view.findViewById(R.id.buttonSend);
        Button cancelButton = (Button) view.findViewById(R.id.buttonCancel);
        gprsButton = (Button) view.findViewById(R.id.buttonGPRS);
        smsButton = (Button) view.findViewById(R.id.buttonSMS);

        // default to GPRS first, so an SMS-only dialog keeps the SMS channel chosen below
        channel = CHANNEL_GPRS;
        // selectChannel returns without recoloring when the requested channel equals the stored
        // one, so this call leaves the GPRS button in its layout colors.
        selectChannel(channel);

        // For SMS-only, the move from GPRS to SMS passes the check in selectChannel, so the SMS
        // colors are applied. No listener is set on either channel button, so the choice cannot
        // change afterwards.
        if (smsOnly == 1) {
            gprsButton.setVisibility(View.GONE);
            selectChannel(CHANNEL_SMS);
        } else {
            gprsButton.setOnClickListener(clickListener);
            smsButton.setOnClickListener(clickListener);
        }

        sendButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        builder.setView(view);

        return builder.create();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.buttonSend:
                    // channel is the last value stored by selectChannel, e.g. CHANNEL_SMS (1)
                    // after the user tapped the SMS button.
                    listener.onEvent(command, channel);
                    dismiss();
                    break;

                case R.id.buttonCancel:
                    // Cancel reports through onStop rather than onEvent, so the caller can tell a
                    // dismissal without a send apart from a send.
                    listener.onStop();
                    dismiss();
                    break;
                case R.id.buttonSMS:
                    selectChannel(CHANNEL_SMS);
                    break;
                case R.id.buttonGPRS:
                    selectChannel(CHANNEL_GPRS);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the new channel and swaps the blue/white and gray/black colors between the two
     * buttons. A different value other than the two channel codes is stored but changes no colors.
     */
    public void selectChannel(int channel) {
        if (this.channel != channel) {
            this.channel = channel;
            switch (this.channel) {
                case CHANNEL_GPRS:
                    gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
                    gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));

                    smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
                    smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));

                    break;
                case CHANNEL_SMS:
                    gprsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_gray));
                    gprsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.black));

                    smsButton.setBackgroundColor(AppContext.activity.getResources().getColor(R.color.main_blue));
                    smsButton.setTextColor(AppContext.activity.getResources().getColor(R.color.white));
                    break;

                default:
                    break;
            }
        }
    }
}
