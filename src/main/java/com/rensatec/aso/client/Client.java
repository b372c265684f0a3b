/*
 * Posts a JSON payload string, returning either the parsed JSON body or the raw HTTP response.
 */
package com.rensatec.aso.client;

import org.apache.http.HttpResponse;

import org.json.JSONObject;

public interface Client {
	
	JSONObject sendRequestHttpResponseBody(String payload) throws Exception;
	
	HttpResponse sendRequestHttpResponseObject(String payload) throws Exception;

}
