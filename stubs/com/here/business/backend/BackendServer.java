/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine that keeps its state in memory. It answers the JSON-RPC style calls to /openapi
 * ({"method", "params"} in, {"id", "error", "result"} out) and the map-style paths (/login,
 * /cardinfo ...: a JSON map in, a flat reply with "success" out), each from the handlers that
 * the parts of the app register (AccountMethods, PushMethods, ...). Other paths serve the files
 * that were uploaded or put in by a run.
 */
package com.here.business.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

	/** What a handler gets: the path, the openapi method and params, the posted JSON or bytes. */
	public static class Request {
		public String path;
		public String method;
		public JsonArray params = new JsonArray();
		public JsonObject body = new JsonObject();
		public byte[] raw;
		public Map<String, String> query = new HashMap<String, String>();
		/** Sent with the app's own headers (Appkey, Ver ...): all of HttpUtil's posts but postJson's. */
		public boolean appHeaders;

		/** The openapi param at index i as a string ("" when absent or null). */
		public String param(int i) {
			if (i >= params.size() || params.get(i).isJsonNull()) return "";
			JsonElement e = params.get(i);
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		/** A field of the posted JSON map (or of the query string) as a string, "" when absent. */
		public String field(String name) {
			JsonElement e = body.get(name);
			if (e == null || e.isJsonNull()) return query.containsKey(name) ? query.get(name) : "";
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
	}

	/** A call the server refuses: the code and message go back in the envelope the app reads. */
	public static class Failure extends RuntimeException {
		public final int code;

		public Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public interface Handler {
		/** The reply: for /openapi the "result", for a path the whole flat reply. */
		Object handle(Request request);
	}

	public static final Gson GSON = new Gson();

	public final BackendState state = new BackendState();
	private final Map<String, Handler> openapi = new HashMap<String, Handler>();
	private final Map<String, Handler> paths = new HashMap<String, Handler>();
	private HttpServer server;

	public BackendServer() {
		AccountMethods.register(this);
		PushMethods.register(this);
		DialogMethods.register(this);
		MessagesMethods.register(this);
		MineMethods.register(this);
		CardMethods.register(this);
		FeedMethods.register(this);
		CircleMethods.register(this);
		MainMethods.register(this);
	}

	/** Answers {"method": name} posted to /openapi. */
	public void method(String name, Handler handler) {
		openapi.put(name, handler);
	}

	/** Answers a map-style path such as "/login" (the path is matched without its host). */
	public void path(String path, Handler handler) {
		paths.put(path, handler);
	}

	/** Starts on the given port (0: a free one) of this machine; returns the base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::serve);
		server.start();
		return baseUrl();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			Request request = read(exchange);
			if ("/openapi".equals(request.path) || request.path.endsWith("/openapi")) {
				out = callOpenapi(request).toString().getBytes(StandardCharsets.UTF_8);
			} else if (paths.containsKey(request.path)) {
				out = GSON.toJson(callPath(request)).getBytes(StandardCharsets.UTF_8);
			} else if (state.files.containsKey(request.path)) {
				out = state.files.get(request.path);
				// a web page: .html, .php or a path without an extension (/about/applist)
				String name = request.path.substring(request.path.lastIndexOf('/') + 1);
				boolean page = name.endsWith(".html") || name.endsWith(".php") || !name.contains(".");
				type = page ? "text/html; charset=utf-8" : "application/octet-stream";
			} else {
				status = 404;
				out = ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8);
				type = "text/plain";
			}
		} catch (RuntimeException e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private Request read(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.path = exchange.getRequestURI().getPath();
		request.appHeaders = exchange.getRequestHeaders().containsKey("Appkey");
		String q = exchange.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) request.query.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		request.raw = buf.toByteArray();
		String text = new String(request.raw, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			try {
				request.body = JsonParser.parseString(text).getAsJsonObject();
			} catch (RuntimeException notJson) {
				// a body that only looks like JSON stays in raw
			}
		}
		if (request.body.has("method")) request.method = request.body.get("method").getAsString();
		if (request.body.has("params") && request.body.get("params").isJsonArray()) {
			request.params = request.body.getAsJsonArray("params");
		}
		return request;
	}

	private JsonObject callOpenapi(Request request) {
		JsonObject reply = new JsonObject();
		reply.addProperty("id", request.body.has("id") ? request.body.get("id").getAsString() : "1");
		Handler handler = request.method == null ? null : openapi.get(request.method);
		try {
			if (handler == null) throw new Failure(-32601, "no such method: " + request.method);
			reply.add("error", JsonNull.INSTANCE);
			reply.add("result", GSON.toJsonTree(handler.handle(request)));
		} catch (Failure f) {
			JsonObject error = new JsonObject();
			error.addProperty("code", f.code);
			error.addProperty("message", f.getMessage());
			error.addProperty("method", request.method);
			reply.add("error", error);
			reply.add("result", JsonNull.INSTANCE);
		}
		return reply;
	}

	private JsonElement callPath(Request request) {
		try {
			return GSON.toJsonTree(paths.get(request.path).handle(request));
		} catch (Failure f) {
			// the app reads "success" and then error.code / error.message, as in the openapi envelope
			JsonObject error = new JsonObject();
			error.addProperty("code", f.code);
			error.addProperty("message", f.getMessage());
			JsonObject reply = new JsonObject();
			reply.addProperty("success", 0);
			reply.add("error", error);
			return reply;
		}
	}

	/** A manual run: java ... com.here.business.backend.BackendServer [port] */
	public static void main(String[] args) throws IOException {
		BackendServer backend = new BackendServer();
		System.out.println("backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}
}
