/*
 * Callbacks fired when a two-finger tap or long press ends.
 */
package com.jalrolix.maps.gesture;

public interface TwoFingerGestureListener {
	public boolean onTwoFingerTap(TwoFingerGestureDetector detector);

	public boolean onTwoFingerLongPress(TwoFingerGestureDetector detector);
}
