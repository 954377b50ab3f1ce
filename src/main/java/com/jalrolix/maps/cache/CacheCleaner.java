/*
 * Deletes, on an AsyncTask background thread, every regular file below the root passed as the
 * first parameter, walking subdirectories depth first. Anything thrown during the walk is printed
 * rather than propagated.
 */
package com.jalrolix.maps.cache;

import android.os.AsyncTask;

import java.io.File;

class CacheCleaner extends AsyncTask{

	final TileCache2 owner;

	private CacheCleaner(TileCache2 tilecache2) {
		super();
		owner = tilecache2;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteInBackground((File[]) params);
	}

	protected Void deleteInBackground(File... params) {
		try {
			// Only params[0] is used and any further roots are ignored; an empty array throws here
			// and is caught below.
			File root = params[0];
			deleteRecursive(root);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}

	// deletes the files below a directory; directories themselves are kept
	private synchronized void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++)
				deleteRecursive(new File(fileOrDirectory, children[i]));
			return;
		}

		fileOrDirectory.delete();
	}

}
