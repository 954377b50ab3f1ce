package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback carrying one int value for an illegal-state action.
 */
public interface OnIllegalStateActionListener {
    void onIllegalStateAction(int value);
}
