package com.jalrolix.maps.geocoding;

import static com.jalrolix.maps.MapTestSupport.openMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.overlay2.Polygon;

import java.awt.image.BufferedImage;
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
	public void geocodesAddressesAndFindsPoisNearInABoxAndInAPolygon() throws Exception {
		openMap();
		GeoService service = new GeoService();

		GeoResult one = service.reverseGeocode(LAKE);
		assertEquals(RouteStatus.OK, one.getStatus());
		assertEquals("Tràng Tiền, Phường Hàng Trống, Quận Hoàn Kiếm, Hà Nội", one.getItem(0).getAddress());
		GeoResult many = service.reverseGeocodeBatch(new ArrayList<GeoPoint>(Arrays.asList(LAKE, BA_DINH)));
		assertEquals(2, many.getTotalCount());
		assertEquals(BA_DINH.getLatitude(), many.getItem(1).getLocation().getLatitude(), 1e-9);
		assertEquals("Hoàng Hoa Thám, Quận Ba Đình, Hà Nội", many.getItem(1).getAddress());
		// a point far from any road or area has no address
		assertEquals(RouteStatus.ZERO_RESULTS, service.reverseGeocode(new GeoPoint(16.0, 112.0)).getStatus());

		// by name, without diacritics: the road, the ATM named after it, then what lies in the ward
		// of that name, nearest first
		GeoResult named = service.searchByNameNear("trang tien", LAKE);
		assertEquals(Arrays.asList("Tràng Tiền", "ATM BIDV Tràng Tiền", "Nhà hát Lớn Hà Nội", "Trần Khánh Dư"), names(named));
		assertEquals(16, named.getItem(0).getType());
		assertEquals(21.025, named.getItem(1).getLocation().getLongitude(), 1e-9);

		// ATMs and banks within 500 m of the lake, nearest first, then ATMs only on a page of one
		ArrayList<PoiCategory> money = new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.ATM, PoiCategory.BANK));
		assertEquals(Arrays.asList("ATM Vietcombank Hàng Bài", "ATM BIDV Tràng Tiền"),
				names(service.searchNearLatLng(LAKE, 500, money, null)));
		service.setPageSize(1);
		GeoResult firstAtm = service.searchNearLatLng(LAKE, 7000, new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.ATM)), "");
		assertEquals(Arrays.asList("ATM Vietcombank Hàng Bài"), names(firstAtm));
		assertEquals(3, firstAtm.getTotalCount());
		service.setPageSize(100);

		// fuel in a box around Ba Dinh and Cau Giay
		GeoBoundary box = new GeoBoundary(new GeoPoint(21.02, 105.78), new GeoPoint(21.05, 105.83));
		assertEquals(Arrays.asList("Petrolimex 12"), names(service.searchInBoundary(box,
				new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.GAS_STATION)), null)));

		// sights in a polygon around the Temple of Literature and the Opera House, with their images
		Polygon area = new Polygon(new ArrayList<GeoPoint>(Arrays.asList(new GeoPoint(21.04, 105.83),
				new GeoPoint(21.035, 105.87), new GeoPoint(21.02, 105.865), new GeoPoint(21.02, 105.83))));
		GeoResult sights = service.searchInPolygon(area, new ArrayList<PoiCategory>(Arrays.asList(PoiCategory.SIGHT)), null);
		assertEquals(Arrays.asList("Văn Miếu - Quốc Tử Giám", "Nhà hát Lớn Hà Nội"), names(sights));
		BufferedImage full = ImageIO.read(new URL(sights.getItem(1).formatDistance(true)));
		BufferedImage thumbnail = ImageIO.read(new URL(sights.getItem(1).formatDistance(false)));
		assertEquals(480, full.getWidth());
		assertEquals(120, thumbnail.getWidth());
	}

	@Test
	public void findsAdministrativeAreasByCodePointCircleAndView() throws Exception {
		openMap();
		FeatureSearch search = new FeatureSearch();

		search.setLevel(AdminLevel.COMMUNE);
		FeatureResult ward = search.findByLatLng(LAKE);
		AdminItem item = ward.getItem(0);
		assertEquals(1, ward.getCount());
		assertEquals("Phường Hàng Trống", item.getName());
		assertEquals("00070", item.getCode());
		assertEquals(AdminLevel.COMMUNE, item.getLevel());
		assertTrue(item.getBoundary().containsPoint(LAKE));
		// its border is a closed ring of the polygon's four corners
		ArrayList border = item.getPath(0);
		assertEquals(5, border.size());
		assertTrue(((GeoPoint) border.get(0)).isSamePoint((GeoPoint) border.get(4)));

		search.setLevel(AdminLevel.DISTRICT);
		search.setFieldMask(FieldFlag.combine(FieldFlag.CODE, FieldFlag.NAME));
		FeatureResult districts = search.findByCode("01");
		assertEquals(8, districts.getTotal());
		assertEquals(null, districts.getItem(0).getPaths());
		assertEquals("Quận Hoàn Kiếm", search.findByCode("002").getItem(0).getName());
		assertEquals(3, search.findInCircle(LAKE, 1000).getCount());
		assertEquals("Quận Cầu Giấy", search.findInCircleView(new GeoBoundary(new GeoPoint(21.02, 105.79),
				new GeoPoint(21.025, 105.80))).getItem(0).getName());
		assertEquals(RouteStatus.ZERO_RESULTS, search.findByCode("99").getStatus());
	}
}
