/*
 * Gesture state codes that animators store in gestureState; idle is -1.
 */
package com.jalrolix.maps;

interface MapState {
	int STATE_TOUCHING = 0;
	int STATE_ZOOMING = 1;
	int STATE_SCROLLING = 2;
	int STATE_IDLE = -1;
}
