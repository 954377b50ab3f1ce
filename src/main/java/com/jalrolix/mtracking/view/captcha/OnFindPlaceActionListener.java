package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback carrying one int value for a find-place action.
 */
public interface OnFindPlaceActionListener {
    void onFindPlaceAction(int value);
}
