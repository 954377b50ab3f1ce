/*
 * Handles the captcha dialog's Cancel button: tells the shared listener through onOpen when one is
 * set, then dismisses the dialog in every case.
 */
package com.jalrolix.mtracking.view.captcha;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;

    CancelClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.listener) {
            dialog.listener.onOpen();
        }
        dialog.dismiss();
    }
}
