// Stand-in for the token service and the ASO gateway, which can't be had here: not the real servers.
// POST /tsec issues a random token in the tsec header; any other path answers with the path and the
// JSON it received when the request carries an issued tsec, else 401.
package com.rensatec.aso.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AsoStubServer {

	private static final Set<String> issued = Collections.synchronizedSet(new HashSet<>());

	public static HttpServer start(int port) throws IOException {

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", AsoStubServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {

		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = exchange.getRequestURI().getRawPath();
		if ("/tsec".equals(path)) {
			String token = UUID.randomUUID().toString();
			issued.add(token);
			exchange.getResponseHeaders().set("tsec", token);
			answer(exchange, 200, "{}");
		} else if (issued.contains(exchange.getRequestHeaders().getFirst("tsec"))) {
			answer(exchange, 200, "{\"path\": \"" + path + "\", \"received\": " + body + "}");
		} else {
			answer(exchange, 401, "{\"error\": \"missing or unknown tsec\"}");
		}
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException {

		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {

		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("ASO stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
