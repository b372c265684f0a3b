/*
 * Checks GenericAsoClientImpl against the local server. A token is fetched and the payload reaches
 * /aso intact, repeated calls must not pile up open file descriptors, blank settings are refused,
 * and a failed token fetch surfaces as an exception.
 */
package com.rensatec.aso.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.rensatec.aso.StandInTest;
import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import org.json.JSONObject;
import org.junit.Test;

public class GenericAsoClientImplTest extends StandInTest {

	@Test
	public void sendsPayloadWithTokenAndReturnsJsonBody() throws Exception {

		// The server decodes the body as UTF-8 and echoes it under "received", so the accented
		// letters survive only if the client sends them correctly encoded.
		JSONObject answer = client().sendRequestHttpResponseBody("{\"name\": \"N\u00fa\u00f1ez\"}");

		assertEquals("/aso", answer.getString("path"));
		assertEquals("N\u00fa\u00f1ez", answer.getJSONObject("received").getString("name"));
	}

	@Test
	public void closesItsConnections() throws Exception {

		// The cast to UnixOperatingSystemMXBean works only on Unix-like JVMs.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		GenericAsoClientImpl client = client();
		// One call is made before measuring, so descriptors from one-time setup are not counted.
		client.sendRequestHttpResponseBody("{}");
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 40; i++) {
			client.sendRequestHttpResponseBody("{}");
		}

		// Forty more calls may add fewer than 20 descriptors; a leak of one per call would add 40
		// and fail.
		assertTrue(os.getOpenFileDescriptorCount() < open + 20);
	}

	@Test
	public void refusesBlankSettings() {

		// Each of the three settings is checked separately, and both whitespace-only and empty
		// values count as blank.
		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(" ", base + "/aso", "{}"));
		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(base + "/tsec", "", "{}"));
		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(base + "/tsec", base + "/aso", " "));
	}

	@Test
	public void failsWhenNoTokenIsGiven() {

		Exception e = assertThrows(Exception.class, () -> clientWithoutToken().sendRequestHttpResponseObject("{}"));

		// The message is also passed as the assertion text, so a failure shows what was thrown.
		assertTrue(e.getMessage(), e.getMessage().startsWith("Ocurrio un error al obtener tsec"));
	}
}
