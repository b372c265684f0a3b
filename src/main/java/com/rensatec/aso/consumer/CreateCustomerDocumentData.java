/*
 * Builds the nested JSON bodies for two ASO document operations and posts them through the
 * injected Client, handing back the raw HttpResponse. Each method maps its string arguments onto
 * fixed JSON paths and mostly replaces null arguments with empty strings. It then logs the whole
 * payload at info level and sends it with sendRequestHttpResponseObject. The two sendEUG4Http
 * overloads build the same body, except that only the fourteen-argument one adds a top-level
 * procedureType.
 */
package com.rensatec.aso.consumer;

import com.rensatec.aso.client.Client;

import org.apache.http.HttpResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CreateCustomerDocumentData {
	
	private static Logger log = LogManager.getLogger(CreateCustomerDocumentData.class);

	/**
	 * Not checked for null; a null client fails only when a send method reaches its last line,
	 * after the payload has been logged.
	 */
	private Client client;

	public CreateCustomerDocumentData(Client client) {
		
		this.client = client;
	}

	/**
	 * Spreads the IDs across nested objects: for example userId "u1" ends up at employee.user.id
	 * and documentId at matrix.document.id, while referenceNumberDigitalization goes under
	 * matrix.document.file.extendedData.
	 */
	public HttpResponse sendEUBMHttp(String option, String customerId, String branchId, String userId, String channel,
									 String documentType, String referenceNumberDigitalization, String documentId)
									 throws Exception {

		JSONObject jsonObject = new JSONObject();

		// Unlike every other argument here, referenceNumberDigitalization has no null default;
		// org.json's put removes a key for a null value, so a null gives
		// "file":{"extendedData":{}} rather than an empty string.
		jsonObject
			.put("option", option == null ? "" : option)
			.put("customer", new JSONObject().put("id", customerId == null ? "" : customerId))
			.put("branch", new JSONObject().put("id", branchId == null ? "" : branchId))
			.put("employee", new JSONObject().put("user",
							new JSONObject().put("id", userId == null ? "" : userId)))
			.put("extendedData", new JSONObject().put("channel", channel == null ? "" : channel))
			.put("documentExtendedData", new JSONObject().put("documentType", documentType == null ? "" : documentType))
			.put("matrix", new JSONObject().put("document", new JSONObject()
							.put("id", documentId == null ? "" : documentId)
							.put("file", new JSONObject().put("extendedData",
							new JSONObject().put("referenceNumberDigitalization", referenceNumberDigitalization)))));

		// The full payload, including customer and user IDs, is written to the log at info level
		// before sending.
		log.info(String.format("Payload ASO/HOST: %s", jsonObject));

		// Nothing is caught here: exceptions from the tsec or ASO call propagate to the caller,
		// who must also consume the returned response.
		return client.sendRequestHttpResponseObject(jsonObject.toString());
	}

	/**
	 * Same body as the thirteen-argument overload plus a top-level procedureType, which is sent as
	 * "" when null. Here referenceNumberDigitalization sits in documentExtendedData beside
	 * documentType, not under matrix.
	 */
	public HttpResponse sendEUG4Http(String option, String branchId, String customerId, String interventionType,
									 String referenceNumberProcedure, String operationPhase, String operationType,
									 String productId, String serviceId, String documentId, String matrixType,
									 String documentType, String referenceNumberDigitalization, String procedureType)
									 throws Exception {

		JSONObject jsonObject = new JSONObject();

		// Each ternary keeps its key present with "" when the argument is null, so every field is
		// sent; for example a null productId yields "product":{"id":""}.
		jsonObject
			.put("option", option == null ? "" : option)
			.put("branch", new JSONObject().put("id", branchId == null ? "" : branchId))
			.put("customer", new JSONObject().put("id", customerId == null ? "" : customerId))
			.put("interventionType", interventionType == null ? "" : interventionType)
			.put("procedureType", procedureType == null ? "" : procedureType)
			.put("referenceNumberProcedure", referenceNumberProcedure == null ? "" : referenceNumberProcedure)
			.put("operationPhase", operationPhase == null ? "" : operationPhase)
			.put("operationType", operationType == null ? "" : operationType)
			.put("product", new JSONObject().put("id", productId == null ? "" : productId))
			.put("service", new JSONObject().put("id", serviceId == null ? "" : serviceId))
			.put("matrix", new JSONObject()
							.put("document", new JSONObject().put("id", documentId == null ? "" : documentId))
							.put("matrixType", matrixType == null ? "" : matrixType))
			.put("documentExtendedData", new JSONObject()
							.put("documentType", documentType == null ? "" : documentType)
							.put("referenceNumberDigitalization"
									, referenceNumberDigitalization == null ? "" : referenceNumberDigitalization));

		log.info(String.format("Payload ASO/HOST: %s", jsonObject));

		return client.sendRequestHttpResponseObject(jsonObject.toString());
	}

	/**
	 * Without procedureType, that key is absent entirely rather than sent empty; otherwise the
	 * structure matches the overload above.
	 */
	public HttpResponse sendEUG4Http(String option, String branchId, String customerId, String interventionType,
									 String referenceNumberProcedure, String operationPhase, String operationType,
									 String productId, String serviceId, String documentId, String matrixType,
									 String documentType, String referenceNumberDigitalization)
									 throws Exception {

		JSONObject jsonObject = new JSONObject();

		jsonObject
			.put("option", option == null ? "" : option)
			.put("branch", new JSONObject().put("id", branchId == null ? "" : branchId))
			.put("customer", new JSONObject().put("id", customerId == null ? "" : customerId))
			.put("interventionType", interventionType == null ? "" : interventionType)
			.put("referenceNumberProcedure", referenceNumberProcedure == null ? "" : referenceNumberProcedure)
			.put("operationPhase", operationPhase == null ? "" : operationPhase)
			.put("operationType", operationType == null ? "" : operationType)
			.put("product", new JSONObject().put("id", productId == null ? "" : productId))
			.put("service", new JSONObject().put("id", serviceId == null ? "" : serviceId))
			.put("matrix", new JSONObject()
							.put("document", new JSONObject().put("id", documentId == null ? "" : documentId))
							.put("matrixType", matrixType == null ? "" : matrixType))
			.put("documentExtendedData", new JSONObject()
							.put("documentType", documentType == null ? "" : documentType)
							.put("referenceNumberDigitalization"
									, referenceNumberDigitalization == null ? "" : referenceNumberDigitalization));

		log.info(String.format("Payload ASO/HOST: %s", jsonObject));

		return client.sendRequestHttpResponseObject(jsonObject.toString());
	}
}
