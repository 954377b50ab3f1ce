/*
 * Handles every button in the alarm-setting dialog and builds the command text sent through the
 * dialog's RangeCallback. The send button either validates the password and builds a
 * "SET,<password>,..." or LOCK/UNLOCK command for SMS, or builds a bare "NAME=0/1" command for
 * GPRS. The mode buttons switch the dialog between the two paths, and another button fills the
 * password from saved preferences. The alarm type, variant and send mode are static fields of
 * SetAlarmDialog, so the click reads whatever the most recently created dialog stored.
 */
package com.jalrolix.mtracking.view.dialog;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.ttgpgt.smartmotor.R;
import com.jalrolix.mtracking.prefs.SharedPrefsHelper;
import com.jalrolix.mtracking.view.captcha.AppContext;

class SetAlarmClickListener implements View.OnClickListener {

    /**
     * The dialog whose views and callback this listener reads. It is set once at construction.
     */
    final SetAlarmDialog dialog;

     SetAlarmClickListener(SetAlarmDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dispatches on the clicked view id, so a view that is not handled here falls into the default
     * branch and is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSend: {

                // Stays empty when no branch assigns it, which is the case for an unknown alarm
                // type and for PROTECT over GPRS.
                String content = "";
                if(dialog.sendMode == SetAlarmDialog.MODE_SMS) {

                    // If validation fails, isPasswordValid has already shown a toast, and the
                    // dialog stays open with nothing sent.
                    if(dialog.isPasswordValid()) {


                        // The dialog is dismissed before the command is built, but its views are
                        // still read afterwards for the password and toggle values.
                        dialog.dismiss();

                        switch (SetAlarmDialog.alarmType) {

                            case SetAlarmDialog.TYPE_VIBRATE:

                                if(SetAlarmDialog.alarmVariant == 1) {

                                    // Variant 1 uses the *ALARMON key. For example, password
                                    // "123456" with the toggle on gives "SET,123456,VIBALARMON=1".
                                    // Otherwise the key is VIB, giving "SET,123456,VIB=1".
                                    content = "SET," + dialog.passwordInput.getEditableText().toString() + ",VIBALARMON=" + (dialog.enableToggle.isChecked() ? 1 : 0);

                                } else {

                                    content = "SET," + dialog.passwordInput.getEditableText().toString() + ",VIB=" + (dialog.enableToggle.isChecked() ? 1 : 0);
                                }
                                break;

                            case SetAlarmDialog.TYPE_ACC:

                                if(SetAlarmDialog.alarmVariant == 1) {
                                    content = "SET," + dialog.passwordInput.getEditableText().toString() + ",ACCALARMON=" + (dialog.enableToggle.isChecked() ? 1 : 0);
                                } else {
                                    content = "SET," + dialog.passwordInput.getEditableText().toString() + ",ACCALARM=" + (dialog.enableToggle.isChecked() ? 1 : 0);

                                }

                                break;

                            // Over SMS the protect command carries no password, only "LOCK" or
                            // "UNLOCK" depending on the toggle.
                            case SetAlarmDialog.TYPE_PROTECT:

                                if(dialog.enableToggle.isChecked()) {

                                    content = "LOCK";
                                } else {

                                    content = "UNLOCK";
                                }

                                break;
                            default:
                                break;
                        }

                        // The third argument is always 1 on the SMS path. For an unknown type, the
                        // empty content is still passed on.
                        dialog.commandSender.onProgress(content, dialog.sendMode, 1);
                    }
                }
                else if(dialog.sendMode == SetAlarmDialog.MODE_GPRS) {

                    // The GPRS path needs no password, so it dismisses straight away. For example,
                    // ACC with variant 0 and the toggle off sends "ACCALARM=0".
                    dialog.dismiss();

                    switch (SetAlarmDialog.alarmType) {

                        case SetAlarmDialog.TYPE_VIBRATE:
                            content = SetAlarmDialog.alarmVariant == 1 ? ("VIBALARMON=" + (dialog.enableToggle.isChecked() ? 1 : 0)) : ("VIB=" + (dialog.enableToggle.isChecked() ? 1 : 0));
                            dialog.commandSender.onProgress(content, dialog.sendMode, 1);
                            break;
                        case SetAlarmDialog.TYPE_ACC:
                            content = SetAlarmDialog.alarmVariant == 1 ? ("ACCALARMON=" + (dialog.enableToggle.isChecked() ? 1 : 0)) : ("ACCALARM=" + (dialog.enableToggle.isChecked() ? 1 : 0));
                            dialog.commandSender.onProgress(content, dialog.sendMode, 1);
                            break;
                        case SetAlarmDialog.TYPE_PROTECT:
                            // over GPRS the lock state travels in the last argument
                            dialog.commandSender.onProgress(content, dialog.sendMode, dialog.enableToggle.isChecked() ? 1 : 0);
                            break;
                        // An unknown type over GPRS dismisses the dialog without calling the
                        // callback.
                        default:
                            break;
                    }
                }

            }
            break;

            case R.id.buttonCancel: {

                // Cancel reports through onStart, so callers can tell cancellation apart from a
                // send, which goes through onProgress.
                dialog.dismiss();
                dialog.commandSender.onStart();
            }
            break;
            // Changing the mode restyles the two buttons and shows or hides the password row,
            // through setSendMode.
            case R.id.buttonGPRS:
                dialog.setSendMode(SetAlarmDialog.MODE_GPRS);
                break;
            case R.id.buttonSMS:
                dialog.setSendMode(SetAlarmDialog.MODE_SMS);
                break;
            case R.id.buttonLoadPassCurrentPass: {

                // Reads the device password saved in shared preferences.
                String currentPassword = SharedPrefsHelper.getInstance(AppContext.activity).getPasswordDevice();

                // A missing or empty saved password only triggers a toast. The field is still
                // overwritten on the next line.
                if(currentPassword == null || currentPassword.isEmpty()) {

                    Toast.makeText(AppContext.activity, AppContext.activity.getResources().getString(R.string.text_password_save_box_empty), Toast.LENGTH_SHORT).show();
                }
                dialog.passwordInput.setText(currentPassword + "");
            }
                break;
            default:
                break;

        }
    }
}
