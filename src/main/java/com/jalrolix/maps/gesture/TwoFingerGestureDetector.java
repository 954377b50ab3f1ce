/*
 * Recognizes a two-finger tap and a two-finger long press from raw touch events. Focus movement
 * comes from a ScaleGestureDetector that the caller passes to updateMovement. ACTION_DOWN starts a
 * gesture, and each later event counts as either a two-finger frame or another frame. On ACTION_UP
 * the listener is called only when two-finger frames outnumber the rest and the focus stayed
 * within 30 pixels.
 */
package com.jalrolix.maps.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Gesture for double-finger tap and hold
 * 
 * 
 * 
 */
public class TwoFingerGestureDetector extends BaseGestureDetector {

	/**
	 * Separates a tap from a long press: lifting 1200 ms after down is a long press, and lifting
	 * at 400 ms is a tap.
	 */
	private static final long TAP_TIMEOUT_MS = 1000L;
	private static final float MOVE_THRESHOLD = 30f;

	private final TwoFingerGestureListener listener;
	private boolean moved = false;
	private long downTime = 0;
	private int pointerCount = 0;
	private int twoFingerFrames = 0;
	private int oneFingerFrames = 0;
	// where first frame's focus was (for move detection)
	private PointF focusStart = null;

	public TwoFingerGestureDetector(Context context,
			TwoFingerGestureListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onTouchStart(int actionCode, MotionEvent event) {
		switch (actionCode) {
		case MotionEvent.ACTION_DOWN:
			reset();
			previousEvent = MotionEvent.obtain(event);
			timeDelta = 0;
			downTime = event.getEventTime();
			inProgress = true;
			pointerCount = event.getPointerCount();
			twoFingerFrames = 0;
			oneFingerFrames = 0;
			focusStart = null; // set on first updateMovement
			// Passing the down event as both previous and current gives a zero time delta.
			setCurrentEvent(event);
			break;
		}
	}

	@Override
	protected void onTouchUpdate(int actionCode, MotionEvent event) {
		pointerCount = event.getPointerCount();
		if (pointerCount == 2) {
			twoFingerFrames++;
		} else if (pointerCount == 1) {
			oneFingerFrames++;
		} else {
			// Three or more pointers count against the two-finger majority, the same as one
			// pointer.
			oneFingerFrames++;
		}
		switch (actionCode) {
		case MotionEvent.ACTION_UP:
			if (isTwoFingerDominant() && !moved) {
				if (event.getEventTime() - downTime >= TAP_TIMEOUT_MS) {
					listener.onTwoFingerLongPress(this);
				} else {
					listener.onTwoFingerTap(this);
				}
			}
			reset();
			moved = false;
			downTime = 0;
			twoFingerFrames = 0;
			oneFingerFrames = 0;
			focusStart = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			moved = false;
			downTime = 0;
			twoFingerFrames = 0;
			oneFingerFrames = 0;
			focusStart = null;
			break;
		}
	}

	public boolean updateMovement(ScaleGestureDetector detector) {
		if (detector.isInProgress() && pointerCount == 2) {
			// The first focus seen during a two-finger scale is the reference that later calls
			// measure against.
			if (focusStart == null) {
				focusStart = new PointF(detector.getFocusX(),
						detector.getFocusY());
			} else if (!moved) {

				// For example, dx 20 and dy 25 give 400 + 625 = 1025, which reaches 900, so the
				// gesture counts as moved and no tap fires.
				float dx = detector.getFocusX() - focusStart.x;
				float dy = detector.getFocusY() - focusStart.y;
				// squared distance compared with the squared threshold
				if (dx * dx + dy * dy >= MOVE_THRESHOLD * MOVE_THRESHOLD) {
					moved = true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether frames with two fingers outnumber the other frames of the
	 * gesture.
	 * 
	 * @return
	 */
	private boolean isTwoFingerDominant() {
		return twoFingerFrames > oneFingerFrames;
	}

}
