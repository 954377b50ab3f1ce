/*
 * Runs one service call off the main thread and hands the outcome to a callback. A subclass
 * implements callService, which receives only the first execute argument, and any exception it
 * throws is recorded. The optional progress view is shown before the call and hidden after it, and
 * the callback and listener are dropped once the result is delivered.
 */
package com.jalrolix.mtracking.request;

import android.os.AsyncTask;

import com.jalrolix.mtracking.data.Logger;

import java.io.IOException;

import org.json.JSONException;

public abstract class WebServiceTask extends AsyncTask{
	
	private final String tag =  getClass().getName();

	private Exception error;

	private ResultCallback callback;

	private ProgressView progressListener;

	public final void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public final void setProgressListener(ProgressView listener) {
		// A null listener is ignored, keeping any listener already set.
		if (listener != null)
			this.progressListener = listener;
	}

	@Override
	protected final void onPreExecute() {
		if (this.progressListener != null)
			this.progressListener.show();
	}

	protected abstract Object callService(Object params) throws JSONException, IOException;
	
	@Override
	protected final Object doInBackground(Object... params) {
		Object result = null;
		this.error = null;
		try {
			result = callService(params[0]);
		} catch (Exception e) {
			Logger.error(tag, "Failed to invoke the web service: ", e);
			error = e;
		} 
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (this.progressListener != null)
			this.progressListener.hide();
		
		if (callback != null) {
			// The callback gets the result only when it is non-null and nothing was thrown;
			// otherwise it gets the exception, which is null if callService simply returned null.
			if (result != null && error == null) {
				callback.onResult(result);
			} else {
				callback.onResult(error);
			}
		}
		// release the references once the task is finished
		this.progressListener = null;
		this.callback = null;
	}
}
