/*
 * Implements Client with two HTTPS POSTs per call: first to urlTsec with the fixed payloadTsec to
 * read a "tsec" response header, then to urlAso with the caller's payload and that token in a
 * "tsec" request header. The three settings are the only state, and the constructor and setters
 * require each to be non-blank. Each call builds its own SSL context and HttpClient, and fetches a
 * new token, so no connection or token is kept between calls. The two public methods differ only
 * in what they return: the parsed body with the client closed, or the raw response with the client
 * left open.
 */
package com.rensatec.aso.client;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

public class GenericAsoClientImpl implements Client {

	private static final Logger log = LogManager.getLogger(GenericAsoClientImpl.class);
	
	private String urlTsec;
	
	private String urlAso;
	
	private String payloadTsec;

	public void setUrlTsec(String urlTsec) {
		this.urlTsec = validate(urlTsec);
	}

	public void setUrlAso(String urlAso) {
		this.urlAso = validate(urlAso);
	}

	public void setPayloadTsec(String payloadTsec) {
		this.payloadTsec = validate(payloadTsec);
	}
	
	/**
	 * Rejects a null or blank value with Validate's exceptions and returns it for assignment, so
	 * the fields can't hold an empty URL or token payload.
	 */
	private String validate(String value) {
		
		Validate.notBlank(value);
		Validate.notNull(value);
		return value;
	}

	/**
	 * Goes through the setters, so construction fails on the first null or blank argument, checked
	 * in the order urlTsec, urlAso, payloadTsec.
	 */
	public GenericAsoClientImpl(String urlTsec, String urlAso, String payloadTsec) {
		
		setUrlTsec(urlTsec);
		setUrlAso(urlAso);
		setPayloadTsec(payloadTsec);
	}

	@Override
	public JSONObject sendRequestHttpResponseBody(String payload) throws Exception {
		
		log.debug("Inicia sendRequest");
		
		// A new token is fetched on every request; if that fails, the wrapped exception from
		// getTsec propagates and no ASO request is sent.
		String tsecValue = getTsec();
		
		// A null keystore loads the default trust material, and a strategy answering false passes
		// each certificate chain to the default trust managers instead of accepting it outright.
		SSLContext sslContext = new SSLContextBuilder()
				.loadTrustMaterial(null, new TrustStrategy() {
					@Override
					public boolean isTrusted(X509Certificate[] chain, String authType) {
						return false;
					}
				})
				.build();
		
		HttpClient client = HttpClients.custom()
				.setSslcontext(sslContext).build();
		
		// The finally closes the client only after the body has been read fully into a string, so
		// the returned JSONObject doesn't depend on the connection.
		try {
			HttpPost postAso = new HttpPost(urlAso);
			postAso.setHeader("Content-type", "application/json");
			postAso.setHeader("tsec", tsecValue);
			postAso.setEntity(new StringEntity(payload, StandardCharsets.UTF_8));
			HttpResponse response = client.execute(postAso);
			
			String responseBody = IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8);
			
			log.debug("Obtiene response body");
			
			// The HTTP status is not checked, so an error response with a JSON object body is
			// returned like a success; a body that isn't a JSON object throws a JSONException.
			return new JSONObject(responseBody);
		} finally {
			HttpClientUtils.closeQuietly(client);
		}
	}

	@Override
	public HttpResponse sendRequestHttpResponseObject(String payload) throws Exception {
		
		log.debug("Inicia sendRequest");
		
		String tsecValue = getTsec();
		
		SSLContext sslContext = new SSLContextBuilder()
				.loadTrustMaterial(null, new TrustStrategy() {
					@Override
					public boolean isTrusted(X509Certificate[] chain, String authType) {
						return false;
					}
				})
				.build();
		
		HttpClient client = HttpClients.custom()
				.setSslcontext(sslContext).build();
		
		HttpPost postAso = new HttpPost(urlAso);
		postAso.setHeader("Content-type", "application/json");
		postAso.setHeader("tsec", tsecValue);
		postAso.setEntity(new StringEntity(payload, StandardCharsets.UTF_8));
		
		// The client is not closed here, so the response entity stays readable, and the caller has
		// to consume it.
		return client.execute(postAso);
	}
	
	private String getTsec() throws Exception {
		
		log.debug("Inicia getTsec");
		
		// Declared outside the try so the catch can put the response into its message (null when
		// execute itself failed) and the finally can close the client.
		HttpResponse response = null;
		HttpClient client = null;
		
		try {
			SSLContext sslContext = new SSLContextBuilder()
					.loadTrustMaterial(
						null, new TrustStrategy() {
							@Override
							public boolean isTrusted(X509Certificate[] chain, String authType)
							throws CertificateException{ 
								return false; 
							} 
						}
					).build();
			
			
			client = HttpClients.custom()
					.setSslcontext(sslContext).build();
			
			HttpPost postTsec = new HttpPost(urlTsec);
			postTsec.setHeader("Content-type", "application/json");
			postTsec.setEntity(new StringEntity(payloadTsec, StandardCharsets.UTF_8));
			response = client.execute(postTsec);

			// With no tsec header in the response, getFirstHeader returns null, and the resulting
			// NullPointerException is wrapped by the catch below.
			String tsecValue = response .getFirstHeader("tsec").getValue();
			
			log.debug("Obtiene tsec");
			
			return tsecValue;
		} catch (Exception e) {
			// Any failure, from SSL setup through header lookup, is rethrown as one checked
			// Exception with the original as its cause.
			throw new Exception("Ocurrio un error al obtener tsec: " + response , e);
		} finally {
			HttpClientUtils.closeQuietly(client);
		}
	}

}
