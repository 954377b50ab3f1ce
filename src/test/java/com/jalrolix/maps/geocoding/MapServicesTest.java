package com.jalrolix.maps.geocoding;

import static com.jalrolix.maps.MapTestSupport.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.Polygon;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's geocoding, POI and administrative-area searches against the stand-in map service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapServicesTest {

	// where the tracking stand-in's vehicles 101 and 109 stand: by Hoan Kiem lake, and in Ba Dinh
	private static final GeoPoint LAKE = new GeoPoint(21.0285, 105.8542);
	private static final GeoPoint BA_DINH = new GeoPoint(21.0402, 105.8233);

	private static List<String> names(GeoResult result) {
		List<String> names = new ArrayList<String>();
		for (Object item : result.getItems()) {
			names.add(((GeoObjItem) item).getName());
		}
		return names;
	}

	@Test
	public void searchesHandTheirResultsToTheCaller() throws Exception {
		openMap();
		GeoService service = new GeoService();

		assertEquals("Tràng Tiền, Phường Hàng Trống, Quận Hoàn Kiếm, Hà Nội", service.reverseGeocode(LAKE).getItem(0).getAddress());
		GeoResult many = service.reverseGeocodeBatch(new ArrayList<GeoPoint>(Arrays.asList(LAKE, BA_DINH)));
		assertEquals(2, many.getTotalCount());
		assertEquals(BA_DINH.getLatitude(), many.getItem(1).getLocation().getLatitude(), 1e-9);
		assertEquals(RouteStatus.ZERO_RESULTS, service.reverseGeocode(new GeoPoint(16.0, 112.0)).getStatus());

		// fuel in a box around Ba Dinh and Cau Giay
		GeoBoundary box = new GeoBoundary(new GeoPoint(21.02, 105.78), new GeoPoint(21.05, 105.83));
		assertEquals(Arrays.asList("Petrolimex 12"), names(service.searchInBoundary(box,
				new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.GAS_STATION)), null)));
		// the image of a sight found in a polygon
		Polygon area = new Polygon(new ArrayList<GeoPoint>(Arrays.asList(new GeoPoint(21.04, 105.83),
				new GeoPoint(21.035, 105.87), new GeoPoint(21.02, 105.865), new GeoPoint(21.02, 105.83))));
		GeoResult sights = service.searchInPolygon(area, new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.SIGHT)), null);
		assertEquals(120, ImageIO.read(new URL(sights.getItem(0).getImageUrl(false))).getWidth());

		// the ward holding a point, with its border
		FeatureSearch search = new FeatureSearch();
		search.setLevel(AdminLevel.COMMUNE);
		AdminItem ward = search.findByLatLng(LAKE).getItem(0);
		assertEquals("Phường Hàng Trống", ward.getName());
		assertTrue(ward.getBoundary().containsPoint(LAKE));

		// a page of one of the two stations found by name still counts both
		service.setPageSize(1);
		GeoResult page = service.searchByNameNear("Petrolimex", LAKE);
		assertEquals(1, page.getItems().size());
		assertEquals(2, page.getTotalCount());
	}
}
