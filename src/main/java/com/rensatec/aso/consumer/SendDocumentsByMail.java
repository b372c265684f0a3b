/*
 * Posts document-mail requests through the injected Client's sendRequestHttpResponseBody. All
 * three builders share one payload shape: a customerName object, a listHref array, and top-level
 * mailReceiver, pass and productId. The methods differ only in how customerName and listHref are
 * filled. None throws: any exception from building or sending becomes a JSON object with a single
 * error key.
 */
package com.rensatec.aso.consumer;

import com.rensatec.aso.client.Client;

import java.util.Objects;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class SendDocumentsByMail {
	
	private static final Logger log = LogManager.getLogger(SendDocumentsByMail.class);
	
	private Client client;
	
	public SendDocumentsByMail(Client client) {
		this.client = client;
	}
	
	/**
	 * Sends customerName with all five fields as explicit JSON nulls, and listHref as [url, data]
	 * in that order.
	 */
	public JSONObject simple(String url, String data, String mailReceiver,
					  String pass, String productId) {

		try {
			JSONObject jsonObject = new JSONObject();

			// JSONObject.NULL, unlike a Java null, keeps the key and serializes as null, so the
			// receiver sees every customerName field.
			jsonObject.put("customerName", new JSONObject()
					.put("id", JSONObject.NULL)
					.put("lastName", JSONObject.NULL)
					.put("mothersLastName", JSONObject.NULL)
					.put("name", JSONObject.NULL)
					.put("segment", JSONObject.NULL));
			jsonObject.put("listHref", new JSONArray().put(url).put(data));
			// These three use plain put, so a null argument removes its key instead of sending
			// null.
			jsonObject.put("mailReceiver", mailReceiver);
			jsonObject.put("pass", pass);
			jsonObject.put("productId", productId);

			return client.sendRequestHttpResponseBody(jsonObject.toString());

		} catch (Exception e) {
			// Uses the exception's message when present, otherwise its toString; for example an
			// exception with no message, such as a bare NullPointerException, yields
			// {"error":"java.lang.NullPointerException"}.
			return new JSONObject().put("error", Objects.toString(e.getMessage(), e.toString()));
		}

	}
	
	/**
	 * Same as simple, but fills customerName from the arguments, mapping each null to
	 * JSONObject.NULL so the field is still sent.
	 */
	public JSONObject complete(String id, String lastName, String mothersLastName, String name, String segment,
							   String url, String data, String mailReceiver, String pass,
							   String productId) {

		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("customerName", new JSONObject()
					.put("id", id == null ? JSONObject.NULL : id)
					.put("lastName", lastName == null ? JSONObject.NULL : lastName)
					.put("mothersLastName", mothersLastName == null ? JSONObject.NULL : mothersLastName)
					.put("name", name == null ? JSONObject.NULL : name)
					.put("segment", segment == null ? JSONObject.NULL : segment));
			jsonObject.put("listHref", new JSONArray().put(url).put(data));
			jsonObject.put("mailReceiver", mailReceiver);
			jsonObject.put("pass", pass);
			jsonObject.put("productId", productId);

			return client.sendRequestHttpResponseBody(jsonObject.toString());

		} catch (Exception e) {
			return new JSONObject().put("error", Objects.toString(e.getMessage(), e.toString()));
		}

	}
	
	/**
	 * Only name comes from the caller for customerName, and listHref holds just data, giving a
	 * one-element array.
	 */
	public JSONObject v02(String name, String data, String mailReceiver, String pass, String productId) {

		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("customerName", new JSONObject()
					.put("id", JSONObject.NULL)
					.put("lastName", JSONObject.NULL)
					.put("mothersLastName", JSONObject.NULL)
					.put("name", name != null ? name : JSONObject.NULL)
					.put("segment", JSONObject.NULL));

			jsonObject.put("listHref", new JSONArray().put(data));
			jsonObject.put("mailReceiver", mailReceiver);
			jsonObject.put("pass", pass);
			jsonObject.put("productId", productId);

			return client.sendRequestHttpResponseBody(jsonObject.toString());

		} catch (Exception e) {
			return new JSONObject().put("error", Objects.toString(e.getMessage(), e.toString()));
		}

	}

}
