package com.jalrolix.maps.cache;

/**
 * Static holder only, with a private constructor. Change the connection fields through
 * UrlBuilder.setServerConfig so the cached base URL resets.
 */
class ServiceEndpoint {
	
	private ServiceEndpoint() {
	}

	/**
	 * Context path map service end points
	 */
	static final String WMS_PATH = "VTMapService/wms";
	/**
	 * No leading slash, because getBaseUrl ends with "/".
	 */
	static final String GEOCODING_PATH = "VTMapService/geocoding";
	static final String GEOPROCESSING_PATH = "VTMapService/geoprocessing";
	static final String ROUTING_PATH = "VTMapService/routing";
	static final String ADMIN_SERVICE_PATH = "VTMapService/administrationService";
	static final String IMAGE_SERVICE_PATH = "VTMapService/imageService";
	
	/**
	 * Thông tin kết nối máy chủ dịch vụ.
	 */
	static String scheme;
	static String host;
	static int port;
	
	static {
		scheme = "http";
		host = "203.0.113.40";
		port = 8080;
	}
}
