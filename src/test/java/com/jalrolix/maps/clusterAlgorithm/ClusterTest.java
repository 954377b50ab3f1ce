/*
 * Tests ClusterManager grouping markers that lie close on screen. Four markers at x offsets 0, 8,
 * 16 and -120 px from the centre first give two items: one cluster for the near three and the far
 * marker alone. After three zoom steps the near three are 64 px apart and the far one is out of
 * view, so three items remain. The helper below restarts clustering on the same marker list after
 * each change and polls the manager's static overlay.
 */
package com.jalrolix.maps.clusterAlgorithm;

import static com.jalrolix.maps.MapTestSupport.openMap;
import static com.jalrolix.maps.MapTestSupport.waitForZoom;
import static com.jalrolix.maps.MapTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.overlay2.Marker;
import com.jalrolix.maps.overlay2.MarkerOptions2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClusterTest {

	/**
	 * Starts clustering and runs the looper until the overlay holds exactly expected items;
	 * waitUntil fails after about 10 seconds.
	 */
	private static void cluster(MapView map, ArrayList markers, final int expected) throws Exception {
		ClusterManager.start(map.getContext(), map, markers);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ClusterManager.overlay.countItems() == expected;
			}
		});
	}

	@Test
	public void nearMarkersAreClusteredAndSplitWhenZoomedIn() throws Exception {
		MapView map = openMap();
		Projection projection = map.getProjection();
		int w = map.getMapWidth();
		int h = map.getMapHeight();
		ArrayList markers = new ArrayList();
		// three markers 8 px apart and one 120 px away
		for (int x : new int[] { 0, 8, 16, -120 }) {
			markers.add(new MarkerOptions2().setPosition(projection.pixelToGeo(w / 2 + x, h / 2)));
		}

		cluster(map, markers, 2);
		// The cluster's marker at index 0 gets an icon, while the lone far marker's options keep a
		// null icon.
		assertNotNull(((Marker) ClusterManager.overlay.getItemAt(0, 0)).getIcon());
		assertNull(((MarkerOptions2) markers.get(3)).getIcon());

		// 3 levels deeper the three are 64 px apart, and the far one is out of view
		for (int i = 0; i < 3; i++) {
			// Each step is awaited until the map's zoom has ended, so the next clustering sees the
			// final scale.
			map.zoomIn();
			waitForZoom(map);
		}
		cluster(map, markers, 3);
		// standing alone, the marker that stood for the cluster shows its own icon again
		assertNull(((MarkerOptions2) markers.get(0)).getIcon());
	}
}
