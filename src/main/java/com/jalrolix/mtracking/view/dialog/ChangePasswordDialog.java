/*
 * Dialog for changing the device password. It collects the old, new and confirmed password and
 * checks them in validateInput; PasswordClickListener then turns a valid entry into a command
 * passed to the static listener. The same listener object also handles the three load buttons,
 * which copy the saved device password into a field. The title and listener are static fields, so
 * every instance shares them; newInstance sets them before the dialog is built.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.data.Logger;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.mtracking.callback.TextCallback;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.mtracking.view.deviceconfig.AppState;
import com.jalrolix.ttgpgt.smartmotor.R;

public class ChangePasswordDialog extends DialogFragment {
    /**
     * Static, so setTitle on any instance changes the title that every ChangePasswordDialog shows.
     */
    private static String title;
    /**
     * Static and shared; PasswordClickListener reads it directly through the class.
     */
    static TextCallback listener;
    EditText oldPassInput, newPassInput, confirmPassInput;
    ImageButton loadOldPassButton, loadNewPassButton, loadConfirmPassButton;

    public static ChangePasswordDialog newInstance(LayoutInflater layoutInflater, Activity activity, String title, TextCallback callback) {
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        dialog.setListener(callback);
        dialog.setTitle(title);
        return dialog;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable, unlike the captcha dialog, so back press closes it without going through the
        // Cancel button's onClear call.
        this.setCancelable(true);
        // Clears the shared AppState.commandPending flag each time the dialog is created.
        AppState.commandPending = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy", "OK");
    }

    @Override
    public void onDestroyView() {
        Logger.info("onDestroyView", "OK");
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = AppContext.inflater.inflate(R.layout.popup_dialog_change_password, null, false);
        TextView title = (TextView) view.findViewById(R.id.tvTitleDialog);
        // this.title reads the static field, not the local TextView named title.
        title.setText(this.title);

        Button send = (Button) view.findViewById(R.id.buttonSend);
        Button cancel = (Button) view.findViewById(R.id.buttonCancel);

        loadOldPassButton = (ImageButton) view.findViewById(R.id.buttonLoadOldPass);
        loadNewPassButton = (ImageButton) view.findViewById(R.id.buttonLoadNewPass);
        loadConfirmPassButton = (ImageButton) view.findViewById(R.id.buttonLoadConfirmNewPass);

        oldPassInput = (EditText) view.findViewById(R.id.edtOlaPass);
        newPassInput = (EditText) view.findViewById(R.id.edtNewPass);
        confirmPassInput = (EditText) view.findViewById(R.id.edtConfirmPass);

        // One listener serves all five buttons and tells them apart by view id.
        send.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        loadOldPassButton.setOnClickListener(clickListener);
        loadNewPassButton.setOnClickListener(clickListener);
        loadConfirmPassButton.setOnClickListener(clickListener);

        builder.setView(view);

        return builder.create();
    }

    /**
     * Returns true only when all checks pass; it stops at the first problem with one toast. Old,
     * new and confirm are checked for emptiness first, then the new password's format, then the
     * confirmation's.
     */
    public boolean validateInput() {
        String newPassword;
        String confirmPassword;
        // The old password is only checked for emptiness; its format is not validated.
        if (StringUtils.isEmpty(oldPassInput)) {
            Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_no_input_password), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (StringUtils.isEmpty(newPassInput)) {
                Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_no_input_new_password), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (StringUtils.isEmpty(confirmPassInput)) {
                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_no_input_confirm_new_password), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // New and confirm values are read without trimming, so surrounding spaces
                    // count toward the length and make parseInt fail.
                    newPassword = newPassInput.getEditableText().toString();

                    // Must be exactly six characters that parse as an int: "123456" passes,
                    // "12345" fails on length and "12a456" fails in parseInt.
                    if (newPassword.length() != 6) {
                        Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        try {
                            Integer.parseInt(newPassword);
                        } catch (NumberFormatException e) {
                            Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        confirmPassword = confirmPassInput.getEditableText().toString();

                        if (confirmPassword.length() != 6) {
                            Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            try {
                                Integer.parseInt(confirmPassword);
                            } catch (NumberFormatException e) {
                                Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            // Both values already parsed as ints, so ignoring case changes nothing
                            // here; "123456" against "123457" fails at this check.
                            if (!newPassword.equalsIgnoreCase(confirmPassword)) {
                                Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_six_character_length_password), Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public TextCallback getListener() {
        return listener;
    }

    /**
     * Writes the static field, replacing the listener for every instance.
     */
    public void setListener(TextCallback listener) {
        this.listener = listener;
    }

    /**
     * Created during construction with this. onCreateDialog attaches it to the buttons, so it must
     * exist before the view is built.
     */
    public View.OnClickListener clickListener = new PasswordClickListener(this);
}
