/*
 * Callback given to the captcha-failure alert; when it fires, it clears the shared
 * AppState.commandPending flag.
 */
package com.jalrolix.mtracking.view.captcha;

import com.jalrolix.mtracking.callback.SimpleCallback;
import com.jalrolix.mtracking.view.deviceconfig.AppState;

class CaptchaFailureDismissListener implements SimpleCallback {
    final CaptchaFailureRunnable runnable;

    CaptchaFailureDismissListener(CaptchaFailureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTick() {
        AppState.commandPending = false;
    }
}
