package com.jalrolix.maps.overlay;

import com.jalrolix.maps.overlay2.BalloonOverlay;

/**
 * Returning true stops ItemOverlay from also calling its tap listener for that tap.
 */
public interface ItemInfoListener
{
	/**
	 * Called when a hit area inside a balloon is tapped; data is the value mapped to that area.
	 */
	public boolean onBalloonClick(BalloonOverlay balloon,
                                  String data);
}
