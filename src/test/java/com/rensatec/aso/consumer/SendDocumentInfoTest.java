/*
 * Checks the JSON that buildPayloadV04 builds: referenceNumber and businessName sit at the top
 * level, and the name and createdDate sit under document. The client is null here, and no server
 * is started.
 */
package com.rensatec.aso.consumer;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class SendDocumentInfoTest {

	@Test
	public void buildsPayloadV04() {

		JSONObject payload = new SendDocumentInfo(null).buildPayloadV04("RN", "Biz", "doc.pdf", "2026-12-12");

		assertTrue(payload.toString(), new JSONObject("{\"referenceNumber\": \"RN\", \"businessName\": \"Biz\", "
				+ "\"document\": {\"name\": \"doc.pdf\", \"createdDate\": \"2026-12-12\"}}").similar(payload));
	}
}
