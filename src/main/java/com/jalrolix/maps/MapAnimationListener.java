/*
 * Callbacks for the start and end of scroll and zoom animations.
 */
package com.jalrolix.maps;

public interface MapAnimationListener {
	public void onScrollStart();

	public void onScrollEnd();

	public void onZoomStart();

	public void onZoomEnd();
}
