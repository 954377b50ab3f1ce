/*
 * Picks a tile cache directory and a byte limit for it, and persists the used size in a text file
 * inside that directory. When the SD card is mounted and has more than 10 MB free, the directory
 * is Android/data/<base package>/cache on external storage; otherwise it is the app's internal
 * cache dir, again only with more than 10 MB free. The constructor reads the stored size, and
 * release writes it back. getFile maps a MapTile to its file through TileUtils, and saveTile
 * writes downloaded bytes to it. A null directory disables disk caching, and getFile then returns
 * null.
 */
package com.jalrolix.maps.cache;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class DiskCache {
	final TileCache2 owner;
	private File directory;
	private long maxSize;
	private long currentSize;

	protected DiskCache(TileCache2 tilecache2) {
		owner = tilecache2;
		directory = null;
		maxSize = 0L;
		currentSize = 0L;

		// free space left after keeping 10 MB for the device
		long maxSize = 0L;
		// The local maxSize shadows the field and holds the free bytes beyond the 10 MB reserve; a
		// non-positive value skips that storage, so a card with 8 MB free falls through to
		// internal storage.
		if (TileUtils.isSdCardMounted()) {
			maxSize = TileUtils.getExternalFreeSpace() - 10485760L;
			if (maxSize > 0L)
				directory = getCacheDirectory(0);
		}
		if (directory == null) {
			maxSize = TileUtils.getInternalFreeSpace() - 10485760L;
			if (maxSize > 0L)
				directory = getCacheDirectory(1);
		}
		if (directory != null) {
			// 20 MB at most
			this.maxSize = 20971520L;
			currentSize = readSize(directory);
			// The limit becomes the smaller of 20 MB and current usage plus spare space: with 3 MB
			// cached and 5 MB spare, 20971520 is lowered to 8388608.
			if (this.maxSize > currentSize + maxSize)
				this.maxSize = currentSize + maxSize;
			if (currentSize >= this.maxSize)
				trimCache();
		}
	}

	/**
	 * Saves currentSize to the info file before clearing state, so the next DiskCache on the same
	 * directory starts from it; after this getFile returns null.
	 */
	final void release() {
		if (directory != null)
			writeSize(directory, currentSize);
		directory = null;
		maxSize = 0L;
		currentSize = 0L;
	}

	public File getFile(MapTile tile){
		File file = null;
		if (directory != null){
			try {
				// An exception from TileUtils leaves the result null, which getBitmap treats as no
				// disk slot and so queues a network load that is not saved.
				file = TileUtils.getTileCacheFile(directory, tile);
			} catch (Exception e) {
				if(UrlBuilder.debugMode)
					e.printStackTrace();
			} 
			
		}
		return file;
	}
	
	/**
	 * Replaces any existing file; failures are only logged, so getBitmap later finds no file and
	 * queues a download again.
	 */
	public void saveTile(File file, byte[] bytes) {
			FileOutputStream fis = null;
			try {
				fis = new FileOutputStream(file);
				fis.write(bytes);
				fis.flush();
				fis.close();
				if (UrlBuilder.logErrors)
					MapConfig.logError("Save tile to disk sucessfully (" + file.getPath() + ")");
			} catch (Exception e) {
				if (UrlBuilder.logErrors)
					MapConfig.logError("Unable to save tile to disk ("+(file != null ? file.getPath():"null")+")");
				if(UrlBuilder.debugMode)
					e.printStackTrace();
			} 	
	}

	public void trimCache() {
	}

	private File getCacheDirectory(int type) {
		File file = null;
		String path = null;
		try {
			// Type 0 builds <external storage>/Android/data/<base package>/cache and type 1 uses
			// the context's internal cache dir; any other type leaves the result null.
			if (type == 0)
				path = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()
						.toString()))).append(File.separator).append("Android").append(File.separator)
						.append("data").append(File.separator).append(MapConfig.getBasePackage())
						.append(File.separator).append("cache").toString();
			else if (type == 1)
				path = MapConfig.getContext().getCacheDir().toString();
			if (path != null)
				file = new File(path);
		} catch (Exception e) {
			MapConfig.logError("Unable to create cache at external SD Card");
			if(UrlBuilder.debugMode)
				MapConfig.logError(e);
		}
		return file;
	}

	/**
	 * Reads the first line of CacheInfo.txt as a long; a missing file or an empty first line gives
	 * 0.
	 */
	private long readSize(File directory) {
		long result = 0L;
		if (directory != null) {
			BufferedReader reader = null;
			String fname = (new StringBuilder(String.valueOf(directory
					.getAbsolutePath()))).append(File.separator)
					.append("CacheInfo.txt").toString();
			try {
				FileReader fileReader = new FileReader(fname);
				reader = new BufferedReader(fileReader);
				String content = reader.readLine();
				if (content != null)
					result = Long.parseLong(content);
				reader.close();
				fileReader.close();
			} catch (FileNotFoundException e) {
				MapConfig.logError("Unable to open file '" + fname + "'");
			} catch (IOException e) {
				MapConfig.logError("Error reading file '" + fname + "'");
			}
		}
		return result;
	}

	/**
	 * Writes the value as decimal text, replacing earlier content; release passes currentSize in
	 * as maxSize.
	 */
	private boolean writeSize(File directory, long maxSize) {
		if (directory != null) {
			BufferedWriter writer = null;
			String fname = (new StringBuilder(String.valueOf(directory
					.getAbsolutePath()))).append(File.separator)
					.append(TileCacheConfig.cacheInfoFile).toString();
			try {
				FileWriter fileWriter = new FileWriter(fname);
				writer = new BufferedWriter(fileWriter);
				writer.write((new StringBuilder()).append(maxSize).toString());
				writer.close();
				fileWriter.close();
			} catch (IOException e) {
				MapConfig.logError("Error writing to file '" + fname + "'");
			}
		}
		return false;
	}
	
	public final File getDirectory() {
		return directory;
	}

}
