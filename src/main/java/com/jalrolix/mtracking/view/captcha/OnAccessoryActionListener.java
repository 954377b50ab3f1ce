package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback carrying one int value for an accessory action.
 */
public interface OnAccessoryActionListener {
    void onAccessoryAction(int value);
}
