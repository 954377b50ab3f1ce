/*
 * Adapts Animation's listener to a VoidCallback: only the end event is passed on, while start and
 * repeat are ignored.
 */
package com.jalrolix.mtracking.data;

import android.view.animation.Animation;

import com.jalrolix.mtracking.callback.VoidCallback;

/**
 * Tells the callback, if any, when an animation (a fade or a slide) has ended.
 */
class FadeAnimationListener implements Animation.AnimationListener {
	private final VoidCallback callback;

	FadeAnimationListener(VoidCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null callback is allowed and makes the listener do nothing; a repeating animation
		// calls onDone only once it finally ends.
		if (callback != null) callback.onDone();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
