/*
 * Decodes bitmaps from app resources (looked up by id or by drawable name through MapConfig), from
 * the app's private files, or from a file system path. It returns null where a file is absent or a
 * path is empty.
 */
package com.jalrolix.maps.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapLoader {

	public static Bitmap loadDefaultMarker()
	{
		return loadResourceByName("vtmap_ic_marker_default");
	}

	public static Bitmap loadResource(int resid)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(MapConfig.getContext().getResources(), resid, null);
		return bitmap;
	}

	public static Bitmap loadResourceByName(String name)
	{
		int resid = MapConfig.getDrawableId(name);
		Bitmap bitmap = BitmapFactory.decodeResource(MapConfig.getContext().getResources(), resid, null);
		return bitmap;
	}

	public static Bitmap loadFromFile(String filepath) {
		Bitmap ret = null;
		FileInputStream istream = null;
		try {
			// openFileInput reads from the app's private files, so filepath names a file there. A
			// missing file lands in the catch below and yields null.
			istream = MapConfig.getContext().openFileInput(filepath);
			if (istream != null)
				ret = BitmapFactory.decodeStream(istream);
			else {
				ret = null;
			}
		} catch (FileNotFoundException e) {
			ret = null;
		} finally {
			if (istream != null)
			{
				try {
					istream.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}
	
	public static Bitmap decodeFile(String path)
	{
		if(path == null || path.length() == 0)
			return null;
		else
			return BitmapFactory.decodeFile(path);
	}
	
}
