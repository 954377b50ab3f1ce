/*
 * Picks the folder for a named disk cache, preferring external storage, and creates it on first
 * use.
 */
package com.jalrolix.mtracking.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the caches keep their files.
 */
public class CacheFolders {

	/**
	 * A folder named uniqueName in the external cache when storage is mounted, else in the
	 * internal one. Null when the folder can't be made.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		// getExternalCacheDir can still return null while storage is mounted, and that case also
		// falls back to internal storage.
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? context.getExternalCacheDir() : null;
		if (base == null) base = context.getCacheDir();
		File dir = new File(base, uniqueName);
		// An existing folder is reused as it is.
		return dir.isDirectory() || dir.mkdirs() ? dir : null;
	}
}
