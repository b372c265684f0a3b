/*
 * Sends CreateCustomerDocumentData requests through the local server, which echoes each body under
 * "received". The echo is compared with the expected JSON using similar, so key order does not
 * matter.
 */
package com.rensatec.aso.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensatec.aso.StandInTest;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;

public class CreateCustomerDocumentDataTest extends StandInTest {

	/**
	 * Fails unless the status is 200 and the echoed body matches by content; on failure it shows
	 * the echo.
	 */
	private static void assertReceived(JSONObject expected, HttpResponse response) throws Exception {

		assertEquals(200, response.getStatusLine().getStatusCode());
		JSONObject received = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONObject("received");
		assertTrue(received.toString(), expected.similar(received));
	}

	@Test
	public void sendEUBMHttpSendsEmptyStringsForNullFields() throws Exception {

		HttpResponse response = new CreateCustomerDocumentData(client())
				.sendEUBMHttp(null, null, null, null, null, null, "RN", null);

		assertReceived(new JSONObject("{\"option\": \"\", \"customer\": {\"id\": \"\"}, \"branch\": {\"id\": \"\"}, "
				+ "\"employee\": {\"user\": {\"id\": \"\"}}, \"extendedData\": {\"channel\": \"\"}, "
				+ "\"documentExtendedData\": {\"documentType\": \"\"}, \"matrix\": {\"document\": {\"id\": \"\", "
				+ "\"file\": {\"extendedData\": {\"referenceNumberDigitalization\": \"RN\"}}}}}"), response);
	}

	@Test
	public void sendEUG4HttpSendsProcedureTypeOnlyInItsLongForm() throws Exception {

		CreateCustomerDocumentData documentData = new CreateCustomerDocumentData(client());
		JSONObject expected = new JSONObject("{\"option\": \"O\", \"branch\": {\"id\": \"B\"}, \"customer\": {\"id\": \"C\"}, "
				+ "\"interventionType\": \"I\", \"procedureType\": \"PT\", \"referenceNumberProcedure\": \"RP\", "
				+ "\"operationPhase\": \"\", \"operationType\": \"OT\", \"product\": {\"id\": \"PR\"}, "
				+ "\"service\": {\"id\": \"S\"}, \"matrix\": {\"document\": {\"id\": \"D\"}, \"matrixType\": \"M\"}, "
				+ "\"documentExtendedData\": {\"documentType\": \"DT\", \"referenceNumberDigitalization\": \"RN\"}}");

		assertReceived(expected, documentData.sendEUG4Http("O", "B", "C", "I", "RP", null, "OT", "PR", "S", "D", "M",
				"DT", "RN", "PT"));
		// The thirteen-argument overload must send the same payload without the procedureType key,
		// so the key must be absent, not empty.
		expected.remove("procedureType");
		assertReceived(expected, documentData.sendEUG4Http("O", "B", "C", "I", "RP", null, "OT", "PR", "S", "D", "M",
				"DT", "RN"));
	}
}
