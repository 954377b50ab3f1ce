/*
 * Links the loader's prepare step to the image load: onDismiss fetches the captcha from
 * AppConstants.CAPTCHA_URL into the dialog's captchaImage and reports the outcome to a new
 * CaptchaResultListener.
 */
package com.jalrolix.mtracking.view.captcha;

import com.jalrolix.mtracking.callback.ValueCallback;
import com.jalrolix.mtracking.request.AppConstants;

/**
 * Callback that starts loading the captcha image
 */
class CaptchaLoadCallback implements ValueCallback {
    final CaptchaDialog dialog;

    CaptchaLoadCallback(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Integer index) {

    }

    @Override
    public void onDismiss() {
        dialog.mainActivity.imageLoader.loadImage(AppConstants.CAPTCHA_URL, dialog.captchaImage, null, false, false, 480, 100, new CaptchaResultListener(this));
    }

    @Override
    public void onComplete() {

    }
}
