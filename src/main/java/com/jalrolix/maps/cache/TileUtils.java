package com.jalrolix.maps.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Proxy;
import android.os.Environment;
import android.os.StatFs;
import android.view.MotionEvent;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Helping class for tile processing.
 */
public class TileUtils {
	
	static String proxyHost;
	private static int proxyPort;
	
	public static Paint tilePaint = null;
	
	/**
	 * Computes distance between two screen points.
	 */
	
	public static double distance(Point p1, Point p2) {
		return Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
	}
	
	/**
	 * Calculates the visible tiles list for current form state.
	 * 
	 * @param idx the layer index
	 * @param point the center point
	 * @param formBounds the screen area
	 * @param zoomLevel the zoom level
	 * @return the list of map tile instances
	 */
	public static List getVisibleTiles(int idx, GeoPoint point, Rect formBounds, int zoomLevel) {
		/*
		 * Getting map boundary in Projected format with config of scale and zoom level.
		 */
		double halfWidth  = formBounds.width() / 2.0;
		double halfHeight = formBounds.height() / 2.0;
		
		// Half-extents are divided by scale because a scaled tile shows the same map area on more
		// pixels. y1 is the top, so y1 > y2.
		final float scale = MapConfig.getScaleFactor();
		
		point = point.copy();
		point = point.reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		final double centerX = point.getLatitude();
		final double centerY = point.getLongitude();
		
		final double x1 = centerX - UrlBuilder.resolutions[zoomLevel] * halfWidth / scale;
		final double x2 = centerX + halfWidth * UrlBuilder.resolutions[zoomLevel] / scale;
		final double y1 = centerY + UrlBuilder.resolutions[zoomLevel] * halfHeight / scale; // (flip y-coords)
		final double y2 = centerY - UrlBuilder.resolutions[zoomLevel] * halfHeight / scale; // (flip y-coords)
		
		/*
		 * Building the tile grid with spacial bounds information.
		 */
		return buildTileGrid(idx, zoomLevel, x1, x2, y1, y2, scale);
	}
	
	/**
	 * Builds visible tiles grid for visible boundary.
	 * 
	 * @param idx the layer index
	 * @param z the zoom level
	 * @param x1 left bound in data space
	 * @param x2 right bound in data space
	 * @param y1 top bound in data space
	 * @param y2 bottom bound in data space
	 * @param scale the display scale
	 * @return the list of visible tiles with corresponding boundaries in
	 *         screen space and tile boundaries in data space
	 */
	static public List buildTileGrid(int idx, int z, double x1, double x2, double y1, double y2, float scale) {
		final double xStep = UrlBuilder.resolutions[z] * 256d;
		final double yStep = UrlBuilder.resolutions[z] * 256d;
		// This is truncated to whole pixels so every tile edge lands on an integer offset. Scale
		// 1.5 gives 384, and 1.33 gives 340.
		final float tileSize = (int) (256f * scale);
		
		// (mercator xy coordinates of first tile), i.e. grid x,y * step lengths
		// + min x,y are the mercator xy coords of the top-left pixel of the whole grid
		final double dx = x1 - UrlBuilder.minLng;
		// Example at scale 1 with resolution 10 (step 2560) and dx 6000: firstTileX is 2 and
		// startX is minLng + 5120. startPixelXOffset rounds -(2.34375 - 2) * 256 to -88, so the
		// first tile starts 88 px left of the view.
		final int firstTileX = (int) Math.floor(dx / xStep);
		final double startX = UrlBuilder.minLng + firstTileX * xStep;
		final double dy = y1 - (UrlBuilder.minLat + yStep);
		// The ceil anchors the grid on the tile whose top edge is at or above y1. startY is that
		// tile's bottom edge.
		final int firstTileY = (int) Math.ceil(dy / yStep);
		final double startY = UrlBuilder.minLat + firstTileY * yStep;
		
		// (pixel offsets of the first tile where map view starts in the grid)
		// the fraction part is also multiplied with pixel size to get the
		// accurate starting offset
		double startPixelXOffset = Math.round(-(dx / xStep - firstTileX) * tileSize);
		double startPixelYOffset = Math.round(-(firstTileY - dy / yStep) * tileSize);
		
		List tiles = new ArrayList();
		
		// grid-related
		int nx = 0; // tile x
		int ny = 0; // tile y
		
		// world related
		double xMax = x2 + (nx * xStep);
		double yMin = y2;
		// One extra step below y2, and x limits inclusive of x2, cover the partial tiles on the
		// bottom and right edges. This can add a row or column past the view.
		yMin -= yStep;
		yMin -= ny * yStep;
		
		double sy = startPixelYOffset;
		
		// Boundary tiles
		for(double y = startY; y >= yMin; y -= yStep) {
			double x = startX;

			double sx = startPixelXOffset;
			
			for(; x <= xMax; x += xStep) {
				final String url = UrlBuilder.buildWmsBboxUrl(y, x, y + yStep, x + xStep, idx);
				MapTile tile = new MapTile(y + yStep, x + xStep, y, x, url, z, new RectF((float) sx, (float) sy, (float) sx + tileSize, (float) sy + tileSize), ny, nx, idx);
				tiles.add(tile);
				
				sx += tileSize;
				nx += 1;
			}
			
			sy += tileSize;
			ny += 1;
			nx = 0;
		}
		
		return tiles;
	}
	
	public static void drawTile(Canvas canvas, Bitmap bmp, MapTile tile) {
		canvas.save();
		
		if(tilePaint == null) {
			// One Paint is built on first draw and then shared by every later tile.
			tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			tilePaint.setAntiAlias(true);
			tilePaint.setFilterBitmap(true);
			tilePaint.setDither(true);
		}
		canvas.drawBitmap(bmp, null, tile.getRect(), tilePaint);
		
		canvas.restore();
	}
	
	/**
	 * Finds zoom level for current scale value.
	 * 
	 * @param scale display scale
	 * @param zoom current zoom level
	 * 
	 * @return the zoom level
	 */
	public static int findZoomLevel(float scale, int zoom) {
		int z = 0;
		double currentReso = UrlBuilder.resolutions[zoom];
		float lower, upper;
		
		// Zooming in looks for the zoom whose resolution ratio brackets scale. The loop stops at
		// length - 2 so z + 1 stays in range, and no match gives the last zoom. More than one
		// level away, the upper zoom is always taken. With resolutions halving per level, zoom 5
		// and scale 3, z 6 has bounds 2 and 4, and a tie keeps 6.
		if(scale > 1) {
			for(z = zoom; z < UrlBuilder.resolutions.length - 2; z++) {
				lower = (float) (currentReso / UrlBuilder.resolutions[z]);
				upper = (float) (currentReso / UrlBuilder.resolutions[z + 1]);
				if(lower <= scale && scale <= upper) {
					if(z - zoom <= 1) {
						if(upper - scale < scale - lower) {
							z++;
						}
						return z;
					}
					
					return z + 1;
				}
			}
			
			return UrlBuilder.resolutions.length - 1;
		}
		
		// Zooming out or at scale 1 works the same way. With halving resolutions, zoom 5 and scale
		// 0.5 match z 4 (bounds 0.25 and 0.5) and return 4. Scale 0.3 sits nearer the lower bound
		// and steps down to 3. No match returns 0.
		for(z = 1; z < UrlBuilder.resolutions.length; z++) {
			lower = (float) (currentReso / UrlBuilder.resolutions[z - 1]);
			upper = (float) (currentReso / UrlBuilder.resolutions[z]);
			if(lower <= scale && scale <= upper) {
				if(zoom - z <= 1) {
					if(!(upper - scale < scale - lower)) {
						z--;
					}
				} else {
					z--;
				}
				
				return z;
			}
		}
		
		return 0;
	}
	
	/**
	 * Gets the distance between two touch points to perform zooming.
	 */
	public static float getPointerSpacing(MotionEvent event) {
		float spacing = 0;
		
		try {
			// Pointers 0 and 1 are read by reflection. Any failure, including an event with a
			// single pointer, leaves the spacing at 0.
			Method getX = event.getClass().getDeclaredMethod("getX", Integer.TYPE);
			float x1 = (Float) getX.invoke(event, 0);
			float x2 = (Float) getX.invoke(event, 1);
			Method getY = event.getClass().getDeclaredMethod("getY", Integer.TYPE);
			float y1 = (Float) getY.invoke(event, 0);
			float y2 = (Float) getY.invoke(event, 1);
			
			float x = x1 - x2;
			float y = y1 - y2;
			
			spacing = (float) Math.sqrt(y * y + x * x);
		} catch(Exception e) {}
		
		return spacing;
	}
	
	/**
	 * Returns the TileCache file Key.
	 * 
	 * @param location the location of tile cache path
	 * @param tile the tile
	 * 
	 * @return the file
	 */
	public static File getTileCacheFile(File location, MapTile tile) throws NoSuchAlgorithmException {
		// resolution * 51200 equals 200 tile steps of resolution * 256, so one directory spans 200
		// tiles per axis. Negative indexes are written "N" plus the magnitude, others "P", so -3
		// becomes N3.
		int x = (int) (tile.getBoundary().getMin().getLongitude() / (UrlBuilder.resolutions[tile.getZoomLevel()] * 51200.0));
		int y = (int) (tile.getBoundary().getMin().getLatitude() / (UrlBuilder.resolutions[tile.getZoomLevel()] * 51200.0));
		String xDisplay = (x < 0) ? "N" + -x : "P" + x;
		String yDisplay = (y < 0) ? "N" + -y : "P" + y;
		
		File grid = new File(location.getAbsolutePath() + File.separator + UrlBuilder.getLayerName(tile.getIndex()) + File.separator + "LEVEL_" + tile.getZoomLevel()
				+ File.separator + xDisplay + "_" + yDisplay);
		// If the directory cannot be made, the file goes directly under location.
		if(!grid.exists() && !grid.mkdirs()) {
			MapConfig.logError("Unable to create cache directory '" + grid.getAbsolutePath() + "'");
		} else {
			location = grid;
		}
		
		return new File(location, md5Hash(tile.getLayer()));
	}
	
	/**
	 * Creates the MD5 hex string of the given text.
	 * 
	 * @param imageUrl - the image url
	 * 
	 * @return hash string
	 */
	public static String md5Hash(String imageUrl) throws NoSuchAlgorithmException {
		// Cached tiles are found again only by recomputing this name, so any change to the
		// formatting orphans existing files.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(imageUrl.getBytes());
		byte[] digest = md.digest();
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < digest.length; i++) {
			buf.append(Integer.toHexString((int) digest[i] & 0x00FF));
		}
		return buf.toString();
	}
	
	/**
	 * Calculates image sample size.
	 * 
	 * @param imageFile - the image file
	 * @param requestedWidth - the requested image width
	 * @param requestedHeight - the requested image height
	 * 
	 * @return the int
	 */
	public static int calculateSampleSize(File imageFile, int requestedWidth, int requestedHeight) {
		int sampleSize = 1;
		
		// A zero requested size skips decoding and returns 1. A 1024 x 512 image requested at 256
		// x 256 has ratios 2 (height) and 4 (width), giving 4. Requested at 256 x 1024, the height
		// ratio is 1, and since both ratios must exceed 1 the result stays 1.
		if(requestedWidth != 0 && requestedHeight != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
			
			int heightRatio = (int) Math.ceil((double) options.outHeight / requestedHeight);
			int widthRatio = (int) Math.ceil((double) options.outWidth / requestedWidth);
			
			options.inSampleSize = 1;
			
			if(heightRatio > 1 && widthRatio > 1) {
				if(heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			
			sampleSize = options.inSampleSize;
		}
		
		return sampleSize;
	}
	
	/**
	 * Calculates image sample size.
	 * 
	 * @param imageBytes the image bytes
	 * @param requestedWidth - the requested image width
	 * @param requestedHeight - the requested image height
	 * 
	 * @return the int
	 */
	public static int calculateSampleSize(byte[] imageBytes, int requestedWidth, int requestedHeight) {
		int sampleSize = 1;
		
		// This follows the same rule as the File variant, measured on in-memory bytes.
		if(requestedWidth != 0 && requestedHeight != 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
			
			int heightRatio = (int) Math.ceil((double) options.outHeight / requestedHeight);
			int widthRatio = (int) Math.ceil((double) options.outWidth / requestedWidth);
			
			options.inSampleSize = 1;
			
			if(heightRatio > 1 && widthRatio > 1) {
				if(heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			
			sampleSize = options.inSampleSize;
		}
		
		return sampleSize;
	}
	
	/**
	 * Fetches text data from specified URL.
	 */
	public static String fetchUrl(String urlString) {
		StringBuilder sb = new StringBuilder();
		
		BasicHttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		
		HttpClient client = new DefaultHttpClient(httpParameters);
		
		// The proxy is looked up again on every call. From sdkThreshold on, the port is -1 when
		// http.proxyPort is unset. Below it, android.net.Proxy is asked using the stored context.
		if(MapConfig.sdkVersion >= MapConfig.sdkThreshold) {
			proxyHost = System.getProperty("http.proxyHost");
			String proxyPort = System.getProperty("http.proxyPort");
			TileUtils.proxyPort = Integer.parseInt((proxyPort == null) ? "-1" : proxyPort);
		} else {
			proxyHost = Proxy.getHost(MapConfig.getContext());
			TileUtils.proxyPort = Proxy.getPort(MapConfig.getContext());
		}
		
		if(proxyHost != null && !proxyHost.equals("")) {
			HttpHost proxy = new HttpHost(proxyHost, TileUtils.proxyPort);
			client.getParams().setParameter("http.route.default-proxy", proxy);
		}
		
		HttpGet getRequest = null;
		
		getRequest = new HttpGet(urlString);
		getRequest.setHeader("Referer", "http://" + MapConfig.getPackageName());
		// gzip is requested, so the body is unzipped whenever any Content-Encoding header mentions
		// gzip.
		getRequest.setHeader("Accept-Encoding", "gzip,deflate");
		
		try {
			HttpResponse getResponse = client.execute(getRequest);
			final int statusCode = getResponse.getStatusLine().getStatusCode();
			
			if(statusCode == 200) {
				boolean gzipResponse = false;
				Header[] headers = getResponse.getHeaders("Content-Encoding");
				
				if(headers != null && headers.length > 0) {
					for(int i = 0; i < headers.length; i++) {
						if(headers[i].getValue().indexOf("gzip") >= 0) {
							gzipResponse = true;
							break;
						}
					}
				}
				
				InputStream stream = getResponse.getEntity().getContent();
				
				InputStreamReader reader = null;
				if(gzipResponse) {
					GZIPInputStream zipStream = new GZIPInputStream(stream);
					reader = new InputStreamReader(zipStream);
				} else {
					reader = new InputStreamReader(stream);
				}
				
				BufferedReader in = new BufferedReader(reader, 1024 * 10);
				
				String buffer = null;
				// readLine drops line breaks, so the result is the body's lines joined without
				// separators.
				while((buffer = in.readLine()) != null) {
					sb.append(buffer);
				}
			} else {
				MapConfig.logError("Server response error when getting service data.");
				MapConfig.logError("Server response error: statusCode=" + statusCode + " (" + readErrorMessage(getResponse.getEntity().getContent()) + ")");
			}
		} catch(ConnectTimeoutException ex) {
			MapConfig.logError("Exception time out when getting service data.");
		} catch(Exception ex) {
			MapConfig.logError("Unable to read data when getting service data.");
			if(UrlBuilder.debugMode) {
				ex.printStackTrace();
			}
		}
		
		// A non-200 status, a timeout or an early error gives an empty string, indistinguishable
		// from an empty body. An error mid-read returns the lines read so far.
		return sb.toString();
	}
	
	/**
	 * Calculate standard screen resolution for layer.
	 * 
	 * @param latCenter the latitude in degrees
	 * @param zoomLevel the zoom level
	 */
	public static double getResolution(double latCenter, int zoomLevel) {
		// This is ground metres per pixel at latCenter. At the equator, zoom 0 and factor 1 it is
		// 2π·6378137/256 ≈ 156543.03. The long shift keeps 256 << zoom from overflowing int from
		// zoom 23 on.
		return Math.cos(latCenter * Math.PI / 180d) * 2d * Math.PI * 6378137 / (MapConfig.getScaleFactor() * (256L << zoomLevel));
	}
	
	public static ArrayList decodePolyline(final String encodedPath, int precision) {
		// Each value is 5-bit groups offset by 63, with 0x20 marking more groups to follow and the
		// lowest bit carrying the sign. "A" (65) reads as 2, which decodes to +1. An empty string
		// returns null, and a string ending mid-value throws StringIndexOutOfBoundsException.
		// Values are scaled by 1e-6.
		int len = encodedPath.length();
		
		if (len <= 0)
			return null;
		
		ArrayList path = new ArrayList();
		int index = 0;
		
		if (precision != 2) {
			// Every point holds absolute coordinates.
			while (index < len) {
				int b;
				int shift = 0;
				int result = 0;
				do {
					b = encodedPath.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				int lat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
				
				shift = 0;
				result = 0;
				do {
					b = encodedPath.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				int lng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
				
				path.add(new GeoPoint(lat * 0.000001d, lng * 0.000001d));
			}
		} else {
			// The first point holds absolute coordinates, the following ones are offsets to the previous point.
			GeoPoint shapePoint = null;
			
			if (index < len) {
				int b;
				int shift = 0;
				int result = 0;
				do {
					b = encodedPath.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				int lat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
				
				shift = 0;
				result = 0;
				do {
					b = encodedPath.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				int lng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
				
				shapePoint = new GeoPoint(lat * 0.000001d, lng * 0.000001d);
			}
			
			if (shapePoint != null) {
				path.add(shapePoint);
				
				while (index < len) {
					int b;
					int shift = 0;
					int result = 0;
					do {
						b = encodedPath.charAt(index++) - 63;
						result |= (b & 0x1f) << shift;
						shift += 5;
					} while (b >= 0x20);
					int lat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
					
					shift = 0;
					result = 0;
					do {
						b = encodedPath.charAt(index++) - 63;
						result |= (b & 0x1f) << shift;
						shift += 5;
					} while (b >= 0x20);
					int lng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
					
					shapePoint = new GeoPoint(shapePoint.getLongitude() + lat * 0.000001d, lng * 0.000001d + shapePoint.getLatitude());
					path.add(shapePoint);
				}
			}
		}
		
		return path;
	}
	
	public static ArrayList decodePolylineWithPrecision(String encodedPoints, double precision) {
		
		// precision counts decimal digits, so 5 becomes 1e-5. Here every pair is a delta added to
		// running integer totals, and an empty string gives an empty list rather than null.
		precision = Math.pow(10, -precision);
		
		int len = encodedPoints.length();
		int index = 0;
		ArrayList path = new ArrayList();
		int lat = 0;
		int lng = 0;
		
		while (index < len) {
			int b;
			int shift = 0;
			int result = 0;
			do {
				b = encodedPoints.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;
			
			shift = 0;
			result = 0;
			do {
				b = encodedPoints.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;
			
			path.add(new GeoPoint(lat * precision, lng * precision));
		}
		
		return path;
	}
	
	public static int getZoomLevelForView(MapView view, GeoBoundary boundary) {
		if(boundary == null || boundary.isDegenerate()) {
			// A null or degenerate boundary falls back to zoom 15.
			return 15;
		}
		
		final float scale = MapConfig.getScaleFactor();
		double resolutionX;
		double resolutionY;
		double resolution;
		
		GeoPoint boundsCenter = boundary.center().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		
		GeoPoint boundsNorthWest = boundary.getMin().copy().reproject(SrsCodes.SRS_WGS84, UrlBuilder.currentSrs);
		
		resolutionX = scale * (boundsCenter.getLongitude() - boundsNorthWest.getLongitude()) / (view.getMapHeight() / 2d);
		resolutionY = (boundsCenter.getLatitude() - boundsNorthWest.getLatitude()) * scale / (view.getMapWidth() / 2d);
		
		// Use the larger of both resolutions.
		resolution = (resolutionX <= resolutionY) ? resolutionY : resolutionX;

		double[] resolutions = UrlBuilder.resolutions;
		
		// Find out zoom level from precalculated resolutions' array.
		for(int z = resolutions.length - 1; z >= 0; z--) {
			if(resolutions[z] >= resolution) {
				return z;
			}
		}
		
		return 0;
	}
	
	public static String toCoordinateString(ArrayList path) {
		String result = "";
		
		for(int i = 0; i < path.size(); i++) {
			if(i > 0) {
				result += ";";
			}
			
			result += ((GeoPoint) path.get(i)).toCommaString();
		}
		
		return result;
	}
	
	public static String readErrorMessage(InputStream inputStream) {
		String message = "Unknown error";
		
		if (inputStream != null) {
			try {
				Scanner scanner = new Scanner(inputStream);
				// "\\Z" reads the whole stream as one token. An empty stream makes next() throw,
				// which is caught and leaves "Unknown error". Only the text between the first <h1>
				// and </h1> is kept when both appear in that order. The stream is closed in every
				// case.
				scanner.useDelimiter("\\Z");
				String content = scanner.next();
				if (content != null && content.length() > 0) {
					int startIndex = content.indexOf("<h1>");
					int endIndex = content.indexOf("</h1>");
					if (startIndex != -1 && endIndex != -1 &&
							endIndex > startIndex) {
						message = content.substring(startIndex + 4, endIndex);
					} else {
						message = content;
					}
				}
			} catch (Exception ex) {
				MapConfig.logError("Error to parse message from ResponseErrorStream");
				if (UrlBuilder.debugMode) {
					MapConfig.logError(ex);
				}
			} finally {
				try {
					inputStream.close();
				} catch (Exception e) {}
			}
		}
		
		return message;
	}
	
	static public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static long getInternalFreeSpace() {
		long size = 0;
		
		try {
			StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			
			long blockSize = statFs.getBlockSize();
			
			// blockSize is long, so the product is computed in long. Any failure reports 0, the
			// same as a full volume.
			size = statFs.getAvailableBlocks() * blockSize;
		} catch(Exception e) {
			if(UrlBuilder.debugMode) {
				MapConfig.logError(e);
			}
			size = 0;
		}
		
		return size;
	}
	
	public static long getExternalFreeSpace() {
		long size = 0;
		
		try {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			
			long blockSize = statFs.getBlockSize();
			
			size = statFs.getAvailableBlocks() * blockSize;
		} catch(Exception e) {
			if(UrlBuilder.debugMode) {
				MapConfig.logError(e);
			}
			size = 0;
		}
		
		return size;
	}
}
