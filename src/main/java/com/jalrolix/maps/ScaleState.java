package com.jalrolix.maps;

/**
 * This class stores some static information needed by MapView to identify the state of scale gesture detection.
 * 
 */
class ScaleState {
	/**
	 * Static, so shared by every MapView. -1 marks a field as unset, as reset() restores.
	 */
	static int pointerCount = -1;
	static float startX = -1.0f;
	static float startY = -1.0f;
	static float startSpan = -1.0f;
	static float lastSpan = -1.0f;

	private ScaleState() {
	}

	/**
	 * Reset the scale gesture state.
	 */
	static void reset() {
		pointerCount = -1;
		startX = -1.0f;
		startY = -1.0f;
		startSpan = -1.0f;
		lastSpan = -1.0f;
	}
}
