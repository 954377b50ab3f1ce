/*
 * Holds addresses and settings computed once at class load, so a property set later has no effect
 * on them.
 */
package com.jalrolix.mtracking.request;

/**
 * Addresses and fixed values of the app. Every address comes from the one setting, the system
 * property mtracking.server ("host:port"): the tracking service and its captcha at
 * http://host:port/mtracking/, the map server at http://host:port, and the SIM-info socket at
 * host:port+1. Unset, the addresses the code gives are used.
 */
public class AppConstants {

	private static final String SERVER = System.getProperty("mtracking.server");
	/**
	 * The value must hold a colon followed by a number, or class loading throws; split at the last
	 * colon, "host:8080" gives host "host" and port 8080.
	 */
	private static final String HOST = SERVER == null ? null : SERVER.substring(0, SERVER.lastIndexOf(':'));
	private static final int PORT = SERVER == null ? 0 : Integer.parseInt(SERVER.substring(SERVER.lastIndexOf(':') + 1));

	/**
	 * The language the app's resources switch to.
	 */
	public static String language = "vi";

	public static final String SERVICE_URL = "http://" + (SERVER == null ? "tracker.example" : SERVER) + "/mtracking/";
	public static final String CAPTCHA_URL = SERVICE_URL + "captcha";

	public static final String MAP_SCHEME = "http";
	public static final String MAP_HOST = SERVER == null ? "maps.example" : HOST;
	/**
	 * The map server shares the service's host and port when the property is set.
	 */
	public static final int MAP_PORT = SERVER == null ? 80 : PORT;

	/**
	 * The socket gateway that answers the SIM info.
	 */
	public static final String SERVER_HOST = SERVER == null ? "203.0.113.10" : HOST;
	/**
	 * One above the configured port, e.g. 8081 for "host:8080".
	 */
	public static final int SERVER_PORT = SERVER == null ? 9116 : PORT + 1;

	public static final String[] SUPPORT_EMAIL = { "support@tracker.example" };

	/**
	 * Seconds a socket reader waits for the gateway's reply.
	 */
	public static final int MAX_TIME_SPEND = 30;
}
