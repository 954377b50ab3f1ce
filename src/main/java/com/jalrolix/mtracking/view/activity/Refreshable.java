/*
 * Contract for components that reload their shown data when refresh is called.
 */
package com.jalrolix.mtracking.view.activity;

interface Refreshable {

    void refresh();
}
