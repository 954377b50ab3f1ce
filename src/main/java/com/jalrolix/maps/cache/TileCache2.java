/*
 * Serves map tile bitmaps from an in-memory LRU map keyed by the tile's layer string. On a miss it
 * pushes a TileRequest onto a stack and makes sure a low-priority DownloadDispatcher thread is
 * running. Each request records whether the tile's DiskCache file already exists, so the
 * TileLoader either decodes from disk or downloads. A finished load calls notifyTileLoaded, which
 * posts a message to the MapView's handler. After destroy the cache is unusable, because its
 * queue, map and disk cache are null.
 */
package com.jalrolix.maps.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class TileCache2 {
	DiskCache diskCache = null;
	private Bitmap noMapBitmap = null;
	private MapView mapView = null;
	private DownloadDispatcher queueThread = null;
	/**
	 * Pending tile requests, pushed by enqueue and emptied by clearQueue and destroy.
	 */
	Stack requestQueue = null;
	/**
	 * Layer string to Bitmap, filled by TileLoader after decoding and read by getFromMemory.
	 */
	Map bitmapCache = null;
	TileLoader[] loaders = null;
	/**
	 * Written by each TileLoader just before it opens a connection, so all loaders share the most
	 * recent proxy settings.
	 */
	String proxyHost;
	int proxyPort;
	
	public TileCache2(MapView mapView) {
		this.mapView = mapView;
		initialize();
	}
	
	private void initialize(){
		requestQueue = new Stack();
		// access-ordered map that recycles the least recently used tile when full
		bitmapCache = Collections.synchronizedMap(new LinkedHashMap(TileCacheConfig.maxGridSize, 0.75f, true){
			private static final long serialVersionUID = 6181405213515184955L;
			protected boolean removeEldestEntry(java.util.Map.Entry eldest) {
				// With maxGridSize 3, a fourth put makes size() 4, so b is true: the least
				// recently accessed bitmap is recycled, its value nulled, and the entry removed.
				boolean b = size()>TileCacheConfig.maxGridSize;
				if(b){
					if(eldest != null){
					 	Bitmap bmp = (Bitmap) eldest.getValue();
					 	if(bmp != null){
					 		bmp.recycle();
					 		
					 		if(UrlBuilder.logErrors)
					 		MapConfig.logError("Remove one tile from Memory ("+(String) eldest.getKey()+")");
					 	}
					 	eldest.setValue(null);
					 	
					}
				}
				return b;
			}
		});
		int nomapId = MapConfig.getDrawableId("vtmap_ic_bg_nomap");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 4 decodes the placeholder at a quarter of its width and height, about a
		// sixteenth of the pixels.
		options.inSampleSize = 4;
		options.inDither = false;
		options.inPurgeable = true;
		noMapBitmap = BitmapFactory.decodeResource(MapConfig.getContext().getResources(), nomapId,options);
		diskCache = new DiskCache(this);
	} 
	
	public final File getCacheDir(){
		return diskCache == null?null:diskCache.getDirectory();
	}
	
	public void clearQueue(){
		requestQueue.clear();
	}
	
	/**
	 * The dispatcher is stopped and the queue emptied before bitmaps are recycled. mapView is
	 * nulled last, which turns any later notifyTileLoaded call into a no-op.
	 */
	public void destroy(){
		if(queueThread != null){
			queueThread.requestStop();
			queueThread = null;
		}
		if(requestQueue != null){
			requestQueue.clear();
			requestQueue = null;
		}
		if(bitmapCache != null){
			Collection col = bitmapCache.values();
			if(col != null){
				Iterator iterator = col.iterator();
				while(iterator.hasNext()){
					Bitmap bmp = (Bitmap) iterator.next();
					if(bmp != null){
						bmp.recycle();
					}
				}
				col.clear();
			}
			bitmapCache.clear();
			bitmapCache = null;
		}
		if(noMapBitmap != null){
			noMapBitmap.recycle();
			noMapBitmap = null;
		}
		if(diskCache != null){
			diskCache.release();
			diskCache = null;
		}
		mapView = null;
	}
	
	/**
	 * Returns only what is already in memory. With memOnly false, a miss queues a load and returns
	 * null now, and the bitmap arrives later through notifyTileLoaded; each missing call pushes
	 * its own request.
	 */
	public Bitmap getBitmap(MapTile tile, boolean memOnly){
		Bitmap bitmap = null;
		if(tile != null){
			boolean log = UrlBuilder.logErrors;
			bitmap = getFromMemory(tile.getLayer());
			if(bitmap == null && !memOnly){
				// A null file, meaning no cache directory, still queues a network load, but one
				// that is not saved to disk.
				File file = diskCache.getFile(tile);
				if(file != null){
					if(file.exists())
						enqueue(tile, file, true);
					else
						enqueue(tile, file, false);
				}else{
					enqueue(tile, null, false);
				}
			}
		}
		return bitmap;
	}
	
	public Bitmap getBitmapOrDefault(MapTile tile, boolean memOnly){
		Bitmap bitmap = null;
		if(tile != null){
			bitmap = getBitmap(tile, memOnly);
			// The placeholder replaces a miss only in offline mode; online, a miss returns null.
			if(bitmap == null && UrlBuilder.offlineMode){
				bitmap = noMapBitmap;
			}
		}
		return bitmap;
	}
	
	public Bitmap getNoMapBitmap(){
		return noMapBitmap;
	}
	
	private Bitmap getFromMemory(String key){
		Bitmap bmp = (Bitmap) bitmapCache.get(key);
		return bmp;
	}
	
	private void enqueue(MapTile tile, File file, boolean fromDisk){
		if(tile != null){
			requestQueue.push(new TileRequest(this, tile, file, fromDisk));
			startQueueThread();
		}
	}
	
	private void startQueueThread(){
		// A new dispatcher is started only when none exists or the last one reports it has stopped
		// running.
		if(queueThread == null || !queueThread.isRunning()){
			queueThread = new DownloadDispatcher(this);
			queueThread.setPriority(Thread.MIN_PRIORITY);
			queueThread.start();
		}
	}
	
	/**
	 * Only a non-null bitmap repaints. A failed load tells the map, which asks for the tile again
	 * at its next refresh. Loads finishing after destroy send nothing.
	 */
	void notifyTileLoaded(TileRequest req, Bitmap bitmap){
		if(bitmap == null && mapView != null){
			mapView.getMapEventHandler().obtainMessage(3, req.tile.getLayer()).sendToTarget();
		}
		if(bitmap != null && mapView != null){
			Projection projection = mapView.getProjection();
			if(projection != null){
				// The projection's unswapped visible bounds are tested against the tile boundary;
				// with no projection, no message is sent.
				if(projection.getVisibleBoundsNoSwap().intersects(req.tile.getBoundary())){
					// tile lies in the visible area
					mapView.getMapEventHandler().sendEmptyMessage(1);
				}else{
					// tile lies outside the visible area
					mapView.getMapEventHandler().sendEmptyMessage(2);
				}
			}
			
		}
	}
}
