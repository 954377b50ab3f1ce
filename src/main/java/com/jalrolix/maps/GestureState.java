package com.jalrolix.maps;

/**
 * This class stores some static information needed by MapView to identify the state of gesture detection.
 * 
 */
class GestureState {
	/**
	 * -1 marks a field as unset, and reset() restores all of them. The fields are static, so every
	 * MapView shares this one state.
	 */
	static int pointerId = -1;
	static int firstX = -1;
	static int firstY = -1;
	static float startDistance = -1.0f;
	static float startScale = -1.0f;
	static float lastDistance = -1.0f;
	static float lastScale = -1.0f;

	private GestureState() {
	}

	/**
	 * Reset the gesture state.
	 */
	static void reset() {
		firstX = -1;
		pointerId = -1;
		firstY = -1;
		startDistance = -1.0f;
		startScale = -1.0f;
		lastDistance = -1.0f;
		lastScale = -1.0f;
	}
}
