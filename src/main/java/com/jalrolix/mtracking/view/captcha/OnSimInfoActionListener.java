package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback carrying one int value for a SIM info action.
 */
public interface OnSimInfoActionListener {
    void onSimInfoAction(int value);
}
