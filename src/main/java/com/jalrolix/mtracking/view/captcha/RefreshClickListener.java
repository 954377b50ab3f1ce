package com.jalrolix.mtracking.view.captcha;

import android.view.View;

/**
 * Click listener for the captcha image that reloads the captcha
 */
class RefreshClickListener implements View.OnClickListener {
    final CaptchaDialog dialog;

    RefreshClickListener(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tapping the image starts a fresh load with the full three-retry budget.
        dialog.retryCount = 0;
        dialog.loadCaptcha();
    }
}
