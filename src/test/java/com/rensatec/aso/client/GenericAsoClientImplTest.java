package com.rensatec.aso.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.rensatec.aso.StandInTest;

import org.json.JSONObject;
import org.junit.Test;

public class GenericAsoClientImplTest extends StandInTest {

	@Test
	public void sendsPayloadWithTokenAndReturnsJsonBody() throws Exception {

		JSONObject answer = client().sendRequestHttpResponseBody("{\"id\": \"D1\"}");

		assertEquals("/aso", answer.getString("path"));
		assertEquals("D1", answer.getJSONObject("received").getString("id"));
	}

	@Test
	public void refusesBlankSettings() {

		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(" ", base + "/aso", "{}"));
		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(base + "/tsec", "", "{}"));
		assertThrows(IllegalArgumentException.class, () -> new GenericAsoClientImpl(base + "/tsec", base + "/aso", " "));
	}

	@Test
	public void failsWhenNoTokenIsGiven() {

		Exception e = assertThrows(Exception.class, () -> clientWithoutToken().sendRequestHttpResponseObject("{}"));

		assertTrue(e.getMessage(), e.getMessage().startsWith("Ocurrio un error al obtener tsec"));
	}
}
