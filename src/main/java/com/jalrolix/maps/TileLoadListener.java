package com.jalrolix.maps;

import android.graphics.Bitmap;

/**
 * TileLoadListener is implemented by objects that want to know when a tile has been loaded. When the
 * tile is loaded onBitmapLoaded(bitmap) call back method is called.
 *
 */
public interface TileLoadListener {
	public void onBitmapLoaded(Bitmap tileBitmap);
}
