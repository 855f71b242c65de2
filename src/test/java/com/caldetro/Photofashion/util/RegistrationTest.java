/*
 * Robolectric tests of the device-registration background task: register() points the task at a
 * server through a system property, runs it and waits for the listener's result, then
 * assertRegistered() reads the stored session. One test serves a local endpoint that records the
 * decoded query parameters and replies with an XML message; the other uses the address of a
 * stopped server. The property is cleared after each test.
 */
package com.caldetro.Photofashion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldetro.Photofashion.TestSupport;
import com.caldetro.Photofashion.inter.OnImageDetailsTaskCompleted;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the server handler; message stays null until the listener runs, which is what
	 * register() waits on.
	 */
	private final Map<String, String> query = new HashMap<String, String>();
	private String message;

	@After
	public void clearAddress() {
		System.clearProperty("photofashion.notification.url");
	}

	/** The device is registered with the server, whose message reaches the listener. */
	@Test
	public void registersDeviceWithServer() throws Exception {
		TestSupport.freshDevice();
		HttpServer server = TestSupport.server();
		server.createContext("/PhotoRushNotification/api/pushnotification.aspx", exchange -> {
			// Splits the raw query on "&" and each pair at the first "=", URL-decoding the value;
			// a pair with no "=" would throw.
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			TestSupport.reply(exchange, "text/xml", "<Details><Message>Device registered</Message></Details>".getBytes("UTF-8"));
		});
		server.start();
		try {
			register(TestSupport.address(server));
		} finally {
			// Stopped in finally so a failed wait still frees the port.
			server.stop(0);
		}
		assertEquals("Device registered", message);
		assertEquals("rid-42", query.get("rid"));
		assertEquals("ann@mail.example", query.get("Email"));
		assertEquals("GMT+05:30", query.get("timezone"));
		assertEquals("India", query.get("country"));
		assertRegistered();
	}

	/** A server that cannot be reached gives the listener "" and the registration is still kept. */
	@Test
	public void unreachableServerStillStoresRegistration() throws Exception {
		TestSupport.freshDevice();
		HttpServer server = TestSupport.server();
		// The address is read while the server exists; stopping it at once makes requests fail to
		// connect.
		String address = TestSupport.address(server);
		server.start();
		server.stop(0);
		register(address);
		assertEquals("", message);
		assertRegistered();
	}

	private void register(String address) {
		// The property must be set before execute() so the task reads this address.
		System.setProperty("photofashion.notification.url", address);
		new AsyncBackgroundTaskForImage(context, new OnImageDetailsTaskCompleted() {
			public void onTaskCompleted(String result) {
				message = result;
			}
		}, "ann@mail.example", "rid-42", "GMT+05:30", "India").execute();
		TestSupport.waitFor(() -> message != null);
	}

	private void assertRegistered() {
		UserSession session = new UserSession(context);
		assertTrue(session.isLoggedIn());
		assertEquals("ann@mail.example", session.getUserDetails().get(UserSession.KEY_EMAIL));
		assertEquals("rid-42", session.getUserDetails().get(UserSession.KEY_RID));
	}
}
