/*
 * Checks the three SendDocumentsByMail variants against the local server. Each returns the
 * server's JSON answer, whose "received" part must match the expected payload, and each returns an
 * object with an "error" key when no token can be obtained.
 */
package com.rensatec.aso.consumer;

import static org.junit.Assert.assertTrue;

import com.rensatec.aso.StandInTest;

import org.json.JSONObject;
import org.junit.Test;

public class SendDocumentsByMailTest extends StandInTest {

	/**
	 * Shared tail of every expected payload; it closes the JSON object, so it must come last in
	 * each string.
	 */
	private static final String REST = "\"mailReceiver\": \"m@x.com\", \"pass\": \"p\", \"productId\": \"P1\"}";

	private static void assertReceived(String expected, JSONObject answer) {

		assertTrue(answer.toString(), new JSONObject(expected).similar(answer.getJSONObject("received")));
	}

	@Test
	public void deliversEachMailPayload() {

		SendDocumentsByMail mail = new SendDocumentsByMail(client());

		// simple leaves every customerName field null and puts the href and then the data into
		// listHref.
		assertReceived("{\"customerName\": {\"id\": null, \"lastName\": null, \"mothersLastName\": null, \"name\": null, "
				+ "\"segment\": null}, \"listHref\": [\"u\", \"d\"], " + REST,
				mail.simple("u", "d", "m@x.com", "p", "P1"));
		// complete fills customerName from its first five arguments, and the null mothersLastName
		// stays null.
		assertReceived("{\"customerName\": {\"id\": \"C1\", \"lastName\": \"L\", \"mothersLastName\": null, \"name\": \"N\", "
				+ "\"segment\": \"S\"}, \"listHref\": [\"u\", \"d\"], " + REST,
				mail.complete("C1", "L", null, "N", "S", "u", "d", "m@x.com", "p", "P1"));
		// v02 sets only the name and sends listHref with the data alone.
		assertReceived("{\"customerName\": {\"id\": null, \"lastName\": null, \"mothersLastName\": null, \"name\": \"N\", "
				+ "\"segment\": null}, \"listHref\": [\"d\"], " + REST,
				mail.v02("N", "d", "m@x.com", "p", "P1"));
	}

	@Test
	public void answersErrorWhenTokenCannotBeHad() {

		SendDocumentsByMail mail = new SendDocumentsByMail(clientWithoutToken());

		// Without a token, the call returns an "error" string that starts with the tsec failure
		// message instead of throwing.
		assertTrue(mail.simple("u", "d", "m", "p", "P1").getString("error").startsWith("Ocurrio"));
		assertTrue(mail.complete(null, null, null, null, null, "u", "d", "m", "p", "P1").has("error"));
		assertTrue(mail.v02(null, "d", "m", "p", "P1").has("error"));
	}
}
