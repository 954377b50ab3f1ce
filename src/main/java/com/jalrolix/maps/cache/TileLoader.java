/*
 * Loads one TileRequest on its own thread. For a fromDisk request it decodes the cached file;
 * otherwise it downloads the tile's layer string as a URL, decodes the bytes and saves them to the
 * request's file through the owner's DiskCache. A decoded bitmap is put into the owner's bitmap
 * cache under that same layer string. After either branch, run clears running and reports the
 * bitmap, possibly null, to notifyTileLoaded.
 */
package com.jalrolix.maps.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

class TileLoader extends Thread {

	final TileCache2 owner;
	private TileRequest request = null;
	/**
	 * Cleared at the end of run, just before the owner is notified.
	 */
	private boolean running = true;
	
	public TileLoader(TileCache2 tilecache2, TileRequest req) {
		super();
		owner = tilecache2;
		request = req;
		running = true;
	}

public boolean isRunning(){
	return running;
}
	
	@Override
	public void run() {
		
		Bitmap bitmap = null;

		if (request.fromDisk) {
			String key = request.tile.getLayer();
			File file = request.file;
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPurgeable=true;
				opt.inJustDecodeBounds = false;
				// TileUtils derives the sample size from the file against a 256 by 256 target.
				opt.inSampleSize = TileUtils.calculateSampleSize(file.getAbsoluteFile(), 256, 256); 
				
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
				
				// decodeFile yields null for undecodable data, and that null is stored as well, so
				// a later lookup still misses and queues the tile again.
				owner.bitmapCache.put(key, bitmap);
				
				if(UrlBuilder.logErrors)
					MapConfig.logError("Load tile from disk sucessfully ("+file.getPath()+")");
				
			}catch(OutOfMemoryError ex){
				MapConfig.logError("Memory is too low. The application auto free memory...");
				if(UrlBuilder.debugMode)
					ex.printStackTrace();
				bitmap = null;
				System.gc();
			} catch (Exception ex) {
				if(UrlBuilder.logErrors)
					MapConfig.logError("Load tile from disk error ("+(file != null ? file.getPath():"null")+")");
			}
		} else {
			String url = request.tile.getLayer() ;
			File file = request.file;
			HttpURLConnection conn = null;
			byte[] data = null;
			int statusCode = 0;
			try {
				// On newer SDKs the proxy comes from JVM system properties, with a missing port
				// read as -1; a non-numeric port throws, and the outer catch ends the load.
				if(MapConfig.sdkVersion >=  MapConfig.sdkThreshold){
					owner.proxyHost = System.getProperty("http.proxyHost");
					String strPort = System.getProperty("http.proxyPort");
					strPort = strPort == null ? "-1" : strPort;
					owner.proxyPort = Integer.parseInt(strPort);
				}else{
					owner.proxyHost = Proxy.getHost(MapConfig.getContext());
					owner.proxyPort = Proxy.getPort(MapConfig.getContext());
				}
				
				// A null or empty host opens the connection with NO_PROXY, bypassing any system
				// proxy.
				if(owner.proxyHost == null || owner.proxyHost.equals("")){
					conn = (HttpURLConnection) new URL(url).openConnection(java.net.Proxy.NO_PROXY);
				}else{
					java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(owner.proxyHost,owner.proxyPort));
					conn = (HttpURLConnection) new URL(url).openConnection(proxy);
				}
				conn.setRequestProperty("Referer", "http://"+MapConfig.getPackageName());
				statusCode = conn.getResponseCode();
				
				// Only 200 counts as success; any other code is logged and leaves the bitmap null.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is, 8192); // 8KB
					ByteArrayOutputStream baos = new ByteArrayOutputStream(
							10240); // 10KB
					byte[] data2 = new byte[10240]; // 10KB
					int bytesRead;
					
					// Copies in 10 KB chunks until end of stream; the 10 KB given to baos is only
					// its starting capacity.
					while ((bytesRead = bis.read(data2)) != -1) {
						baos.write(data2, 0, bytesRead);
					}
					baos.flush();
					baos.close();
					bis.close();
					is.close();
					data = baos.toByteArray();
					
					try {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inPurgeable=true;
						opt.inJustDecodeBounds = false;
						opt.inSampleSize = TileUtils.calculateSampleSize(data, 256, 256); 
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
						owner.bitmapCache.put(url, bitmap);
						if(UrlBuilder.logErrors)
							MapConfig.logError("Load tile from network sucessfully ("+url+")");
					}catch(OutOfMemoryError ex){
						bitmap = null; 
						if(UrlBuilder.debugMode)
							ex.printStackTrace();
						System.gc();
					} catch (Exception ex) {
						if(UrlBuilder.logErrors){
							MapConfig.logError("Load tile from network return error code "+statusCode+" ("+url+")");
						}else{
							MapConfig.logError("Load tile from network return error code "+statusCode);
						}
					}
					// The raw bytes are saved even when decoding failed, provided a file slot
					// exists and the body is non-empty.
					if (file != null && data.length != 0) {
						owner.diskCache.saveTile(file, data);
					}
				} else {
					if(UrlBuilder.logErrors){
						MapConfig.logError("Load tile from network return error code "+statusCode+" ("+url+")");
					}
					if(UrlBuilder.debugMode)
						MapConfig.logError("Download tile error: statusCode=" + statusCode
							+ ", message='"
							+ TileUtils.readErrorMessage(conn.getErrorStream())
							+ ")");
				}
				conn.disconnect();
			} catch (Exception ex) {
				if(UrlBuilder.debugMode)
					ex.printStackTrace();
			}
		}
		
		// running is cleared before notifying, so a dispatcher polling isRunning already sees this
		// loader as finished.
		running=false;
		owner.notifyTileLoaded(request, bitmap);
	}
}
