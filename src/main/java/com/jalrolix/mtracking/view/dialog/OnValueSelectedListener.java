/*
 * Callback contract that delivers a single integer chosen by the user.
 */
package com.jalrolix.mtracking.view.dialog;

public interface OnValueSelectedListener {

     void onValueSelected(int value);

}
