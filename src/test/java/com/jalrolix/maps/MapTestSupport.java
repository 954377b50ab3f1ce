package com.jalrolix.maps;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.maps.cache.MapConfig;
import com.jalrolix.maps.cache.MapTile;
import com.jalrolix.maps.cache.UrlBuilder;
import com.jalrolix.stubs.LocalServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A plain Activity holding a MapView whose tiles come from the stand-in WMS, as the app sets the
 * library up (EPSG:4326, the server of the mtracking.server setting), and touch and wait helpers.
 */
public class MapTestSupport {

	public static class MapActivity extends Activity {
		public MapView map;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			map = new MapView(this);
			setContentView(map);
		}
	}

	public static MapView openMap() {
		LocalServer.start();
		String server = System.getProperty("mtracking.server");
		UrlBuilder.setCoordinateSystem(4326);
		MapConfig.logEvent("http", "127.0.0.1", Integer.parseInt(server.substring(server.indexOf(':') + 1)));
		// room on the device for the disk cache
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		primeFileDecoding();
		MapView map = Robolectric.buildActivity(MapActivity.class).setup().get().map;
		idle();
		return map;
	}

	/**
	 * Robolectric's native graphics abort the JVM ("Class not found: java/nio/FloatBuffer") when
	 * BitmapFactory first decodes a file off the main thread, as the tile loaders do with cached
	 * tiles; one decode on the main thread first sets its JNI up.
	 */
	private static void primeFileDecoding() {
		try {
			File file = File.createTempFile("prime", ".png");
			Files.write(file.toPath(), new byte[] { 0 });
			BitmapFactory.decodeFile(file.getPath());
			file.delete();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper's due tasks, the clock a frame (16 ms) on after each: the map's scroll
	 * and fling animations repost themselves each frame, so a plain idle() would not end.
	 */
	public static void idle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int frame = 0; frame < 1000 && !looper.isIdle(); frame++) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
	}

	/**
	 * Runs the main looper until the condition holds, while the map's threads work.
	 */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out");
	}

	public static boolean tilesLoaded(MapView map) {
		for (Object tile : map.tiles) {
			if (map.getTileManager().getBitmap((MapTile) tile, true) == null) {
				return false;
			}
		}
		return !map.tiles.isEmpty();
	}

	public static void waitForZoom(final MapView map) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return map.mapMode == 0;
			}
		});
	}

	public static Bitmap draw(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	private static void touch(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void fingers(View view, long down, long time, int action, float y, float... xs) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = y;
		}
		MotionEvent event = MotionEvent.obtain(down, time, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Two fingers put down gap apart about the middle, spread evenly to gap2 (the midpoint still)
	 * in ten steps, and lifted one after the other, the zoom they start ending in between.
	 */
	public static void pinch(MapView map, float gap, float gap2) throws Exception {
		float x = map.getMapWidth() / 2f;
		float y = map.getMapHeight() / 2f;
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long t = SystemClock.uptimeMillis();
		fingers(map, t, t, MotionEvent.ACTION_DOWN, y, x - gap / 2);
		fingers(map, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, y, x - gap / 2, x + gap / 2);
		for (int i = 1; i <= 10; i++) {
			float g = gap + (gap2 - gap) * i / 10;
			fingers(map, t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, y, x - g / 2, x + g / 2);
		}
		fingers(map, t, t + 300, MotionEvent.ACTION_POINTER_UP | second, y, x - gap2 / 2, x + gap2 / 2);
		waitForZoom(map);
		fingers(map, t, t + 500, MotionEvent.ACTION_UP, y, x - gap2 / 2);
		waitForZoom(map);
	}

	/**
	 * A finger put down, moved in ten steps, held still and lifted: a drag without a fling.
	 */
	public static void drag(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(view, t, t + 400, MotionEvent.ACTION_MOVE, x2, y2);
		touch(view, t, t + 500, MotionEvent.ACTION_UP, x2, y2);
		idle();
	}

	/**
	 * A finger put down, moved a tenth of the way (the map follows it that far) and swept off fast:
	 * a fling.
	 */
	public static void fling(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x1, y1);
		touch(view, t, t + 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) / 10, y1 + (y2 - y1) / 10);
		touch(view, t, t + 20, MotionEvent.ACTION_UP, x2, y2);
	}

	/**
	 * A tap, confirmed as single once the double-tap time has passed.
	 */
	public static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	public static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
		touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
	}
}
