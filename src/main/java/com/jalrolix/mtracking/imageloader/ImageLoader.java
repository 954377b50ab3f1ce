/*
 * Base class that puts images into ImageViews. loadImage either shows a memory hit at once or
 * starts a BitmapLoadTask, marks the view with a LoadingDrawable pointing at that task, and
 * cancels any older task found on the same view. Cache housekeeping is handed to CommandTask with
 * one of the command codes, and the Internal hooks do the cache work on ImageCache. The lock,
 * paused, cancelled and cache fields are package-visible for the tasks in this package.
 */
package com.jalrolix.mtracking.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.jalrolix.mtracking.callback.IntCallback;
import com.jalrolix.mtracking.callback.ValueCallback;

import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews off the UI thread, through an ImageCache. While a load runs, the
 * view shows the loading bitmap in a drawable that also ties the view to its task, so a view
 * reused for another image drops the older result. Subclasses fetch the image itself.
 */
public abstract class ImageLoader {
	private static final int CLEAR = 0, INIT_DISK = 1, FLUSH = 2, CLOSE = 3;

	/** Tasks wait on this while paused. */
	final Object lock = new Object();
	boolean paused;
	/** Set once the loader is released: tasks still running drop what they get. */
	boolean cancelled;
	ImageCache cache;

	protected final Resources resources;
	private Bitmap loadingBitmap;
	/**
	 * Only the most recent load; cancel leaves every other running task alone.
	 */
	private BitmapLoadTask currentTask;

	protected ImageLoader(Context context) {
		resources = context.getResources();
	}

	/**
	 * Fetches the image data names, decoded to about width x height; null when it can't be had.
	 * Runs on a background thread.
	 */
	protected abstract Bitmap loadImage(Object data, int width, int height, ImageCache cache);

	public void setLoadingImage(int resId) {
		// Decoded once at full size, and shown in views whose load has no fallback.
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * Uses cache (or the one retained in fm for this screen) and opens its disk part; callback
	 * hears onComplete before and onDismiss after.
	 */
	public void addImageCache(FragmentManager fm, ImageCache cache, ValueCallback callback) {
		this.cache = ImageCache.retain(fm, cache);
		new CommandTask(this, callback).execute(INIT_DISK);
	}

	/**
	 * Empties the caches, then calls back: onDismiss is the moment to load afresh.
	 */
	public void prepare(ValueCallback callback) {
		new CommandTask(this, callback).execute(CLEAR);
	}

	/**
	 * Closes the caches and makes running loads drop their result.
	 */
	public void release() {
		cancelled = true;
		// cancelled is set before the close is queued, so tasks that finish in between already see
		// it.
		new CommandTask(this).execute(CLOSE);
	}

	/**
	 * Stops the last load started, if it still runs.
	 */
	public void cancel() {
		if (currentTask != null) {
			currentTask.cancel(true);
			currentTask = null;
		}
	}

	/**
	 * Loads url into imageView, showing fallback (or the loading image) meanwhile. With
	 * cacheEnabled the caches are read first; with memoryFirst the memory cache is tried at once
	 * on this thread. listener hears 0 when nothing could be had, 1 when the load has ended.
	 */
	public void loadImage(String url, ImageView imageView, Bitmap fallback, boolean cacheEnabled,
			boolean memoryFirst, int width, int height, IntCallback listener) {
		if (url == null) return;
		// With no cache, or with memoryFirst false, this step is skipped and the load always goes
		// through a task.
		Bitmap bitmap = memoryFirst && cache != null ? cache.getFromMemory(url) : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (listener != null) listener.onIndex(1);
			return;
		}
		BitmapLoadTask previous = getBitmapTask(imageView);
		// Cancelling the view's older task keeps a late result from replacing the new image.
		if (previous != null) previous.cancel(true);
		BitmapLoadTask task = new BitmapLoadTask(this, imageView, fallback, cacheEnabled, width, height, listener);
		// The drawable holds the task weakly, so a view does not keep a finished task alive, and
		// getBitmapTask can still find the task through the view.
		imageView.setImageDrawable(new LoadingDrawable(resources, fallback != null ? fallback : loadingBitmap, task));
		// Kept so that cancel can stop this load; an earlier load keeps running unless its view
		// was reused.
		currentTask = task;
		task.execute(url);
	}

	void applyBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The task loading into imageView, or null.
	 */
	static BitmapLoadTask getBitmapTask(ImageView imageView) {
		Drawable drawable = imageView != null ? imageView.getDrawable() : null;
		// Also null when the view shows an ordinary drawable or the task has already been
		// collected.
		return drawable instanceof LoadingDrawable ? ((LoadingDrawable) drawable).task.get() : null;
	}

	protected void initDiskCacheInternal() {
		if (cache != null) cache.initDiskCache();
	}

	protected void clearCacheInternal() {
		if (cache != null) cache.clearCache();
	}

	protected void flushCacheInternal() {
		// Disk entries are written through on put: nothing waits to be flushed.
	}

	protected void closeCacheInternal() {
		if (cache != null) cache.close();
	}

	private static class LoadingDrawable extends BitmapDrawable {
		final WeakReference<BitmapLoadTask> task;

		LoadingDrawable(Resources res, Bitmap bitmap, BitmapLoadTask task) {
			super(res, bitmap);
			this.task = new WeakReference<BitmapLoadTask>(task);
		}
	}
}
