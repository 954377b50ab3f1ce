// Stand-in for the tracking service, its captcha image and its SIM-info socket (can't be had).
package com.jalrolix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the tracking service behind request.HttpRequests, its captcha image and its
 * SIM-info socket, which can't be had. Works in memory on the data set data/tracking.json: users,
 * vehicles, their positions, places, accessories and the app config. Calls are form POSTs to
 * /mtracking/&lt;call&gt;; token calls answer JSON with resultCode (-2: bad token), the calls made
 * with user name and password answer plain text, or an HTTP refusal with its reason.
 */
public class TrackingService implements HttpHandler, Closeable {

	static final String PATH = "/mtracking/";

	private static final int CAPTCHA_FROM_FAILURE = 3;
	private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final List<JSONObject> vehicles = new ArrayList<JSONObject>();
	private final Map<Integer, List<Record>> records = new HashMap<Integer, List<Record>>();
	private final JSONArray places;
	private final JSONArray accessories;
	private final JSONObject config;

	private final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** Failed logins in a row, by user name. */
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	/** The captcha text last served, by caller address; used once. */
	private final Map<String, String> captchas = new HashMap<String, String>();
	/** The user last logged in, by caller address: whose SIM info the socket answers. */
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** Every command and setting sent, in order. */
	private final List<JSONObject> commands = new ArrayList<JSONObject>();

	private final SecureRandom random = new SecureRandom();
	private final ServerSocket simSocket;

	private static class Record {
		final long time;
		final JSONObject json;

		Record(long time, JSONObject json) {
			this.time = time;
			this.json = json;
		}
	}

	/**
	 * A call refused with an HTTP status and its reason.
	 */
	private static class Refusal extends Exception {
		final int status;

		Refusal(int status, String reason) {
			super(reason);
			this.status = status;
		}
	}

	TrackingService(StubServer server, int simPort) throws IOException {
		simSocket = new ServerSocket(simPort, 50, InetAddress.getLoopbackAddress());
		try {
			JSONObject data = new JSONObject(read(TrackingService.class.getResourceAsStream("data/tracking.json")));
			JSONArray list = data.getJSONArray("users");
			for (int i = 0; i < list.length(); i++) {
				users.put(list.getJSONObject(i).getString("username"), list.getJSONObject(i));
			}
			list = data.getJSONArray("vehicles");
			JSONObject positions = data.getJSONObject("positions");
			for (int i = 0; i < list.length(); i++) {
				JSONObject vehicle = list.getJSONObject(i);
				vehicles.add(vehicle);
				records.put(vehicle.getInt("id"), toRecords(positions.optJSONArray("" + vehicle.getInt("id"))));
			}
			places = data.getJSONArray("places");
			accessories = data.getJSONArray("accessories");
			config = data.getJSONObject("config");
		} catch (JSONException e) {
			simSocket.close();
			throw new IOException("Bad data/tracking.json", e);
		}
		server.handle(PATH, this);
		Thread sim = new Thread("sim-info") {
			@Override
			public void run() {
				serveSimInfo();
			}
		};
		sim.setDaemon(true);
		sim.start();
	}

	/**
	 * Each position [gpsDate, lat, lng, speed, state] becomes a record; timeState is the seconds
	 * since the vehicle entered that state.
	 */
	private static List<Record> toRecords(JSONArray positions) throws JSONException {
		List<Record> list = new ArrayList<Record>();
		long stateSince = 0;
		for (int i = 0; positions != null && i < positions.length(); i++) {
			JSONArray p = positions.getJSONArray(i);
			long time = OffsetDateTime.parse(p.getString(0)).toInstant().toEpochMilli();
			int state = p.getInt(4);
			if (i == 0 || state != list.get(i - 1).json.getInt("state")) {
				stateSince = time;
			}
			list.add(new Record(time, new JSONObject().put("id", i + 1).put("gpsDate", p.getString(0))
					.put("lat", p.getDouble(1)).put("lng", p.getDouble(2)).put("gpsSpeed", p.getInt(3))
					.put("motoSpeed", p.getInt(3)).put("state", state).put("timeState", (time - stateSince) / 1000)));
		}
		return list;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String call = exchange.getRequestURI().getPath().substring(PATH.length());
		String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
		try {
			if (call.equals("captcha")) {
				StubServer.reply(exchange, 200, "image/png", captcha(caller));
				return;
			}
			Map<String, String> p = StubServer.parseQuery(exchange.getRequestURI().getRawQuery());
			p.putAll(StubServer.parseQuery(read(exchange.getRequestBody())));
			Object answer;
			switch (call) {
			case "login": answer = login(p, caller); break;
			case "password": answer = changePassword(p); break;
			case "logout": answer = logout(p); break;
			case "vehicles": answer = vehicles(p); break;
			case "vehicle": answer = vehicle(p); break;
			case "records": answer = records(p); break;
			case "places": answer = places(p); break;
			case "config": answer = config(p); break;
			case "accessories": answer = accessories(p); break;
			case "topup": answer = topUp(p, caller); break;
			case "command": answer = command(p, caller); break;
			case "register": answer = register(p); break;
			case "setting": answer = deviceCommand(p, "setting"); break;
			case "device-command": answer = deviceCommand(p, "device-command"); break;
			case "control": answer = control(p); break;
			case "sms-quota": answer = smsQuota(p); break;
			default: throw new Refusal(404, "No such call: " + call);
			}
			StubServer.reply(exchange, 200, answer instanceof JSONObject ? "application/json; charset=UTF-8"
					: "text/plain; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Refusal e) {
			StubServer.reply(exchange, e.status, "text/plain; charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException | RuntimeException e) {
			StubServer.reply(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---- session

	/**
	 * User name and password come AES-encrypted (CBC, PKCS5) under the aesKey sent beside them.
	 * From the third failure in a row the captcha last served to the caller must be given too.
	 */
	private JSONObject login(Map<String, String> p, String caller) throws JSONException {
		String key = p.get("aesKey");
		String name = decrypt(p.get("Username"), key);
		String password = decrypt(p.get("Password"), key);
		int failed = failures.containsKey(name) ? failures.get(name) : 0;
		if (failed >= CAPTCHA_FROM_FAILURE) {
			String captcha = captchas.remove(caller);
			if (captcha == null) {
				return result(-11).put("loginAttemp", failed);
			}
			if (!captcha.equalsIgnoreCase(p.get("Captcha"))) {
				return result(-10).put("loginAttemp", failed);
			}
		}
		JSONObject user = name == null ? null : users.get(name);
		if (user == null || !user.getString("password").equals(password)) {
			failures.put(name, failed + 1);
			return result(-1).put("loginAttemp", failed + 1);
		}
		failures.remove(name);
		sessions.put(caller, user.getInt("id"));
		return result(1).put("loginAttemp", 0).put("token", newToken(user)).put("userId", user.getInt("id"))
				.put("groupRoot", user.getInt("groupRoot")).put("roleId", user.getInt("roleId"))
				.put("groupType", user.getInt("groupType")).put("lat", user.getDouble("lat"))
				.put("lng", user.getDouble("lng")).put("customerType", user.getInt("customerType"))
				.put("customerLevel", user.getInt("customerLevel")).put("serviceType", user.getInt("serviceType"));
	}

	private JSONObject changePassword(Map<String, String> p) throws JSONException {
		JSONObject user = byToken(p.get("sessionID"));
		if (user == null) {
			return result(-2);
		}
		if (!String.valueOf(user.getInt("id")).equals(p.get("UserID"))) {
			return result(-5);
		}
		String oldPassword = decrypt(p.get("OldPassword"), p.get("aesKey"));
		String newPassword = decrypt(p.get("NewPassword"), p.get("aesKey"));
		if (!user.getString("password").equals(oldPassword) || newPassword == null) {
			return result(-1);
		}
		if (!newPassword.matches("\\S*")) {
			return result(-8);
		}
		if (!newPassword.matches("\\p{ASCII}*")) {
			return result(-7);
		}
		if (newPassword.equals(oldPassword)) {
			return result(-11);
		}
		user.put("password", newPassword);
		tokens.remove(p.get("sessionID"));
		return result(1).put("token", newToken(user));
	}

	private JSONObject logout(Map<String, String> p) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		tokens.remove(p.get("sessionID"));
		return result(1);
	}

	// ---- vehicles and their records

	/**
	 * The user's vehicles whose plate or SIM holds the keyword and whose state is among the
	 * digits of LstVehicleStatus, one page of PageSize from RequestPage (1 first), or all.
	 */
	private JSONObject vehicles(Map<String, String> p) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		String keyword = p.containsKey("SearchVehicleKeyword") ? p.get("SearchVehicleKeyword").toLowerCase(Locale.ROOT) : "";
		String states = p.get("LstVehicleStatus");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject vehicle : visible(user)) {
			JSONObject json = vehicleJson(vehicle);
			String text = (json.getString("regNo") + " " + json.getString("sim")).toLowerCase(Locale.ROOT);
			if (text.contains(keyword)
					&& (states == null || states.indexOf(Character.forDigit(json.getInt("state"), 10)) >= 0)) {
				found.add(json);
			}
		}
		return result(1).put("data", new JSONArray(page(found, p.get("RequestPage"), p.get("PageSize"))));
	}

	private JSONObject vehicle(Map<String, String> p) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		JSONObject vehicle = visibleVehicle(user, p.get("VehicleID"));
		if (vehicle == null) {
			return result(-1);
		}
		return result(1).put("data", new JSONArray().put(vehicleJson(vehicle)));
	}

	/**
	 * The vehicle's records from StartTime to EndTime (epoch milliseconds), in time order.
	 */
	private JSONObject records(Map<String, String> p) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		JSONObject vehicle = visibleVehicle(user, p.get("VehicleID"));
		if (vehicle == null) {
			return result(-1);
		}
		long start = Long.parseLong(p.get("StartTime"));
		long end = Long.parseLong(p.get("EndTime"));
		JSONArray data = new JSONArray();
		for (Record record : records.get(vehicle.getInt("id"))) {
			if (record.time >= start && record.time <= end) {
				data.put(record.json);
			}
		}
		return result(1).put("data", data);
	}

	/**
	 * The vehicle with its last position and state.
	 */
	private JSONObject vehicleJson(JSONObject vehicle) throws JSONException {
		JSONObject json = new JSONObject(vehicle.toString());
		List<Record> list = records.get(vehicle.getInt("id"));
		if (list.isEmpty()) {
			json.put("state", 0);
		} else {
			JSONObject last = list.get(list.size() - 1).json;
			for (String key : new String[] { "lat", "lng", "gpsDate", "gpsSpeed", "state", "timeState" }) {
				json.put(key, last.get(key));
			}
		}
		return json;
	}

	// ---- places, config, accessories

	/**
	 * Places of a type within Radius metres of the point, nearest first, in the form of a Places
	 * search: status and results with geometry.location.
	 */
	private JSONObject places(Map<String, String> p) throws JSONException {
		String type = p.get("type");
		if (type == null || !p.containsKey("Radius") || !p.containsKey("Latitude") || !p.containsKey("Longitude")) {
			return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
		}
		double radiusKm = Integer.parseInt(p.get("Radius")) / 1000.0;
		final double lat = Double.parseDouble(p.get("Latitude"));
		final double lng = Double.parseDouble(p.get("Longitude"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.getJSONObject(i);
			if (place.getString("type").equals(type)
					&& distanceKm(lat, lng, place.getDouble("lat"), place.getDouble("lng")) <= radiusKm) {
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distanceKm(lat, lng, a.optDouble("lat"), a.optDouble("lng")),
						distanceKm(lat, lng, b.optDouble("lat"), b.optDouble("lng")));
			}
		});
		JSONArray results = new JSONArray();
		for (JSONObject place : found) {
			results.put(new JSONObject().put("name", place.getString("name")).put("vicinity", place.getString("vicinity"))
					.put("types", new JSONArray().put(type)).put("geometry", new JSONObject().put("location",
							new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng")))));
		}
		return new JSONObject().put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK").put("results", results);
	}

	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * The app version of the client type (TypeClient), the notice, the ads, and whether the
	 * user's balance is below the configured low mark.
	 */
	private JSONObject config(Map<String, String> p) throws JSONException {
		JSONObject user = byToken(p.get("sessionID"));
		if (user == null) {
			return result(-2);
		}
		JSONObject data = new JSONObject().put("id", config.getInt("id"))
				.put("appVersion", config.getJSONObject("appVersions").optString(p.get("TypeClient"), ""))
				.put("appInfo", config.getString("appInfo")).put("adsVersion", config.getInt("adsVersion"))
				.put("adsInfo", config.getString("adsInfo")).put("isHasNotice", config.getInt("isHasNotice"))
				.put("noticeMessage", config.getString("noticeMessage"))
				.put("isNotEnoughMoney", user.getInt("balance") < config.getInt("lowBalance") ? 1 : 0)
				.put("notEnoughMoneyMessage", config.getString("notEnoughMoneyMessage"));
		return result(1).put("data", data);
	}

	/**
	 * Accessories of the user's vehicles whose warning days before maintenance have begun: the
	 * total, and one page of them.
	 */
	private JSONObject accessories(Map<String, String> p) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		List<JSONObject> due = new ArrayList<JSONObject>();
		for (int i = 0; i < accessories.length(); i++) {
			JSONObject accessory = accessories.getJSONObject(i);
			LocalDate warnFrom = LocalDate.parse(accessory.getString("maintenanceDate").substring(0, 10))
					.minusDays(accessory.getInt("dayWarningBefore"));
			if (visibleVehicle(user, "" + accessory.getInt("transportId")) != null && !warnFrom.isAfter(LocalDate.now())) {
				due.add(accessory);
			}
		}
		return result(1).put("total", due.size()).put("data", new JSONArray(page(due, p.get("Page"), p.get("PageSize"))));
	}

	// ---- commands, settings and top-up

	/**
	 * Top-up of a vehicle's service from the user's balance: the amount (value) buys the number
	 * of months given as type. Needs the captcha last served to the caller.
	 */
	private JSONObject topUp(Map<String, String> p, String caller) throws JSONException {
		JSONObject user = user(p);
		if (user == null) {
			return result(-1);
		}
		String captcha = captchas.remove(caller);
		if (captcha == null) {
			return result(-7);
		}
		if (!captcha.equalsIgnoreCase(p.get("Captcha"))) {
			return result(-8);
		}
		JSONObject vehicle = visibleVehicle(user, p.get("VehicleID"));
		if (vehicle == null) {
			return result(-3);
		}
		int amount;
		int months;
		try {
			amount = Integer.parseInt(p.get("value"));
			months = Integer.parseInt(p.get("type"));
		} catch (NumberFormatException e) {
			return result(-6);
		}
		if (amount <= 0 || months <= 0) {
			return result(-6);
		}
		if (user.getInt("balance") < amount) {
			return result(-10).put("value", "201");
		}
		user.put("balance", user.getInt("balance") - amount);
		LocalDate expiry = LocalDate.parse(vehicle.getString("expireDate"));
		vehicle.put("expireDate", (expiry.isBefore(LocalDate.now()) ? LocalDate.now() : expiry).plusMonths(months).toString());
		record(user, vehicle, "topup", "" + amount);
		return result(1);
	}

	/**
	 * A remote command (top-up code, find car, SOS, ...) to one of the user's vehicles. A top-up
	 * (mode 15) comes as "code;captcha" and needs the captcha last served to the caller.
	 */
	private JSONObject command(Map<String, String> p, String caller) throws JSONException, Refusal {
		JSONObject user = user(p);
		if (user == null) {
			return result(-2);
		}
		JSONObject vehicle = visibleVehicle(user, p.get("VehicleID"));
		if (vehicle == null) {
			return result(-1);
		}
		String[] card = String.valueOf(p.get("LstCommands")).split(";");
		if ("15".equals(p.get("Mode")) && (card.length < 2 || !card[1].equalsIgnoreCase(captchas.remove(caller)))) {
			throw new Refusal(403, "Wrong captcha");
		}
		JSONObject command = record(user, vehicle, "command", p.get("LstCommands")).put("mode", p.get("Mode"));
		return result(1).put("commandId", command.getInt("id"));
	}

	private String register(Map<String, String> p) throws JSONException, Refusal {
		JSONObject user = account(p);
		JSONObject vehicle = accountVehicle(user, p);
		vehicle.put("ipAddress", p.get("IpAddress"));
		record(user, vehicle, "register", p.get("IpAddress"));
		return vehicle.getString("regNo") + " registered online from " + p.get("IpAddress");
	}

	/**
	 * A parameter setting (or a device command) for the vehicle's device, kept with the phone,
	 * device password and mail it came with.
	 */
	private String deviceCommand(Map<String, String> p, String kind) throws JSONException, Refusal {
		JSONObject user = account(p);
		JSONObject vehicle = accountVehicle(user, p);
		record(user, vehicle, kind, p.get("LstCommands")).put("phone", p.get("phoneNumber"))
				.put("devicePassword", p.get("DevicePassword")).put("mail", p.get("Email"));
		return (kind.equals("setting") ? "Setting " : "Command ") + p.get("LstCommands") + " sent to "
				+ vehicle.getString("regNo");
	}

	/**
	 * LOCK and UNLOCK also change the vehicle's protect state.
	 */
	private String control(Map<String, String> p) throws JSONException, Refusal {
		JSONObject user = account(p);
		JSONObject vehicle = accountVehicle(user, p);
		String command = p.containsKey("LstCommands") ? p.get("LstCommands") : "";
		if (command.equalsIgnoreCase("LOCK") || command.equalsIgnoreCase("UNLOCK")) {
			vehicle.put("protectState", command.equalsIgnoreCase("LOCK") ? 1 : 0);
		}
		record(user, vehicle, "control", command);
		return "Command " + command + " sent to " + vehicle.getString("regNo");
	}

	/**
	 * How far this month's commands and settings, with one more, go past the user's monthly quota
	 * (smsQuota): 0 while the quota allows another.
	 */
	private String smsQuota(Map<String, String> p) throws JSONException, Refusal {
		JSONObject user = account(p);
		long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault())
				.toInstant().toEpochMilli();
		int count = 0;
		for (JSONObject command : commands) {
			if (command.getInt("userId") == user.getInt("id") && command.getLong("time") >= monthStart) {
				count++;
			}
		}
		return "" + Math.max(0, count + 1 - user.getInt("smsQuota"));
	}

	private JSONObject record(JSONObject user, JSONObject vehicle, String kind, String text) throws JSONException {
		JSONObject command = new JSONObject().put("id", commands.size() + 1).put("kind", kind)
				.put("userId", user.getInt("id")).put("vehicleId", vehicle.getInt("id")).put("text", text)
				.put("time", System.currentTimeMillis());
		commands.add(command);
		return command;
	}

	// ---- users, tokens, vehicles seen by a user

	private String newToken(JSONObject user) throws JSONException {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b));
		}
		tokens.put(token.toString(), user.getInt("id"));
		return token.toString();
	}

	private JSONObject byToken(String token) throws JSONException {
		Integer id = token == null ? null : tokens.get(token);
		if (id != null) {
			for (JSONObject user : users.values()) {
				if (user.getInt("id") == id) {
					return user;
				}
			}
		}
		return null;
	}

	/**
	 * The user of the token, when it is the user named by UserID.
	 */
	private JSONObject user(Map<String, String> p) throws JSONException {
		JSONObject user = byToken(p.get("sessionID"));
		return user != null && String.valueOf(user.getInt("id")).equals(p.get("UserID")) ? user : null;
	}

	private JSONObject account(Map<String, String> p) throws JSONException, Refusal {
		JSONObject user = p.get("Username") == null ? null : users.get(p.get("Username"));
		if (user == null || !user.getString("password").equals(p.get("Password"))) {
			throw new Refusal(401, "Wrong user name or password");
		}
		return user;
	}

	private JSONObject accountVehicle(JSONObject user, Map<String, String> p) throws JSONException, Refusal {
		JSONObject vehicle = visibleVehicle(user, p.get("VehicleID"));
		if (vehicle == null) {
			throw new Refusal(404, "No such vehicle: " + p.get("VehicleID"));
		}
		return vehicle;
	}

	/**
	 * A group's administrator (role 1) sees the group's vehicles, other users their own.
	 */
	private List<JSONObject> visible(JSONObject user) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject vehicle : vehicles) {
			if (vehicle.getInt("group") == user.getInt("groupRoot")
					&& (user.getInt("roleId") == 1 || vehicle.getInt("owner") == user.getInt("id"))) {
				list.add(vehicle);
			}
		}
		return list;
	}

	private JSONObject visibleVehicle(JSONObject user, String id) throws JSONException {
		for (JSONObject vehicle : visible(user)) {
			if (String.valueOf(vehicle.getInt("id")).equals(id)) {
				return vehicle;
			}
		}
		return null;
	}

	private static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("resultCode", code);
	}

	private static List<JSONObject> page(List<JSONObject> list, String page, String size) {
		if (size == null) {
			return list;
		}
		int n = Integer.parseInt(size);
		int from = Math.min(list.size(), Math.max(0, (page == null ? 0 : Integer.parseInt(page) - 1) * n));
		return list.subList(from, Math.min(list.size(), from + n));
	}

	// ---- captcha

	/**
	 * A new random text for the caller, drawn over noise as a PNG.
	 */
	private byte[] captcha(String caller) throws IOException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			text.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
		}
		captchas.put(caller, text.toString());
		BufferedImage image = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xF4F4F4));
		g.fillRect(0, 0, 160, 50);
		for (int i = 0; i < 8; i++) {
			g.setColor(new Color(random.nextInt(0xFFFFFF)));
			g.setStroke(new BasicStroke(1 + random.nextInt(2)));
			g.drawLine(random.nextInt(160), random.nextInt(50), random.nextInt(160), random.nextInt(50));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
		for (int i = 0; i < text.length(); i++) {
			g.setColor(new Color(random.nextInt(0x80), random.nextInt(0x80), random.nextInt(0x80)));
			g.drawString("" + text.charAt(i), 10 + i * 29, 34 + random.nextInt(9) - 4);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/**
	 * The command or setting recorded last, as JSON (kind, vehicleId, text, mode ...).
	 */
	synchronized String lastCommand() {
		return commands.isEmpty() ? null : commands.get(commands.size() - 1).toString();
	}

	/**
	 * The text of the captcha last served to the caller, not yet used.
	 */
	synchronized String captchaFor(String caller) {
		return captchas.get(caller);
	}

	// ---- SIM-info socket

	/**
	 * Each connection gets one reply, "name=..;phone=..;otherPhone=..;email=..;trackingPhone=..;note=..",
	 * for the user last logged in from the caller's address; an opening line the caller may send
	 * first is read and passed over.
	 */
	private void serveSimInfo() {
		while (!simSocket.isClosed()) {
			try (Socket socket = simSocket.accept()) {
				socket.setSoTimeout(300);
				InputStream in = socket.getInputStream();
				try {
					new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
				} catch (SocketTimeoutException e) {
					// no opening line
				}
				OutputStream out = socket.getOutputStream();
				out.write(simInfo(socket.getInetAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8));
				out.flush();
				socket.shutdownOutput();
				try {
					while (in.read() != -1) {
						// the caller closes its side
					}
				} catch (IOException e) {
					// closed or timed out
				}
			} catch (IOException e) {
				// the socket was closed, or this caller went away
			}
		}
	}

	private synchronized String simInfo(String caller) {
		try {
			JSONObject user = null;
			for (JSONObject u : users.values()) {
				if (sessions.containsKey(caller) && u.getInt("id") == sessions.get(caller)) {
					user = u;
				}
			}
			if (user == null) {
				return "error=no session";
			}
			StringBuilder reply = new StringBuilder();
			for (String key : new String[] { "name", "phone", "otherPhone", "email", "trackingPhone", "note" }) {
				reply.append(key).append('=').append(user.getString(key)).append(';');
			}
			return reply.toString();
		} catch (JSONException e) {
			return "error=" + e.getMessage();
		}
	}

	@Override
	public void close() throws IOException {
		simSocket.close();
	}

	// ---- plumbing

	/**
	 * AES/CBC/PKCS5Padding with the Base64 key as key and IV, as the app's AesCipher encrypts;
	 * null when it doesn't decrypt.
	 */
	private static String decrypt(String text, String key) {
		try {
			byte[] keyBytes = Base64.getDecoder().decode(key);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
