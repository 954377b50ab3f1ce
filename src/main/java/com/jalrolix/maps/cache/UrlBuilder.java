package com.jalrolix.maps.cache;

import com.jalrolix.maps.geo.GeoBoundary;
import com.jalrolix.maps.geo.GeoPoint;
import com.jalrolix.maps.geocoding.AdminLevel;
import com.jalrolix.maps.geocoding.PoiCategory;
import com.jalrolix.maps.geocoding.RouteState;
import com.jalrolix.maps.overlay2.Polygon;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * UrlBuilder là class cấu hình các thông số, phương thức dựng URL request.
 */
public class UrlBuilder {
	
	/**
	 * Dấu phân cách giữa các tọa độ.
	 */
	private static final String SEPARATOR = ";";
	
	/**
	 * XML namespace cho các thuộc tính trong layout.
	 */
	public static final String XML_NAMESPACE = "http://schemas.android.com/apk/lib/com.jalrolix.maps";
	
	/**
	 * Thời gian chờ kết nối.
	 */
	public static final int CONNECT_TIMEOUT = 30000;
	/**
	 * @see #CONNECT_TIMEOUT
	 */
	public static final int READ_TIMEOUT = 30000;
	
	/**
	 * Kích thước bộ đệm đọc dữ liệu.
	 */
	public static final int BUFFER_SIZE = 10240;
	
	/**
	 * 50/1000 is 0.05.
	 */
	public static final float DEFAULT_THRESHOLD = 50f/1000f;
	
	public static final String TILE_TYPE = "tile";

	public static final double MAX_ZOOM_FACTOR = 8f;
	public static final int DEFAULT_ZOOM_DELTA = 2;
	/**
	 * Default and maximum radius
	 */
	public static final float DEFAULT_RADIUS_METERS
		= 200f;
	/**
	 * 5000 is 25 times DEFAULT_RADIUS_METERS.
	 */
	public static final float MAX_RADIUS_METERS
		= 5000f;
	
	public static final int MAX_RESULTS = 15;
	
	public static boolean debugMode = false;

	public static int pendingCount = 0;
	
	/**
	 * Default to 1s
	 */
	public static int animationDelay = 1000;
	
	public static int maxRetries = 5;
	
	public static boolean cacheEnabled = true;
	
	public static String apiVersion = "v2.0";
	
	public static int layerIndex = 0;
	
	public static GeoPoint defaultCenter = new GeoPoint(21.0289442, 105.852731);

	public static boolean offlineMode = false;

	public static int defaultColor = -1711137;
	
	public static int defaultStyle = 1;
	
	public static float strokeWidth = 5.0f;
	
	public static float precision = 0.01f;
	
	public static boolean logErrors = false;
	
	/**
	 * This must match resolutions, the coordinate limits and tileScheme, so change it through
	 * setCoordinateSystem rather than by direct assignment.
	 */
	public static int currentSrs = SrsCodes.SRS_WEB_MERCATOR;
	
	static GeoBoundary tileScheme = TileCacheConfig.MERCATOR_BOUNDS;
	public static double[] resolutions = Resolutions.WEB_MERCATOR;
	
	/**
	 * Giới hạn tọa độ của hệ quy chiếu hiện tại.
	 */
	public static double maxLng = 20037508.342789244, minLng = -20037508.342789244, maxLat = 20037508.342789244, minLat = -20037508.342789244;
	
	public static boolean enabled = true;
	
	/**
	 * Picks the whole coordinate setup at once: SRS code, resolutions, coordinate limits, tile
	 * scheme and WMS SRS name. Only SRS_WGS84 is matched. Any other code falls back to Web
	 * Mercator.
	 */
	public static void setCoordinateSystem(int srs) {
		if (srs == SrsCodes.SRS_WGS84) {
			UrlBuilder.currentSrs = SrsCodes.SRS_WGS84;
			UrlBuilder.resolutions = Resolutions.WGS84;
			UrlBuilder.maxLat = 180;
			UrlBuilder.minLat = -180;
			UrlBuilder.maxLng = 90;
			UrlBuilder.minLng = -90;
			tileScheme = TileCacheConfig.VIETNAM_BOUNDS;
			
		} else {
			currentSrs = SrsCodes.SRS_WEB_MERCATOR;
			UrlBuilder.resolutions = Resolutions.WEB_MERCATOR;
			UrlBuilder.maxLat = 20037508.342789244;
			UrlBuilder.minLat = -20037508.342789244;
			UrlBuilder.maxLng = 20037508.342789244;
			UrlBuilder.minLng = -20037508.342789244;
			tileScheme = TileCacheConfig.MERCATOR_BOUNDS;
		}
		
		// This must run after currentSrs is set. For example, 900913 gives "EPSG:900913", which
		// every later WMS request sends as SRS.
		WmsSettings.srsName = "EPSG:" + currentSrs;
	}
	
	/**
	 * Codes 3 and 4 give jpeg and code 2 gives png. Every other code, including unknown ones,
	 * gives png8.
	 */
	private static String getImageFormat(int layerCode) {
		// Mã lớp: 2 GTrans, 3 GSat, 4 GHybrid
		String imgFormat = ImageFormats.FORMAT_PNG8;
		if (layerCode == 3) imgFormat = ImageFormats.FORMAT_JPEG;
		else if (layerCode == 4) imgFormat = ImageFormats.FORMAT_JPEG;
		else if (layerCode == 2) imgFormat = ImageFormats.FORMAT_PNG;
		
		return imgFormat;
	}
	
	/**
	 * getServiceUrl already opens the query with "?k=", so each parameter here starts with "&".
	 * Only this variant appends the v=apiVersion parameter.
	 */
	public static String buildWmsTileUrl(GeoBoundary bounds, int layerCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.WMS_PATH);
		construct += "&LAYERS=" + getLayerName(layerCode); 
				
		// Set image param
		String imgFormat = getImageFormat(layerCode);
				
		// The slash in the MIME type is sent pre-encoded as %2F, so "image%2Fpng8" reaches the
		// server as image/png8.
		construct += "&FORMAT=image%2F" + imgFormat + 
					"&TILED=true" +
					"&SERVICE=WMS" +
					"&VERSION=1.1.1" + 
					"&REQUEST=GetMap" +
					"&SRS=" + WmsSettings.srsName +
					"&WIDTH=" + WmsSettings.TILE_SIZE +
					"&HEIGHT=" + WmsSettings.TILE_SIZE +
					"&v=" + UrlBuilder.apiVersion;
		
		// Add BBOX
		construct += "&BBOX=" + bounds.format(currentSrs);
		
		return construct;
	}

	/**
	 * BBOX sử dụng hệ tọa độ hiện tại. 
	 * @param x	xMin coordinate.
	 * @param y	yMin coordinate.
	 * @param xMax	xMax coordinate.
	 * @param yMax	yMax coordinate.
	 * @param layerCode mã lớp bản đồ.
	 * @return url string of WMS http request.
	 */
	public static String buildWmsBboxUrl(double x, double y, double xMax, double yMax, int layerCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.WMS_PATH);
		construct += "&LAYERS=" + getLayerName(layerCode); 
				
		// Set image param
		String imgFormat = getImageFormat(layerCode);
				
		// This is the same parameter set as buildWmsTileUrl without "&v=", and the BBOX comes from
		// four raw numbers in the current SRS.
		construct += "&FORMAT=image%2F" + imgFormat + 
					"&TILED=true" +
					"&SERVICE=WMS" +
					"&VERSION=1.1.1" + 
					"&REQUEST=GetMap" +
					"&SRS=" + WmsSettings.srsName +
					"&WIDTH=" + WmsSettings.TILE_SIZE +
					"&HEIGHT=" + WmsSettings.TILE_SIZE; 
		
		// Add BBOX
		construct += "&BBOX=" + GeoBoundary.formatBounds(x, y, xMax, yMax, currentSrs);
		
		return construct;
	}
	
	public static String buildReverseGeocodeUrl(GeoPoint center) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOPROCESSING_PATH);
		
		// Add depending parameters
		construct += "&f=getaddr";
				
		// Add center point.
		construct += "&pt=" + center.toCommaString();
		
		return construct;
	}
	
	public static String buildMultiReverseGeocodeUrl(ArrayList pointList) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOPROCESSING_PATH);
		
		// Add depending parameters
		construct += "&f=getmultiaddr"; 
		
		// Add point list 
		construct += "&pt=" + TileUtils.toCoordinateString(pointList);
				
		return construct;
	}
	
	/**
	 * Only the address is URL-encoded. off and lm are appended as plain integers for paging.
	 */
	public static String buildGeocodeUrl(String address, int start, int limit) {
		
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOCODING_PATH);
				
		// Add address
		construct += "&t=" + UrlBuilder.encodeParam(address);
		construct += "&off=" + start;
		construct += "&lm=" + limit;
		
		return construct;
	}
	
	public static String buildGeocodeUrlWithBounds(String address, int start, int limit, GeoPoint bounds) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOCODING_PATH);
			
		// Add address
		construct += "&t=" + UrlBuilder.encodeParam(address);
		construct += "&off=" + start;
		construct += "&lm=" + limit;
		
		// Add point
		if (bounds != null) {
			// Longitude goes first, then latitude. The parameter is left out entirely when bounds
			// is null.
			construct += "&up=" + bounds.getLongitude() + "," + bounds.getLatitude();
		}
		
		return construct;
	}
	
	public static String buildSearchNearbyUrl(GeoPoint center, double radius, ArrayList typeList, String condition, int start, int limit) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOPROCESSING_PATH);
		
		// Add depending parameters
		construct += "&f=search"; 
		
		// Add center point
		construct += "&pt=" + center.toCommaString();
		
		// Add radius
		construct += "&r=" + radius;
		
		// Add type list
		String typeCode = "0";
		// A null list sends "0" and an empty list sends an empty t=. For example, codes 3 and 7
		// give "3,7". Non-PoiCategory elements throw ClassCastException.
		if (typeList != null) {
			typeCode = "";
			for (int i=0; i<typeList.size(); i++) {
				if (i > 0) typeCode += ",";
				typeCode += ((PoiCategory)typeList.get(i)).getCode();
			}
		}
		construct += "&t=" + typeCode; 
				
		// Add condition
		if (condition != null) {
			// A null condition omits the text parameter. Otherwise it is UTF-8 encoded with spaces
			// as %20.
			construct += "&text=" + UrlBuilder.encodeParam(condition);		
		}
		
		// Add start and limit
		construct += "&off=" + start;
		construct += "&lm=" + limit;
		
		return construct;
	}
	
	public static String buildSearchInViewUrl(GeoBoundary bounds, ArrayList typeList, String condition, int start, int limit) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOPROCESSING_PATH);
		
		// Add depending parameters
		construct += "&f=search"; 
				
		// Add bounds
		construct += "&b=" + bounds.toPlainString();
		
		// Add type list
		String typeCode = "0";
		if (typeList != null) {
			typeCode = "";
			for (int i=0; i<typeList.size(); i++) {
				if (i > 0) typeCode += ",";
				typeCode += ((PoiCategory)typeList.get(i)).getCode();
			}
		}
		construct += "&t=" + typeCode; 
		
		// Add condition
		if (condition != null) {
			construct += "&text=" + UrlBuilder.encodeParam(condition);
		}
		
		// Add start and limit
		construct += "&off=" + start;
		construct += "&lm=" + limit;
		
		return construct;
	}
	
	/**
	 * @param polygon a Polygon instance
	 * @param typeList list of PoiCategory
	 * @param condition search token
	 * @param start pagination from
	 * @param limit pagination limit
	 * @return url string of polygon search request.
	 */
	public static String buildPolygonSearchUrl(Polygon polygon, ArrayList typeList, String condition, int start, int limit) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.GEOPROCESSING_PATH);
			
		// Add depending parameters
		construct += "&f=polysearch"; 
				
		// Add polygon
		construct += "&poly=" + polygon.serialize();
		
		// Add type
		String typeCode = "0";
		if (typeList != null) {
			typeCode = "";
			for (int i=0; i<typeList.size(); i++) {
				if (i > 0) typeCode += ",";
				typeCode += ((PoiCategory)typeList.get(i)).getCode();
			}
		}
		construct += "&t=" + typeCode;
				
		// Add condition
		if (condition != null) {
			construct += "&text=" + UrlBuilder.encodeParam(condition);
		}
		
		// Add start and limit
		construct += "&off=" + start;
		construct += "&lm=" + limit;
		
		return construct;
	}
	
	public static String buildRouteUrl(GeoPoint spoint, GeoPoint epoint, RouteState routeState) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.ROUTING_PATH);
		
		// Add start and end point
		construct += "&sp=" + spoint.toCommaString();
		construct += "&ep=" + epoint.toCommaString();
				
		// Set route style
		if (routeState == null) {
			// A null routeState is replaced by a default instance, so the getters below never run
			// on null.
			routeState = new RouteState();
		}
		
		// List of user's defined waypoint
		ArrayList waypoints = routeState.getWaypoints();
		if (waypoints != null && !waypoints.isEmpty()) {
			construct += "&wp=";
			for (Iterator iter=waypoints.iterator(); iter.hasNext();) {
				GeoPoint point = (GeoPoint)iter.next();
				construct += point.toCommaString() + SEPARATOR; 
			}
			// Drops the trailing ";" after the last waypoint, so "a;b;" becomes "a;b". It runs
			// only when at least one waypoint was appended.
			construct = construct.substring(0, construct.length()-1);
		}
		
		// Area type
		if (routeState.getAreaType() != null)
			construct += "&at=" + routeState.getAreaType().getCode();
		
		// Mode
		String specialMode = routeState.getMode();
		// Both null and empty modes leave the parameter out.
		if (specialMode != null && specialMode.length() > 0)
			construct += "&mode=" + specialMode;
		
		// Travel type
		construct += "&tt=" + routeState.getTravelType().getCode();
		
		// Waypoint instructions
		construct += "&instruction=" + routeState.getInstruction();
		
		// Alternatives?
		construct += "&alt=" + routeState.getAlternatives();
		
		return construct;
	}
	
	public static String buildAdminCodeUrl(String areaCode, AdminLevel adminLevel, int viewCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.ADMIN_SERVICE_PATH);
			
		// Add depending parameters
		construct += "&f=code"; 

		// Add area code parameter
		construct += "&code=" + UrlBuilder.encodeParam(areaCode);
		
		// Add administration level
		construct += "&l=" + adminLevel.getCode();
		
		// Add return code
		construct += "&rt=" + viewCode;
		
		return construct;
	}
	
	public static String buildAdminPointUrl(GeoPoint point, AdminLevel adminLevel, int viewCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.ADMIN_SERVICE_PATH);
			
		// Add depending parameters 
		construct += "&f=point"; 

		// Add point parameter
		construct += "&pt=" + point.toCommaString(); 
		
		// Add administration level
		construct += "&l=" + adminLevel.getCode();
		
		// Add return code
		construct += "&rt=" + viewCode;
		
		return construct;
	}
	
	public static String buildAdminCircleUrl(GeoPoint center, double radius, AdminLevel adminLevel, int viewCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.ADMIN_SERVICE_PATH);
		
		// Add depending parameters
		construct += "&f=circle"; 

		// Add center parameter
		construct += "&pt=" + center.toCommaString();
		
		// Add radius parameter
		construct += "&r=" + radius;

		// Add administration level
		construct += "&l=" + adminLevel.getCode();
		
		// Add return code
		construct += "&rt=" + viewCode;
		
		return construct;
	}
	
	public static String buildAdminViewUrl(GeoBoundary bounds, AdminLevel adminLevel, int viewCode) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.ADMIN_SERVICE_PATH);
		
		// Add depending parameters
		construct += "&f=view"; 
				
		// Add bounds parameter
		construct += "&b=" + bounds.toPlainString();
		
		// Add administration level
		construct += "&l=" + adminLevel.getCode();
		
		// Add return code
		construct += "&rt=" + viewCode;
		
		return construct;
	}
	
	public static String buildImageUrl(long id, boolean fullView) {
		// Create request
		String construct = getServiceUrl(ServiceEndpoint.IMAGE_SERVICE_PATH);
		
		// Add depending parameters
		construct += "&id=" + id;
		
		// Image size parameter
		construct += "&fullimage=" + ((fullView) ? "true" : "false");
		
		return construct;
	}
	
	/**
	 * Under WGS84 only id 1 is told apart. Under Web Mercator ids 1 to 4 are, and any other id
	 * gives the transport layer name.
	 */
	public static String getLayerName(int id) {
		// Mã lớp: 0 VTrans, 1 VAdmin, 2 GTrans, 3 GSat, 4 GHybrid
		String layerName;
		if (currentSrs == SrsCodes.SRS_WGS84) {
			layerName = "Trans_02";
			if (id == 1) layerName = "Admin_02";
		} else {
			layerName = "VTrans";
			if (id == 1) layerName = "VAdmin";
			else if (id == 2) layerName = "GTrans";
			else if (id == 3) layerName = "GSat";
			else if (id == 4) layerName = "GHybrid";		
		}
		
		return layerName;
	}
	
	/**
	 * The match ignores case. "Admin", "VAdmin" and "Admin_02" give 1. A null or unknown name gives
	 * 0.
	 */
	public static int getLayerType(String layersName) {
		// Set layer parameter
		int layerCode = 0;
		if ("Admin".equalsIgnoreCase(layersName) 
			|| "VAdmin".equalsIgnoreCase(layersName) || "Admin_02".equalsIgnoreCase(layersName)) layerCode = 1; 
		if ("GTrans".equalsIgnoreCase(layersName)) layerCode = 2;
		if ("GSat".equalsIgnoreCase(layersName)) layerCode = 3;
		if ("GHybrid".equalsIgnoreCase(layersName)) layerCode = 4;
		
		return layerCode;
	}
	
	/**
	 * Chuỗi URL dịch vụ máy chủ.
	 * @param serviceAddress
	 * @return
	 */
	private static String getServiceUrl(String serviceAddress) {
		// The base URL ends in "/" and the paths have no leading slash, so plain concatenation
		// gives one separator.
		String html = getBaseUrl() + serviceAddress;
		html += "?k=" + MapConfig.getHost();
		
		return html; 
	}
	
	private static String cachedBaseUrl = null;
	
	/**
	 * Clearing the cached base URL makes the next getBaseUrl rebuild it from the new values.
	 */
	public static void setServerConfig(String scheme, String host, int port) {
		ServiceEndpoint.scheme = scheme;
		ServiceEndpoint.host = host;
		ServiceEndpoint.port = port;
		
		cachedBaseUrl = null;
	}
	
	/**
	 * Địa chỉ gốc của máy chủ dịch vụ.
	 * @return
	 */
	public static final String getBaseUrl() {
		if (cachedBaseUrl == null) {
			cachedBaseUrl = ServiceEndpoint.scheme + "://" + ServiceEndpoint.host
			+ (ServiceEndpoint.port == 80 ? "" : ":" + ServiceEndpoint.port) + "/";
		}
		return cachedBaseUrl;
	}
	
	/**
	 * Returns "" when encoding throws, which includes a null param. A literal "+" is already
	 * encoded as %2B, so the replace only changes spaces.
	 */
	public static String encodeParam(String param) {
		String construct = "";
		try {
			construct = URLEncoder.encode(param, "UTF-8");
		} catch (Exception ex) {
			if (logErrors) {
				MapConfig.logError(ex);
			}
		}
		
		// Encode spaces as %20
		construct = construct.replace("+", "%20");
		return construct;
	}
	
	/**
	 * @return true nếu điểm nằm trong giới hạn tọa độ hiện tại.
	 */
	public static boolean isWithinBounds(GeoPoint p) {
		// A null point counts as out of bounds. All four limits are inclusive.
		boolean isInBounds = false;
		
		if (p != null) {
			double x = p.getLongitude();
			double y = p.getLatitude();
			
			// Longitude is checked against the Lng limits and latitude against the Lat limits.
			if (x >= UrlBuilder.minLng && x <= UrlBuilder.maxLng
					&& y >= UrlBuilder.minLat && y <= UrlBuilder.maxLat) {
				isInBounds = true;
			}
		}
		
		return isInBounds;
	}


}
