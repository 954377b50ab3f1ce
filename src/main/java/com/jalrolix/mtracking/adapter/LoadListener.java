/*
 * Notified by SectionedListAdapter when a page load starts and when it finishes.
 */
package com.jalrolix.mtracking.adapter;

public interface LoadListener {
	public void onLoadStarted();
	public void onLoadFinished();
}
