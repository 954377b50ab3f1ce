/*
 * Submits the card code and captcha answer when Enter is released in an input of the captcha
 * dialog, with the same checks as the OK button.
 */
package com.jalrolix.mtracking.view.captcha;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

/**
 * Key listener submitting the card code and captcha on enter
 */
class CaptchaKeyListener implements View.OnKeyListener {
    final CaptchaDialog dialog;

    CaptchaKeyListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        Log.e("keyCode", "" + keyCode);
        // Only the key-up of Enter acts, so one press submits once rather than on both the down
        // and up events.
        if (action == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    if (v instanceof EditText) {

                        // With no listener set, Enter does nothing and the dialog stays open.
                        if (null == dialog.listener) {
                            return false;
                        }
                        // Inputs are trimmed, so a value of only spaces counts as empty. The card
                        // code is checked first, then the captcha text, then the load state, and
                        // the first check that fails shows its alert.
                        String password = dialog.cardCodeInput.getEditableText().toString().trim();
                        if (password.length() == 0) {
                            DialogHelper.showSimpleAlert(dialog.mainActivity, "",
                                    dialog.mainActivity.getResources().getString(R.string.text_card_code_empty), "", null);
                            return false;
                        }

                        String result = dialog.captchaInput.getEditableText().toString().trim();
                        if (result.length() == 0) {
                            DialogHelper.showSimpleAlert(dialog.mainActivity, "",
                                    dialog.mainActivity.getResources().getString(R.string.text_captcha_empty), "", null);
                            return false;
                        }

                        if (dialog.captchaLoading || !dialog.captchaLoaded) {
                            DialogHelper.showSimpleAlert(dialog.mainActivity, "",
                                    dialog.mainActivity.getResources().getString(R.string.text_message_charging_not_load_captcha_yet), "", null);
                            return false;
                        }

                        // Values reach the listener before dismiss, and only after every check has
                        // passed.
                        dialog.listener.onValues(password, result);
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;

            }

        }
        // Returning false in every path leaves the key event unconsumed, so the EditText still
        // gets its normal key handling.
        return false;
    }
}
