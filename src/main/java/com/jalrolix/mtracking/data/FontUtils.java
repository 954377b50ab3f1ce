/*
 * Keeps a process-wide map from asset name to Typeface, so each font file is loaded only once.
 */
package com.jalrolix.mtracking.data;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the assets folder, each created once and then shared.
 */
public class FontUtils {
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface getTypeface(Context context, String assetName) {
		// Locking the map makes the lookup and the insert one step, so two threads never both
		// create the same typeface; context is used only on the first request for a name.
		synchronized (cache) {
			Typeface typeface = cache.get(assetName);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), assetName);
				cache.put(assetName, typeface);
			}
			return typeface;
		}
	}
}
