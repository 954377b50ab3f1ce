package com.jalrolix.maps.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * This class should be used as a template for other custom gesture detectors.
 * 
 */
public abstract class BaseGestureDetector {
	protected final Context context;
	protected boolean inProgress;

	protected MotionEvent previousEvent;
	protected MotionEvent currentEvent;

	protected float previousPressure;
	protected float currentPressure;
	protected long timeDelta;

	protected static final float pressureRatio = 0.67f;

	public BaseGestureDetector(Context context) {
		this.context = context;
	}

	public boolean handleTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer-index bits, so secondary pointer up/down events compare
		// against the plain action constants.
		final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

		if (!inProgress) {
			onTouchStart(actionCode, event);
		} else {
			onTouchUpdate(actionCode, event);
		}

		// Always reports the event as consumed.
		return true;
	}

	/**
	 * Called from handleTouchEvent while no gesture is in progress, i.e. when
	 * the first pointer has been pressed and the gesture may start.
	 * 
	 * @param actionCode
	 * @param event
	 */
	protected abstract void onTouchStart(int actionCode, MotionEvent event);

	/**
	 * Called from handleTouchEvent every time the gesture in progress
	 * updates.
	 * 
	 * @param actionCode
	 * @param event
	 */
	protected abstract void onTouchUpdate(int actionCode, MotionEvent event);

	/**
	 * previousEvent must already be set, because both timeDelta and previousPressure read it.
	 */
	protected void setCurrentEvent(MotionEvent event) {
		final MotionEvent prev = previousEvent;

		if (currentEvent != null) {
			// Recycles the copy obtained earlier before replacing it. The incoming event belongs
			// to the caller, so it is copied with obtain() rather than kept.
			currentEvent.recycle();
			currentEvent = null;
		}

		currentEvent = MotionEvent.obtain(event);

		timeDelta = event.getEventTime() - prev.getEventTime();

		final int index_curr = event.getActionIndex();
		currentPressure = event.getPressure(index_curr);

		final int index_prev = prev.getActionIndex();
		previousPressure = prev.getPressure(index_prev);
	}

	protected void reset() {
		// Recycles both copies and clears inProgress, so the next event goes to onTouchStart.
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		if (currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}
		inProgress = false;
	}

	public boolean isInProgress() {
		return inProgress;
	}

	public long getTimeDelta() {
		return timeDelta;
	}

	public long getEventTime() {
		// Only valid between setCurrentEvent and reset, while currentEvent is non-null.
		return currentEvent.getEventTime();
	}
}
