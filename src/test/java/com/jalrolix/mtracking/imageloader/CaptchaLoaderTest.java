/*
 * Drives CaptchaLoader against a small HTTP server on the loopback address that serves one PNG and
 * counts its requests. A single URL is followed through a first network load, a repeat that must
 * not reach the server, prepare() followed by a fresh fetch, and a path the server lacks. Every
 * callback value goes into one ordered list, so assertions can pick results by position.
 */
package com.jalrolix.mtracking.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.jalrolix.mtracking.callback.IntCallback;
import com.jalrolix.mtracking.callback.ValueCallback;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The captcha image comes from its URL into the ImageView, through the memory and disk caches.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaLoaderTest {
    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence atomic. It
     * tells network loads apart from cache hits.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    /**
     * Holds -1 for each Done.onDismiss and the listener's value for each load, in arrival order.
     * It is a copy-on-write list because it may be written off the test thread.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<Integer>();

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 480 by 100, so the decoded bitmap's width can later be checked against 480.
        ImageIO.write(new BufferedImage(480, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back later from getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/captcha", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadsIntoTheViewThenFromTheCacheAndAfreshOncePrepared() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        File httpDir = CacheFolders.getDiskCacheDir(activity, "http");
        ImageCache cache = new ImageCache(activity, "images");
        cache.setMemCacheSizePercent(activity, 0.25f);
        CaptchaLoader loader = new CaptchaLoader(activity, 10, httpDir);
        // Setting up the cache ends with Done.onDismiss, which is the first -1 in results.
        loader.addImageCache(activity.getSupportFragmentManager(), cache, new Done());
        awaitResults(1);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/captcha";
        ImageView view = new ImageView(activity);
        IntCallback listener = value -> results.add(value);
        loader.loadImage(url, view, null, true, false, 480, 100, listener);
        awaitResults(2);
        assertEquals(Integer.valueOf(1), results.get(1));
        assertEquals(480, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // No loading task stays attached to the view once it shows the bitmap.
        assertNull(ImageLoader.getBitmapTask(view));
        assertEquals(1, fetches.get());

        // A second load may be served by the cache: no new fetch.
        loader.loadImage(url, new ImageView(activity), null, true, false, 480, 100, listener);
        awaitResults(3);
        assertEquals(1, fetches.get());
        // The disk copy is stored under ImageCache.hash(url) in the images cache directory.
        assertTrue(new File(CacheFolders.getDiskCacheDir(activity, "images"), ImageCache.hash(url)).isFile());

        // prepare empties the caches before calling back; the captcha then comes anew.
        loader.prepare(new Done());
        awaitResults(4);
        loader.loadImage(url, view, null, true, false, 480, 100, listener);
        awaitResults(5);
        // A second server hit shows that the earlier cached copy was not used.
        assertEquals(2, fetches.get());

        // Nothing to fetch reports 0.
        loader.loadImage(url.replace("captcha", "missing"), new ImageView(activity), null, false, false, 480, 100, listener);
        // This load yields two results, at indices 5 and 6. The server answers 404 for a path with
        // no context.
        awaitResults(7);
        assertEquals(Integer.valueOf(0), results.get(5));
        // The captcha fetched after prepare() is still in memory.
        assertNotNull(cache.getFromMemory(url));
    }

    /**
     * Only onDismiss records anything, so it marks when addImageCache or prepare has finished.
     */
    private class Done implements ValueCallback {
        public void onComplete() {
        }

        public void onSelected(Integer value) {
        }

        public void onDismiss() {
            results.add(-1);
        }
    }

    private void awaitResults(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs whatever the main looper
        // has queued, so posted callbacks are delivered.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must match exactly, so an extra callback also fails. The list itself is the
        // failure message.
        assertEquals(results.toString(), count, results.size());
    }
}
