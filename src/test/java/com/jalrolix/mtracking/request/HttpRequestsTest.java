package com.jalrolix.mtracking.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalrolix.mtracking.callback.TitleCallback;
import com.jalrolix.stubs.LocalServer;

import java.io.InputStream;
import java.net.URL;
import java.time.OffsetDateTime;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer's rules against the tracking service's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	interface Request {
		void send(TitleCallback callback) throws Exception;
	}

	@BeforeClass
	public static void startServer() {
		LocalServer.start();
	}

	/**
	 * Sends off the main thread and waits for the answer on the main looper.
	 */
	private static JSONObject reply(Request request) throws Exception {
		final String[] answer = new String[1];
		request.send(new TitleCallback() {
			@Override
			public void onMessage(String message) {
				answer[0] = message;
			}

			@Override
			public void onCode(int code) {
				answer[0] = "{\"code\":" + code + "}";
			}
		});
		for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return new JSONObject(answer[0]);
	}

	private JSONObject login(final String user, final String password, final String captcha) throws Exception {
		return reply(callback -> HttpRequests.sendSecureRequest(context, user, password, captcha, callback));
	}

	private static byte[] fetchCaptcha() throws Exception {
		try (InputStream in = new URL(AppConstants.CAPTCHA_URL).openStream()) {
			return Arrays.copyOf(in.readAllBytes(), 4);
		}
	}

	@Test
	public void wrongPasswordsThenTheServedCaptchaIsWanted() throws Exception {
		for (int attempt = 1; attempt <= 3; attempt++) {
			JSONObject reply = login("cuong", "wrong", "1");
			assertEquals(-1, reply.getInt("resultCode"));
			assertEquals(attempt, reply.getInt("loginAttemp"));
		}
		assertEquals(-11, login("cuong", "cuong789", "1").getInt("resultCode"));
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, fetchCaptcha());
		assertEquals(-10, login("cuong", "cuong789", "WRONG").getInt("resultCode"));
		fetchCaptcha();
		JSONObject reply = login("cuong", "cuong789", LocalServer.captcha());
		assertEquals(1, reply.getInt("resultCode"));
		assertEquals(3, reply.getInt("userId"));
	}

	@Test
	public void aTokenEndedByLogoutAnswersMinusTwo() throws Exception {
		final String token = login("binh", "binh456", "1").getString("token");
		assertEquals(1, reply(callback -> HttpRequests.sendRequest(context, 2, token, 102, 10, 2, callback)).getInt("resultCode"));
		assertEquals(1, reply(callback -> HttpRequests.logout(context, 2, token, callback)).getInt("resultCode"));
		assertEquals(-2, reply(callback -> HttpRequests.sendRequest(context, 2, token, 102, 10, 2, callback)).getInt("resultCode"));
	}

	@Test
	public void recordsOutsideTheWindowAreLeftOut() throws Exception {
		final String token = login("demo", "demo123", "1").getString("token");
		final long from = OffsetDateTime.parse("2024-05-01T07:10:00+07:00").toInstant().toEpochMilli();
		final long to = OffsetDateTime.parse("2024-05-01T07:45:00+07:00").toInstant().toEpochMilli();
		JSONArray data = reply(callback -> HttpRequests.sendRequest(context, 1, token, 101, from, to, callback))
				.getJSONArray("data");
		assertEquals(3, data.length());
		assertEquals("2024-05-01T07:15:00+07:00", data.getJSONObject(0).getString("gpsDate"));
		assertEquals("2024-05-01T07:45:00+07:00", data.getJSONObject(2).getString("gpsDate"));
	}
}
