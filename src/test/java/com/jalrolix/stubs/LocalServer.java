/*
 * Static front to one StubServer for the whole run. Each public call is forwarded by reflection to
 * this same class as loaded by the system class loader, where the server field really lives.
 * There, start is synchronized and starts only once, and the queries assume a started server.
 */
package com.jalrolix.stubs;

import java.io.IOException;

/**
 * The one StubServer of a test run, on 127.0.0.1 at the port of the mtracking.server setting
 * (surefire sets it; run elsewhere, a free port, and the setting is set here before first use).
 * It is held by the system class loader, so all of Robolectric's sandboxes share it.
 */
public final class LocalServer {

	private static StubServer server;

	public static void start() {
		shared("startHere");
	}

	/**
	 * Stops the server, as if the servers were down; start() brings it back on the same port.
	 */
	public static void stop() {
		shared("stopHere");
	}

	/**
	 * The text of the captcha last served to this machine and not yet used.
	 */
	public static String captcha() {
		return (String) shared("captchaHere");
	}

	/**
	 * The command or setting the replacement recorded last, as JSON.
	 */
	public static String lastCommand() {
		return (String) shared("lastCommandHere");
	}

	private static Object shared(String method) {
		try {
			// Robolectric loads this class again in each sandbox, and only the system loader's
			// copy holds server, so calls go there.
			return ClassLoader.getSystemClassLoader().loadClass(LocalServer.class.getName()).getMethod(method).invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void startHere() throws IOException {
		if (server == null) {
			String setting = System.getProperty("mtracking.server");
			StubServer started = new StubServer();
			// The port is what follows the last colon of the setting, or 0 for any free port. The
			// real address is then written back so the app connects to it.
			started.start(setting == null ? 0 : Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)));
			System.setProperty("mtracking.server", started.getAddress());
			server = started;
		}
	}

	public static synchronized void stopHere() {
		server.stop();
		server = null;
	}

	public static String lastCommandHere() {
		return server.tracking.lastCommand();
	}

	public static String captchaHere() {
		return server.tracking.captchaFor("127.0.0.1");
	}
}
