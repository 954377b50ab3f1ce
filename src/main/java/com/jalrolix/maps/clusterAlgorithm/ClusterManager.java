/*
 * Keeps the static state shared by a clustering run and builds the count icons that clusters show.
 * startWithRadius must run first. It stores the context, screen density, map and radius, clears
 * the shared overlay and puts it on the map. runClustering then starts a ClusterPointsTask, which
 * collects the visible markers as pixel points and passes them to a ClusterGroupTask. That task
 * groups them by clusterRadius and adds markers to this overlay. createClusterIcon reads
 * appContext and density, so it depends on start having set them.
 */
package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.R;
import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay.MarkerOverlay;

import java.util.ArrayList;

/**
 * Clusters markers shown on a MapView and renders the cluster icons.
 * 
 * 
 */
public class ClusterManager {

	/**
	 * Grouping distance that ClusterGroupTask compares with TileUtils.distance between the
	 * projected pixel points of two markers.
	 */
	private static final int DEFAULT_RADIUS = 25; 
	static MarkerOverlay overlay = new MarkerOverlay();
	static MapView mapView; 
	static int clusterRadius; 
	private static Context appContext;
	private static float density;
	private static ShapeDrawable ovalDrawable;
	static AsyncTask clusterTask; 
	
	/**
	 * Ascending steps that roundToStep snaps a cluster count down to before the count becomes a
	 * colour.
	 */
	private static final int[] CLUSTER_LEVELS = {10, 20, 50, 100, 200, 500,1000, 2000, 4000,
			8000, 16000, 32000};

	/**
	 * Method start.
	 * Function: khởi động quá trình cluster, thêm overlay cluster vào mapView, chỉnh zoomlevel. 
	 * @param context
	 * @param map
	 */
	public static void start(final Context context, final MapView map,
			ArrayList markerArray) {
		startWithRadius(context, map, markerArray, DEFAULT_RADIUS);
	}

	/**
	 * Method startWithRadius.
	 * Function: 
	 * 
	 * Được gọi từ start() 
	 * 
	 * @param context
	 * @param map
	 * @param markerArray 
	 * @param radius
	 */
	public static void startWithRadius(Context context, MapView map, ArrayList markerArray,
			int radius) {
		 
			appContext = context;
			density = context.getResources().getDisplayMetrics().density;

			mapView = map; 
			// The overlay is static and shared across runs, so clearing it drops markers left from
			// an earlier start.
			overlay.clearItems();
			mapView.addOverlay(overlay);
			overlay.setZoomRange(1, 19);
			clusterRadius = radius; 

			runClustering(markerArray);

	}

	public static void stop(){
		// Only the point-collection task is held; a ClusterGroupTask it already launched has no
		// reference here and keeps running.
		if(clusterTask!=null){
			Log.e("STOPPPP", ""); 
			clusterTask.cancel(true);
		}
	}
	/**
	 * Method runClustering.
	 * Function:
	 * 
	 * @param allMarkers
	 */
	public static void runClustering(ArrayList allMarkers){
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an unfinished
			// older collection never starts its grouping step.
			if (clusterTask != null) {
				clusterTask.cancel(true);
			}
			clusterTask  =new ClusterPointsTask(allMarkers);
			// The empty String array is the varargs that ClusterPointsTask casts back to String[];
			// the markers travel through the constructor.
			clusterTask.execute(new String[0]); 
	}
	
	/**
	 * Returns an oval drawable with a light border, colored by the cluster size
	 */
	private static LayerDrawable createClusterDrawable(int round) {
		ovalDrawable = new ShapeDrawable(new OvalShape());
		ovalDrawable.getPaint().setColor(getClusterColor(roundToStep(round)));

		ShapeDrawable border = new ShapeDrawable(new OvalShape());
		border.getPaint().setColor(0x80ffffff);

		LayerDrawable ld = new LayerDrawable(new Drawable[] { border,
				ovalDrawable });
		// The coloured oval is inset by 3 dp on every side (6 px at density 2), leaving a ring of
		// the half-transparent white oval around it.
		int strokeWidth = (int) (density * 3f);
		ld.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
		return ld;
	}
	/**
	 * Order matters: the orange style is applied first, then the square label replaces the
	 * content, and then the coloured oval replaces the orange background.
	 */
	static Bitmap createClusterIcon(int number){
		TextBubble tb = new TextBubble(appContext); 
		// Set style for text bubble
		tb.setBubbleStyle(TextBubble.STYLE_ORANGE); 
		tb.setTextStyle(R.style.ClusterIcon_TextAppearance);
		
		// set content for text bubble
		SquareTextView tv = createLabelView();
		tb.setContentView(tv);
		
		// add oval drawable
		LayerDrawable oval = createClusterDrawable(number); 
		tb.setBubbleBackground(oval);
		
		// create the bitmap
		String text = Integer.toString(number);
		Bitmap tbBitmap = tb.renderText(text); 
		return tbBitmap; 
	}

	private static int getClusterColor(int colorLevel) {
		// Levels above 1000 are capped, and the hue falls quadratically from 220 to 0: level 10
		// gives 990²/1e6·220 ≈ 215.6, level 100 gives 178.2, and 1000 or more gives 0.
		float capped = Math.min(colorLevel, 1000f);
		float hue = (1000 - capped) * (1000 - capped) / 1000000f * 220;
		return Color.HSVToColor(new float[] { hue, 1.0f, 0.6f });
	}

	private static SquareTextView createLabelView() {
		final SquareTextView tv = new SquareTextView(appContext);
		tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// This id lets TextBubble.setContentView find the label as its text view, so renderText
		// writes the count here.
		tv.setId(R.id.text);
		int dpss = (int) (12f * density);
		tv.setPadding(dpss,dpss,dpss,dpss);
		return tv;
	}

	/**
	 * Counts of 10 or less pass through unchanged. Larger ones snap down to the highest step not
	 * above them, capped at 32000. For example, 35 fails 35<20 and passes 35<50, so it returns 20.
	 */
	protected static int roundToStep(int round) {
		if (round > CLUSTER_LEVELS[0]) {
			for (int i = 0; i < CLUSTER_LEVELS.length - 1; i++) {
				if (round < CLUSTER_LEVELS[i + 1]) {
					return CLUSTER_LEVELS[i];
				}
			}
			round = CLUSTER_LEVELS[CLUSTER_LEVELS.length - 1];
		}
		return round;
	}
	public static GeoBoundary getBoundsAround(Projection projection, Point pixel){
		// Makes a 128-pixel square centred on pixel. GeoBoundary normalizes the corners, so
		// whichever is lower or further west becomes min.
		GeoPoint boundMin = projection.pixelToGeoNoSwap(pixel.x - 64, pixel.y - 64);
		GeoPoint boundMax = projection.pixelToGeoNoSwap(pixel.x + 64, pixel.y + 64);
		return new GeoBoundary(boundMin, boundMax); 
	}

}
