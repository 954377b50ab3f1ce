/*
 * An ImageLoader whose loadImage downloads a URL with timeouts, writes the body to a file named by
 * ImageCache.hash of that URL, and decodes the file with ImageCache.decodeSampled at the requested
 * size. Its cache hooks extend the base ones, so the download folder is created with the disk
 * cache and emptied along with it.
 */
package com.jalrolix.mtracking.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches images over HTTP (the login and top-up captchas). Each download is kept in the HTTP
 * cache folder and decoded from there.
 */
public class CaptchaLoader extends ImageLoader {
	private final int timeoutMs;
	private final File httpCacheDir;

	/**
	 * timeout is in seconds, for connecting and for reading.
	 */
	public CaptchaLoader(Activity activity, int timeout, File httpCacheDir) {
		super(activity);
		// Seconds to milliseconds, e.g. 30 gives 30000.
		this.timeoutMs = timeout * 1000;
		this.httpCacheDir = httpCacheDir;
	}

	@Override
	protected Bitmap loadImage(Object data, int width, int height, ImageCache cache) {
		File file = new File(httpCacheDir, ImageCache.hash(String.valueOf(data)));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(String.valueOf(data)).openConnection();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			// A reply other than 200 gives null, and the finally block still disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Every call downloads afresh and overwrites any earlier file for the same URL.
				for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
		// Reached only after a full download; a file that does not decode gives null.
		return ImageCache.decodeSampled(file.getPath(), width, height);
	}

	@Override
	protected void initDiskCacheInternal() {
		super.initDiskCacheInternal();
		httpCacheDir.mkdirs();
	}

	@Override
	protected void clearCacheInternal() {
		super.clearCacheInternal();
		ImageCache.deleteFiles(httpCacheDir);
	}
}
