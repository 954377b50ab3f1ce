package com.jalrolix.mtracking.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalrolix.mtracking.callback.IntCallback;

import java.lang.ref.WeakReference;

/**
 * Loads one bitmap off the UI thread. The ImageView is held weakly, so the view can be collected
 * while the task runs.
 */
class BitmapLoadTask extends AsyncBase {

	final ImageLoader owner;
	Object param;

	private final WeakReference viewRef;

	public int reqWidth;
	public int reqHeight;
	public IntCallback listener;
	public boolean cacheEnabled;
	public Bitmap fallback;

	public BitmapLoadTask(ImageLoader activity, ImageView imageView, Bitmap fallback,
			boolean cacheEnabled, int reqWidth, int reqHeight,
			IntCallback listener) {
		owner = activity;
		viewRef = new WeakReference(imageView);
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.listener = listener;
		this.cacheEnabled = cacheEnabled;
		this.fallback = fallback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((Object[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		displayBitmap((Bitmap) result);
	}

	@Override
	protected void onCancelled(Object result) {
		releaseWaiters((Bitmap) result);
	}

	protected Bitmap loadBitmap(Object... params) {
		// The first argument is the source. Its String.valueOf form is the cache key, so a null
		// source keys as "null".
		param = params[0];
		final String key = String.valueOf(param);

		// Wait here if work is paused and the task is not cancelled
		synchronized (owner.lock) {
			// Rechecks after every wake-up, interrupts included, and leaves once loading resumes
			// or this task is cancelled.
			while (owner.paused && !isCancelled()) {
				try {
					owner.lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		Bitmap bitmap = null;
		// If the image cache is available and this task has not been cancelled
		// and the ImageView that was originally bound to this task is still
		// bound back to this task and our "exit early" flag is not set then
		// try and fetch the bitmap from the cache
		if (owner.cache != null && !isCancelled() && destroy() != null
				&& !owner.cancelled && cacheEnabled) {
			bitmap = owner.cache.get(key, reqWidth, reqHeight);
		}

		// If the bitmap was not found in the cache and this task has not been
		// cancelled and the ImageView that was originally bound to this task
		// is still bound back to this task and our "exit early" flag is not
		// set, then load the image
		if (bitmap == null && !isCancelled() && destroy() != null
				&& !owner.cancelled) {
			bitmap = owner.loadImage(params[0], reqWidth, reqHeight,
					null);
		}

		// If the bitmap was loaded and the image cache is available, then
		// add the bitmap to the cache. Note we don't check if the task
		// was cancelled here.
		if (bitmap != null && owner.cache != null) {
			owner.cache.put(key, bitmap);
		}
		// Reports 0 when neither cache nor load produced a bitmap. displayBitmap later reports 1
		// even if the bitmap was dropped.
		if (bitmap == null && listener != null) {
			listener.onIndex(0);
		}

		return bitmap;
	}

	// Once the image is processed, associates it to the imageView
	protected void displayBitmap(Bitmap value) {

		// if cancel was called on this task or the "exit early" flag is set,
		// the bitmap is dropped
		if (isCancelled() || owner.cancelled) {
			value = null;
		}

		final ImageView imageView = destroy();
		if (value != null && imageView != null) {
			owner.applyBitmap(imageView, value);
		}
		if (listener != null) {
			listener.onIndex(1);
		}
	}

	/**
	 * Notify the task that the work is complete and wake up all tasks waiting
	 * on the lock so they can finish
	 */
	protected void releaseWaiters(final Bitmap result) {
		super.onCancelled(result);

		// Wakes every task paused in loadBitmap so cancelled ones can leave the wait loop.
		synchronized (owner.lock) {
			// Notify ALL waiting tasks that they can check and see if their
			// ImageView points at them.
			owner.lock.notifyAll();
		}
	}

	/**
	 * Returns the ImageView associated with the current task, or null if the
	 * ImageView is no longer bound to this task.
	 * 
	 * @return ImageView
	 */
	private ImageView destroy() {
		// Null once the view is collected or bound to another task, which skips both cache lookup
		// and loading.
		ImageView imageView = (ImageView) viewRef.get();
		return (this == ImageLoader.getBitmapTask(imageView)) ? imageView : null;
	}

}
