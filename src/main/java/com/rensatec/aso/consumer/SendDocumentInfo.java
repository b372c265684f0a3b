/*
 * Builds a JSON body with referenceNumber and businessName at top level and the document's name
 * and createdDate nested under document, and returns it without sending.
 */
package com.rensatec.aso.consumer;

import com.rensatec.aso.client.Client;

import org.json.JSONObject;

public class SendDocumentInfo {

	private Client client;

	public SendDocumentInfo(Client client) {

		this.client = client;
	}

	/**
	 * Arguments are put without null defaults, so with org.json a null argument drops its key
	 * instead of sending null.
	 */
	public JSONObject buildPayloadV04(String referenceNumber, String businessName, String name, String createdDate) {

		JSONObject jsonObject = new JSONObject();

		jsonObject.put("referenceNumber", referenceNumber);
		jsonObject.put("businessName", businessName);
		jsonObject.put("document", new JSONObject().put("name", name)
				.put("createdDate", createdDate));

		return jsonObject;
	}

}
