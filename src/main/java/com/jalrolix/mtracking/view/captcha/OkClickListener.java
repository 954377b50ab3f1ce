/*
 * Handles the captcha dialog's OK button: it validates the card code, the captcha answer and the
 * load state, then passes both values to the shared listener and closes the dialog.
 */
package com.jalrolix.mtracking.view.captcha;

import android.view.View;

import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

class OkClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;

    OkClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // With no listener the click is ignored and the dialog stays open.
        if (null == dialog.listener) {
            return;
        }

        // Trimmed, so input of only spaces is rejected as empty. The checks run card code, captcha
        // text, then load state, and the first failure shows its alert and stops.
        String password = dialog.cardCodeInput.getEditableText().toString().trim();
        if (password.length() == 0) {
            DialogHelper.showSimpleAlert(dialog.mainActivity, "", AppContext.activity.getResources().getString(R.string.text_card_code_empty), "", null);
            return;
        }

        String result = dialog.captchaInput.getEditableText().toString().trim();

        if (result.length() == 0) {
            DialogHelper.showSimpleAlert(dialog.mainActivity, "", AppContext.activity.getResources().getString(R.string.text_captcha_empty), "", null);
            return;
        }

        if (dialog.captchaLoading || !dialog.captchaLoaded) {
            DialogHelper.showSimpleAlert(dialog.mainActivity, "", dialog.mainActivity.getResources().getString(R.string.text_message_charging_not_load_captcha_yet), "", null);
            return;
        }


        dialog.listener.onValues(password, result);
        dialog.dismiss();

    }
}
