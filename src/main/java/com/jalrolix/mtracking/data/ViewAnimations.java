/*
 * Plays short view animations. Each method wraps one animation in an AnimationSet that keeps its
 * final frame, makes the view visible, cancels any running animation and starts the new one. The
 * callback goes to a FadeAnimationListener on the inner animation.
 */
package com.jalrolix.mtracking.data;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.jalrolix.mtracking.callback.VoidCallback;

public class ViewAnimations {
	public static void fade(final View view, final boolean fadeIn, final int durationInMilis, final VoidCallback callback) {
		AnimationSet slide = new AnimationSet(true);
		
		// Alpha runs 0 to 1 for fade-in and 1 to 0 for fade-out. Fill-after keeps the end alpha
		// once the animation finishes.
		final AlphaAnimation fade = fadeIn ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
		fade.setAnimationListener(new FadeAnimationListener(callback));
		fade.setDuration(durationInMilis);
		slide.addAnimation(fade);

		slide.setFillEnabled(true);
		slide.setFillAfter(true);

		// The view is made visible first so a fade-in starting from a hidden view can be seen.
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		view.startAnimation(slide);
	}
	
	public static void slideUp(final View view, final boolean toOut, final int durationInMilis, final VoidCallback callback) {
		AnimationSet slide = new AnimationSet(true);
		
		// Moves the drawing 100 pixels up. With fill-after it stays drawn there, but its layout
		// position does not change.
		final TranslateAnimation slideUp = new TranslateAnimation(0, 0, 0, -100);
		slideUp.setAnimationListener(new FadeAnimationListener(callback));
		slideUp.setDuration(durationInMilis);
		slide.addAnimation(slideUp);

		slide.setFillEnabled(true);
		slide.setFillAfter(true);

		view.setVisibility(View.VISIBLE);
		view.clearAnimation();
		view.startAnimation(slide);
	}
}
