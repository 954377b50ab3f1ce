package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback carrying one int value for an SOS action.
 */
public interface OnSosActionListener {
    void onSosAction(int value);
}
