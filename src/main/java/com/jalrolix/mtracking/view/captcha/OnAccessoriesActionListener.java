package com.jalrolix.mtracking.view.captcha;

/**
 * Single-method callback taking an int value; AccessoriesDialog stores a PairCallback instead.
 */
public interface OnAccessoriesActionListener {
    void onAccessoriesAction(int value);
}
