/*
 * Each public method builds a form body from alternating names and values and passes it to post
 * with its path. post runs a Call and maps the result onto the TitleCallback: a String goes to
 * onMessage, an HttpStatusException to onCode with its status, and anything else to onCode(0).
 * sendWithProgress skips that mapping and hands the raw result to its ResultCallback. Requests
 * share nothing but the constant keys.
 */
package com.jalrolix.mtracking.request;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.mtracking.constants.RequestParams;
import com.jalrolix.mtracking.data.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * The app's calls to the tracking service at AppConstants.SERVICE_URL. Each request is a form POST
 * made off the UI thread; its reply reaches the callback on the UI thread: the body through
 * onMessage (JSON with resultCode, where -2 means a bad token, or a plain text for the calls made
 * with user name and password), or through onCode the HTTP status of a refusal, or 0 when no
 * reply came. Login and password change send the passwords AES-encrypted with a new key each
 * time, given beside them as aesKey.
 */
public class HttpRequests {

	/**
	 * Passed to onCode when no HTTP status is known: an encoding or crypto failure before sending,
	 * or any result that is neither a body nor a refusal.
	 */
	private static final int NO_REPLY = 0;

	/**
	 * Form names used only here; the others come from RequestParams.
	 */
	private static final String KEY_ROLE_ID = "RoleID";
	private static final String KEY_LANGUAGE = "Language";
	private static final String KEY_PAGE_SIZE = "PageSize";
	private static final String KEY_CAPTCHA = "Captcha";
	private static final String KEY_RADIUS = "Radius";
	private static final String KEY_MODE = "Mode";
	private static final String KEY_IP = "IpAddress";
	private static final String KEY_DEVICE_PASSWORD = "DevicePassword";
	private static final String KEY_CUSTOMER_TYPE = "CustomerType";
	private static final String KEY_CUSTOMER_LEVEL = "CustomerLevel";

	/**
	 * Log in; the reply has resultCode, loginAttemp and, on success, the session.
	 */
	public static void sendSecureRequest(Context context, String user, String password, String captcha,
			TitleCallback callback) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		// A fresh 16-byte key for every login, so each request carries its own aesKey.
		byte[] key = newKey();
		AesCipher cipher = new AesCipher(key, key);
		// Unlike the password change, this overload lets crypto and encoding errors reach the
		// caller instead of calling onCode; NO_WRAP keeps the Base64 key on one line, and form
		// then percent-encodes its "=" padding.
		post("login", form(RequestParams.KEY_USERNAME, cipher.encrypt(user),
				RequestParams.KEY_PASSWORD, cipher.encrypt(password), KEY_CAPTCHA, captcha,
				RequestParams.KEY_AES_KEY, Base64.encodeToString(key, Base64.NO_WRAP)), callback);
	}

	/**
	 * Change the account password; on success the reply carries the new token.
	 */
	public static void sendSecureRequest(Context context, String token, int userId, String oldPassword,
			String newPassword, TitleCallback callback) {
		// Errors while encrypting or encoding reach onCode(0) on the calling thread, before
		// anything is sent.
		try {
			byte[] key = newKey();
			AesCipher cipher = new AesCipher(key, key);
			post("password", form(RequestParams.KEY_SESSION_ID, token, RequestParams.KEY_USER_ID, "" + userId,
					RequestParams.KEY_OLD_PASSWORD, cipher.encrypt(oldPassword),
					RequestParams.KEY_NEW_PASSWORD, cipher.encrypt(newPassword),
					RequestParams.KEY_AES_KEY, Base64.encodeToString(key, Base64.NO_WRAP)), callback);
		} catch (GeneralSecurityException e) {
			callback.onCode(NO_REPLY);
		} catch (UnsupportedEncodingException e) {
			callback.onCode(NO_REPLY);
		}
	}

	public static void logout(Context context, int userId, String token, TitleCallback callback) {
		// The int id becomes text through "" + userId, as in every request here.
		send("logout", callback, RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_SESSION_ID, token);
	}

	/**
	 * One page of the user's vehicles whose plate or SIM holds the keyword and whose state is one
	 * of the digits in states.
	 */
	public static void sendRequest(Context context, int userId, int groupRoot, int roleId, String token,
			String keyword, String states, String language, int pageSize, int page, TitleCallback callback)
			throws UnsupportedEncodingException {
		// A null keyword, states or language is left out of the body rather than sent empty,
		// because form skips null values.
		post("vehicles", form(RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_GROUP_ID, "" + groupRoot,
				KEY_ROLE_ID, "" + roleId, RequestParams.KEY_SESSION_ID, token,
				RequestParams.KEY_SEARCH_VEHICLE_KEYWORD, keyword, RequestParams.KEY_LST_VEHICLE_STATUS, states,
				KEY_LANGUAGE, language, KEY_PAGE_SIZE, "" + pageSize, RequestParams.KEY_REQUEST_PAGE, "" + page),
				callback);
	}

	/**
	 * All of the user's vehicles.
	 */
	public static void sendRequest(Context context, int userId, int groupRoot, int roleId, String token,
			TitleCallback callback) {
		// The same vehicles path as the paged search, without keyword, states or paging fields.
		send("vehicles", callback, RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_GROUP_ID,
				"" + groupRoot, KEY_ROLE_ID, "" + roleId, RequestParams.KEY_SESSION_ID, token);
	}

	/**
	 * One vehicle with its last position; data is a one-element array.
	 */
	public static void sendRequest(Context context, int userId, String token, int vehicleId, int groupRoot,
			int roleId, TitleCallback callback) {
		send("vehicle", callback, RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_SESSION_ID, token,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_GROUP_ID, "" + groupRoot,
				KEY_ROLE_ID, "" + roleId);
	}

	/**
	 * A vehicle's records between two times (epoch milliseconds).
	 */
	public static void sendRequest(Context context, int userId, String token, int vehicleId, long startTime,
			long endTime, TitleCallback callback) {
		// Java picks the single-vehicle overload when both times are int values, so pass them as
		// long, e.g. 0L, to reach this one.
		send("records", callback, RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_SESSION_ID, token,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_START_TIME, "" + startTime,
				RequestParams.KEY_END_TIME, "" + endTime);
	}

	/**
	 * Places of a type (gas_station, atm, bank) within radius metres of a point, Places-style:
	 * status and results.
	 */
	public static void sendRequest(Context context, String type, int radius, double lat, double lng,
			TitleCallback callback) {
		// Coordinates go as Double.toString text, e.g. 21.0 as "21.0", and the radius as a whole
		// number of metres.
		send("places", callback, RequestParams.KEY_TYPE_PARAM, type, KEY_RADIUS, "" + radius,
				RequestParams.KEY_LATITUDE, "" + lat, RequestParams.KEY_LONGITUDE, "" + lng);
	}

	/**
	 * The app's configuration for a client type: versions, notice, not-enough-money warning.
	 */
	public static void sendRequest(Context context, int clientType, String token, TitleCallback callback) {
		send("config", callback, RequestParams.KEY_TYPE_CLIENT, "" + clientType, RequestParams.KEY_SESSION_ID,
				token);
	}

	/**
	 * One page of the accessories due for maintenance on the user's vehicles; the reply has total
	 * and data.
	 */
	public static void sendRequest(Context context, int userId, String token, int page, int pageSize,
			TitleCallback callback) {
		send("accessories", callback, RequestParams.KEY_USER_ID, "" + userId, RequestParams.KEY_SESSION_ID,
				token, RequestParams.KEY_PAGE, "" + page, KEY_PAGE_SIZE, "" + pageSize);
	}

	/**
	 * Top-up of a vehicle's service paid from the phone balance, with the captcha last served.
	 */
	public static void sendRequest(Context context, String token, int userId, int vehicleId, String amount,
			String type, String captcha, String imei, TitleCallback callback) {
		// amount is sent as the text passed in, and type goes under the same type field the places
		// request uses.
		send("topup", callback, RequestParams.KEY_SESSION_ID, token, RequestParams.KEY_USER_ID, "" + userId,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_VALUE, amount,
				RequestParams.KEY_TYPE_PARAM, type, KEY_CAPTCHA, captcha, RequestParams.KEY_IMEI, imei);
	}

	/**
	 * A remote command to a vehicle; the callback gets the reply text or the Exception that
	 * stopped the request.
	 */
	public static void sendWithProgress(Activity activity, String token, int userId, int vehicleId, int mode,
			String message, ResultCallback callback) {
		try {
			// Uses its own Call, so the ResultCallback sees the raw result: the reply String, an
			// HttpStatusException for a status other than 200, or whatever other exception stopped
			// the request.
			Call call = new Call("command");
			call.setCallback(callback);
			call.execute(form(RequestParams.KEY_SESSION_ID, token, RequestParams.KEY_USER_ID, "" + userId,
					RequestParams.KEY_VEHICLE_ID, "" + vehicleId, KEY_MODE, "" + mode,
					RequestParams.KEY_LST_COMMANDS, message));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is reported at once on the calling thread, and no Call is
			// started.
			callback.onResult(e);
		}
	}

	public static void registerOnline(Context context, String user, String password, int vehicleId, String ip,
			TitleCallback callback) {
		send("register", callback, RequestParams.KEY_USERNAME, user, RequestParams.KEY_PASSWORD, password,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, KEY_IP, ip);
	}

	public static void sendSetting(Context context, String user, String password, int vehicleId,
			String devicePhone, String setting, String mail, TitleCallback callback) {
		send("setting", callback, RequestParams.KEY_USERNAME, user, RequestParams.KEY_PASSWORD, password,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_PHONE_NUMBER, devicePhone,
				RequestParams.KEY_LST_COMMANDS, setting, RequestParams.KEY_EMAIL, mail);
	}

	public static void sendCommand(Context context, String user, String password, int vehicleId, String phone,
			String devicePassword, String command, String ip, TitleCallback callback) {
		send("device-command", callback, RequestParams.KEY_USERNAME, user, RequestParams.KEY_PASSWORD, password,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_PHONE_NUMBER, phone,
				KEY_DEVICE_PASSWORD, devicePassword, RequestParams.KEY_LST_COMMANDS, command, KEY_IP, ip);
	}

	/**
	 * How far the user's commands this month, with one more, go past the monthly quota (0 while
	 * it allows one more), as plain text.
	 */
	public static void querySettings(Context context, String user, String password, int customerType,
			int customerLevel, TitleCallback callback) {
		send("sms-quota", callback, RequestParams.KEY_USERNAME, user, RequestParams.KEY_PASSWORD, password,
				KEY_CUSTOMER_TYPE, "" + customerType, KEY_CUSTOMER_LEVEL, "" + customerLevel);
	}

	public static void sendControlCommand(Context context, String user, String password, int vehicleId,
			String command, TitleCallback callback) {
		send("control", callback, RequestParams.KEY_USERNAME, user, RequestParams.KEY_PASSWORD, password,
				RequestParams.KEY_VEHICLE_ID, "" + vehicleId, RequestParams.KEY_LST_COMMANDS, command);
	}

	private static byte[] newKey() throws NoSuchAlgorithmException {
		// A 128-bit AES key, so getEncoded gives 16 bytes.
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(128);
		return generator.generateKey().getEncoded();
	}

	/**
	 * Name/value pairs as a form body; a null value is left out.
	 */
	private static String form(String... pairs) throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		// Pairs are read two at a time, name then value, e.g. ("a", "1", "b", null, "c", "x y")
		// gives "a=1&c=x+y"; names are not encoded.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				// The separator goes only before a kept pair, so skipped nulls leave no stray "&".
				if (body.length() > 0) body.append('&');
				body.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
		}
		return body.toString();
	}

	private static void send(String path, TitleCallback callback, String... pairs) {
		try {
			// An encoding failure reports onCode(0) at once, before any Call is made.
			post(path, form(pairs), callback);
		} catch (UnsupportedEncodingException e) {
			callback.onCode(NO_REPLY);
		}
	}

	private static void post(String path, String body, final TitleCallback callback) {
		Call call = new Call(path);
		call.setCallback(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				// Only a String counts as a reply body; the callback never sees the exception
				// object itself.
				if (result instanceof String) {
					callback.onMessage((String) result);
				} else {
					// A refusal such as 403 gives onCode(403); any other result, whether an
					// exception or null, gives 0.
					callback.onCode(result instanceof HttpStatusException ? ((HttpStatusException) result).status
							: NO_REPLY);
				}
			}
		});
		call.execute(body);
	}

	/**
	 * POSTs its form to one path of the service and gives back the reply body.
	 */
	private static class Call extends WebServiceTask {

		private final String path;

		Call(String path) {
			this.path = path;
		}

		@Override
		protected Object callService(Object body) throws IOException {
			// The path is appended to SERVICE_URL, so "login" lands under its /mtracking/ base.
			HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.SERVICE_URL + path)
					.openConnection();
			try {
				// Thirty seconds for connecting and again for reading, the same for every path.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				// Turning on output makes HttpURLConnection send the request as a POST.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(((String) body).getBytes("UTF-8"));
				// Closing the stream ends the body before the status is asked for.
				out.close();
				int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					// Thrown inside the try, so the finally block still disconnects; post turns it
					// into onCode(status).
					throw new HttpStatusException(status);
				}
				// The whole body is read before disconnect runs in the finally block.
				return read(connection.getInputStream());
			} finally {
				connection.disconnect();
			}
		}

		private static String read(InputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads to the end of the stream, so the full body is held in memory before decoding.
			for (int n; (n = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Decoding only after buffering keeps UTF-8 characters that were split across reads
			// intact.
			return bytes.toString("UTF-8");
		}
	}

	private static class HttpStatusException extends IOException {

		/**
		 * The HTTP status that post hands to onCode.
		 */
		final int status;

		HttpStatusException(int status) {
			// The message names the status, e.g. "HTTP 500".
			super("HTTP " + status);
			this.status = status;
		}
	}
}
