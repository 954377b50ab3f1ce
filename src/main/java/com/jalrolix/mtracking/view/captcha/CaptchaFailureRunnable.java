/*
 * Runs after the last captcha retry fails. It closes the captcha dialog and shows an alert saying
 * the captcha could not load; the alert's callback clears AppState.commandPending.
 */
package com.jalrolix.mtracking.view.captcha;

import com.jalrolix.mtracking.data.DialogHelper;
import com.jalrolix.ttgpgt.smartmotor.R;

class CaptchaFailureRunnable implements Runnable {

    final CaptchaResultListener resultListener;

    CaptchaFailureRunnable(CaptchaResultListener counter) {
        this.resultListener = counter;
    }

    @Override
    public void run() {
        // Reaches the dialog through the result listener and then its load callback.
        resultListener.loadCallback.dialog.dismiss();
        DialogHelper.showSimpleAlert(
                resultListener.loadCallback.dialog.mainActivity,
                "",
                resultListener.loadCallback.dialog.mainActivity.getResources().getString(R.string.text_message_charging_can_not_load_captcha),
                "",
                new CaptchaFailureDismissListener(this));
    }
}
