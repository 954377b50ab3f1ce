/*
 * Runs one cache command on an AsyncBase task, chosen by an Integer code, and reports its start
 * and end through an optional ValueCallback.
 */
package com.jalrolix.mtracking.imageloader;

import com.jalrolix.mtracking.callback.ValueCallback;

public class CommandTask extends AsyncBase {
	final ImageLoader owner;

	public ValueCallback callback;

	public CommandTask(ImageLoader activity) {
		owner = activity;
	}

	public CommandTask(ImageLoader activity, ValueCallback listener) {
		owner = activity;
		callback = listener;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runCommand((Object[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onTaskFinished((Void) result);
	}

	/**
	 * params[0] must be an Integer: 0 clears, 1 sets up the disk cache, 2 flushes and 3 closes;
	 * other codes do nothing. onComplete fires before the command runs.
	 */
	protected Void runCommand(Object... params) {
		if (callback != null) {
			callback.onComplete();
		}

		switch ((Integer) params[0]) {
		case 0:
			owner.clearCacheInternal();
			break;
		case 1:
			owner.initDiskCacheInternal();
			break;
		case 2:
			owner.flushCacheInternal();
			break;
		case 3:
			owner.closeCacheInternal();
			break;
		default:
			break;
		}

		return null;
	}

	/**
	 * onDismiss fires from onPostExecute once runCommand has returned.
	 */
	protected void onTaskFinished(Void result) {
		if (callback != null) {
			callback.onDismiss();
		}

	}
}
