/*
 * Two-level bitmap cache behind ImageLoader: get tries the LRU memory map, then a PNG file named
 * by hash of the key, copying disk hits into memory, and put writes both levels. The memory level
 * exists only once setMemCacheSizePercent has run, and the disk level is used only while the
 * synchronized diskOpen flag is set. retain keeps one instance per screen across activity
 * re-creation.
 */
package com.jalrolix.mtracking.imageloader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmaps by key in memory (an LRU of a share of the app's memory) and on disk (one PNG file per
 * key). The disk part works between initDiskCache and close.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";

	/**
	 * Null when CacheFolders could not make the folder, in which case the disk level never opens.
	 */
	private final File diskCacheDir;
	private boolean diskOpen;
	private LruCache<String, Bitmap> memoryCache;

	public ImageCache(Activity activity, String uniqueName) {
		diskCacheDir = CacheFolders.getDiskCacheDir(activity, uniqueName);
	}

	/**
	 * Sizes the memory part as a share of the memory class of this device, e.g. 0.25f of 64 MB
	 * gives 16 MB.
	 */
	public void setMemCacheSizePercent(Context context, float percent) {
		int memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The size is in kilobytes, matching sizeOf, e.g. 0.25f with a 64 MB class gives 16384.
		int sizeKb = Math.round(percent * memoryClassMb * 1024);
		memoryCache = new LruCache<String, Bitmap>(sizeKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts each bitmap in whole kilobytes, at least 1, e.g. a 100 x 100 ARGB_8888
				// bitmap of 40000 bytes counts 39.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	Bitmap getFromMemory(String key) {
		return memoryCache != null ? memoryCache.get(key) : null;
	}

	/**
	 * From memory, else from disk decoded to about width x height (and then kept in memory too).
	 */
	public Bitmap get(String key, int width, int height) {
		Bitmap bitmap = getFromMemory(key);
		if (bitmap == null && isDiskOpen()) {
			File file = new File(diskCacheDir, hash(key));
			if (file.isFile()) {
				bitmap = decodeSampled(file.getPath(), width, height);
				if (bitmap != null && memoryCache != null) memoryCache.put(key, bitmap);
			}
		}
		return bitmap;
	}

	public void put(String key, Bitmap bitmap) {
		if (memoryCache != null) memoryCache.put(key, bitmap);
		if (!isDiskOpen()) return;
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(diskCacheDir, hash(key)));
			// Written synchronously on the caller's thread; PNG is lossless, so the quality
			// argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	synchronized void initDiskCache() {
		// Stays closed, so disk reads and writes are skipped, when the folder is null or can't be
		// created.
		diskOpen = diskCacheDir != null && (diskCacheDir.isDirectory() || diskCacheDir.mkdirs());
	}

	synchronized void clearCache() {
		if (memoryCache != null) memoryCache.evictAll();
		// Runs whether or not the disk level is open, and deletes only the files directly in the
		// folder.
		deleteFiles(diskCacheDir);
	}

	synchronized void close() {
		// Files stay on disk; only later reads and writes stop using them, until initDiskCache
		// runs again.
		diskOpen = false;
	}

	private synchronized boolean isDiskOpen() {
		return diskOpen;
	}

	static void deleteFiles(File dir) {
		File[] files = dir != null ? dir.listFiles() : null;
		if (files != null) {
			for (File file : files) file.delete();
		}
	}

	/**
	 * Decodes the file at the largest power-of-two reduction that stays at least width x height.
	 */
	static Bitmap decodeSampled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sizes still cover the request; e.g. 1000 x 800
		// asked at 200 x 200 ends at sample 4, about 250 x 200. A zero or negative request keeps
		// the full size.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	static String hash(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// %032x pads with zeros so every name has 32 hex digits; without MD5 the String hash
			// code is used instead.
			return String.format("%032x", new BigInteger(1, digest.digest(key.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Keeps one cache across the re-creation of its activity: the cache retained in fm wins over
	 * the new one, which is retained when there is none yet.
	 */
	static ImageCache retain(FragmentManager fm, ImageCache cache) {
		RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RetainFragment();
			// commitAllowingStateLoss lets this run even after the activity's state has been
			// saved.
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		}
		if (fragment.cache == null) fragment.cache = cache;
		return fragment.cache;
	}

	public static class RetainFragment extends Fragment {
		ImageCache cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps the fragment, and so its cache field, when the activity is re-created on a
			// configuration change.
			setRetainInstance(true);
		}
	}
}
