/*
 * Callback contract that reports a single integer result through onResult.
 */
package com.jalrolix.mtracking.view.captcha;

public interface CaptchaResultCallback {
    public void onResult(int index);
}
