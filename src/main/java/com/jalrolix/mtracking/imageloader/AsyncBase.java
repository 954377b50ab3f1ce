package com.jalrolix.mtracking.imageloader;

import android.os.AsyncTask;

/**
 * Base of the loader's background tasks.
 */
public abstract class AsyncBase extends AsyncTask<Object, Object, Object> {
}
