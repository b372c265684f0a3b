/*
 * Base class for the HTTP tests: before each test class it starts AsoStubServer on a loopback port
 * and stops it afterwards, and it builds clients that point at that server.
 */
package com.rensatec.aso;

import com.rensatec.aso.client.GenericAsoClientImpl;
import com.rensatec.aso.stub.AsoStubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public abstract class StandInTest {

	private static HttpServer server;

	protected static String base;

	@BeforeClass
	public static void startStandIn() throws Exception {

		// Port 0 lets the OS choose a free port, so base is known only after the server starts.
		server = AsoStubServer.start(0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopStandIn() {

		server.stop(0);
	}

	protected static GenericAsoClientImpl client() {

		return new GenericAsoClientImpl(base + "/tsec", base + "/aso", "{\"user\": \"test\"}");
	}

	protected static GenericAsoClientImpl clientWithoutToken() {

		// Passes /aso as the token URL, and the server sends a tsec header only for /tsec, so no
		// token is obtained.
		return new GenericAsoClientImpl(base + "/aso", base + "/aso", "{\"user\": \"test\"}");
	}
}
