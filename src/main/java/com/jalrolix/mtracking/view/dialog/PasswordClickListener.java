/*
 * Dispatches every button of ChangePasswordDialog by view id. Cancel and Send finish the dialog
 * through the static listener, and three load buttons fill a field from the saved device password.
 */
package com.jalrolix.mtracking.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.AppContext;
import com.jalrolix.ttgpgt.smartmotor.R;

class PasswordClickListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    PasswordClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel:
                dialog.dismiss();
                ChangePasswordDialog.listener.onClear();
                break;

            case R.id.buttonSend:
                // Invalid input gets only validateInput's toast; the dialog stays open for
                // correction.
                if (dialog.validateInput()) {
                    dialog.dismiss();
                    // Builds a comma-joined command from the untrimmed fields, e.g. old "111111"
                    // and new "222222" give "CP,111111,222222"; the confirm field is not part of
                    // it.
                    String code = "CP," + dialog.oldPassInput.getEditableText().toString() + "," + dialog.newPassInput.getEditableText().toString();
                    ChangePasswordDialog.listener.onText(code);
                }
                break;

            case R.id.buttonLoadOldPass:
                // Each load button reads the same saved device password from SharedPrefsHelper.
                String pass = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
                // An empty or missing saved password shows a toast, but the field is still set
                // afterward.
                if (pass == null || pass.isEmpty()) {
                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
                }
                // Replaces whatever was typed in the old-password field.
                dialog.oldPassInput.setText("" + pass);
                break;

            case R.id.buttonLoadNewPass:
                String pass1 = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
                if (pass1 == null || pass1.isEmpty()) {
                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
                }
                dialog.newPassInput.setText("" + pass1);
                break;

            case R.id.buttonLoadConfirmNewPass:
                String pass2 = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();
                if (pass2 == null || pass2.isEmpty()) {
                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
                }
                dialog.confirmPassInput.setText("" + pass2);
                break;

            default:
                break;
        }

    }
}
