/*
 * Handles each captcha load result for one dialog, updating that dialog's retryCount and load
 * flags.
 */
package com.jalrolix.mtracking.view.captcha;

import android.util.Log;

import com.jalrolix.mtracking.callback.IntCallback;

/**
 * Retries the captcha load up to three times before giving up
 */
class CaptchaResultListener implements IntCallback {
    final CaptchaLoadCallback loadCallback;

    CaptchaResultListener(CaptchaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onIndex(int result) {
        // Zero means the load failed. With retryCount starting at 0, failures raise it to 1, 2 and
        // 3 with a reload each time; the fourth failure shows the error, so at most four loads
        // run.
        if (result == 0) {
            if (loadCallback.dialog.retryCount < 3) {
                loadCallback.dialog.retryCount++;
                loadCallback.dialog.loadCaptcha();
            } else {
                Log.e("Loadimage ", "Can not get captcha: ");
                // Posted through runOnUiThread so that the dismiss and the alert run on the UI
                // thread, whatever thread delivers the result.
                loadCallback.dialog.mainActivity.runOnUiThread(new CaptchaFailureRunnable(this));

                loadCallback.dialog.captchaLoading = false;
                loadCallback.dialog.captchaLoaded = false;
            }
        } else {
            Log.e("Loadimage ", "Success: ");
            loadCallback.dialog.captchaLoading = false;
            loadCallback.dialog.captchaLoaded = true;
        }
    }
}
