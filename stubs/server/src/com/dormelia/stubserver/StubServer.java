// The stand-in server for the app's backend: an HTTPS server on 127.0.0.1 (JDK HttpsServer + fastjson) answering the app's endpoints in the agreed envelope from in-memory State.
package com.dormelia.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

	/** One endpoint: answers the Data of the envelope (or a Reply / Raw), or throws ApiError for a failure envelope. */
	public interface Endpoint {
		Object handle(Call call) throws ApiError;
	}

	/** A success answer with its own Message. */
	public static class Reply {
		final Object data;
		final String message;

		public Reply(Object data, String message) {
			this.data = data;
			this.message = message;
		}
	}

	/** An answer outside the envelope (a file). */
	public static class Raw {
		final int status;
		final String contentType;
		final byte[] body;

		public Raw(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	private static final class Route {
		final String method;
		final Endpoint endpoint;

		Route(String method, Endpoint endpoint) {
			this.method = method;
			this.endpoint = endpoint;
		}
	}

	public static final String OK_MESSAGE = "操作成功";

	private final State state;
	private final HttpsServer http;
	private final ExecutorService executor;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final CountDownLatch stopped = new CountDownLatch(1);
	private volatile boolean verbose = Boolean.getBoolean("stub.log");

	/** Starts the server with the state of stubs/server/seed.json on port (0 = a free port). */
	public static StubServer start(int port) throws IOException {
		return start(port, State.load());
	}

	/** Starts the server with the given state on port (0 = a free port). */
	public static StubServer start(int port, State state) throws IOException {
		StubServer server = new StubServer(state, port);
		AdsApi.register(server);
		AccountApi.register(server);
		MemberApi.register(server);
		FilesApi.register(server);
		MessageApi.register(server);
		H5Api.register(server);
		ChatApi.register(server);
		RescueApi.register(server);
		WalletApi.register(server);
		OrdersApi.register(server);
		IllegalApi.register(server);
		MyCenterApi.register(server);
		HomeApi.register(server);
		CarApi.register(server);
		LicenceApi.register(server);
		ServiceApi.register(server);
		ShoppingApi.register(server);
		MaintenanceApi.register(server);
		QuestionApi.register(server);
		VipApi.register(server);
		server.http.start();
		return server;
	}

	/** Starts the server on the port given as the first argument (default 8443) and blocks until it is stopped. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		final StubServer server = start(port);
		server.verbose = true;
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				server.stop();
			}
		});
		System.out.println("[stub-server] listening on https://127.0.0.1:" + server.port() + "/");
		server.stopped.await();
	}

	private StubServer(State state, int port) throws IOException {
		this.state = state;
		http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(executor);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	private static SSLContext sslContext() throws IOException {
		File store = new File(System.getProperty("stub.keystore", "target/stub-server.jks"));
		if (!store.isFile())
			throw new IOException("key store " + store.getAbsolutePath()
					+ " not found: the Maven build makes it, or name one with -Dstub.keystore");
		char[] password = "changeit".toCharArray();
		try {
			KeyStore ks = KeyStore.getInstance("JKS");
			InputStream in = new FileInputStream(store);
			try {
				ks.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot use key store " + store, e);
		}
	}

	// ---------------------------------------------------------------- public API

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
		stopped.countDown();
	}

	public State state() {
		return state;
	}

	/** Every request so far, oldest first. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The requests to one path (e.g. "/api/Accounts/LoginByCode"; the leading "/" is optional). */
	public List<Request> requests(String path) {
		String p = normalize(path);
		List<Request> out = new ArrayList<Request>();
		for (Request r : requests())
			if (normalize(r.getPath()).equals(p))
				out.add(r);
		return out;
	}

	public void clearRequests() {
		requests.clear();
	}

	/** The last SMS code the server "texted" to mobile, or null. */
	public String lastSmsCode(String mobile) {
		return state.sms.lastCode(mobile);
	}

	/** The code of the live image captcha for phone, or null (tests cannot read the image). */
	public String captchaCode(String phone) {
		return state.captcha(phone);
	}

	// ---------------------------------------------------------------- routing

	public void get(String path, Endpoint endpoint) {
		route("GET", path, endpoint);
	}

	public void post(String path, Endpoint endpoint) {
		route("POST", path, endpoint);
	}

	/** Registers an endpoint for one method ("GET", "POST", or null for both) and path. */
	public synchronized void route(String method, String path, Endpoint endpoint) {
		String key = normalize(path);
		if (routes.containsKey(key))
			throw new IllegalStateException("path registered twice: " + path);
		routes.put(key, new Route(method, endpoint));
	}

	/** Registers an endpoint for every path under prefix (e.g. "/files/"). */
	public synchronized void routePrefix(String method, String prefix, Endpoint endpoint) {
		prefixRoutes.put(normalize(prefix), new Route(method, endpoint));
	}

	private static String normalize(String path) {
		String p = path.startsWith("/") ? path : "/" + path;
		return p.toLowerCase(Locale.ROOT);
	}

	private synchronized Route find(String path) {
		String key = normalize(path);
		Route r = routes.get(key);
		if (r != null)
			return r;
		for (Map.Entry<String, Route> e : prefixRoutes.entrySet())
			if (key.startsWith(e.getKey()))
				return e.getValue();
		return null;
	}

	// ---------------------------------------------------------------- serving

	private void serve(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
		String path = ex.getRequestURI().getPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null || host.isEmpty())
			host = "127.0.0.1:" + port();

		JSONObject params = new JSONObject(true);
		JSONObject logged = new JSONObject(true);
		Map<String, Multipart.Part> files = new LinkedHashMap<String, Multipart.Part>();
		int code;
		Object result;
		Request entry = null;
		try {
			parseQuery(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params, files);
			logged.putAll(params);
			for (Multipart.Part f : files.values())
				logged.put(f.name, f.fileName + " (" + f.data.length + " bytes)");
			Member member = state.memberForAuth(ex.getRequestHeaders().getFirst("Authorization"));
			entry = new Request(method, path, logged, member == null ? null : member.memberId);
			requests.add(entry);

			Route route = find(path);
			if (route == null)
				throw new ApiError(ApiError.NO_SUCH_PATH, "接口不存在: " + path);
			if (route.method != null && !route.method.equals(method))
				throw new ApiError(ApiError.WRONG_METHOD, "请求方式错误: " + path + " 只接受 " + route.method);
			Call call = new Call(method, path, host, params, files, member);
			synchronized (state) {
				result = route.endpoint.handle(call);
			}
			code = 0;
		} catch (ApiError e) {
			code = e.getCode();
			result = e;
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = ApiError.SERVER_ERROR;
			result = new ApiError(code, "服务器错误: " + e);
		}
		if (entry == null) {
			entry = new Request(method, path, logged, null);
			requests.add(entry);
		}
		if (result instanceof Raw && ((Raw) result).status != 200)
			code = ((Raw) result).status;
		entry.setCode(code);
		if (verbose)
			System.out.println("[stub-server] " + entry);

		if (result instanceof Raw) {
			Raw raw = (Raw) result;
			send(ex, raw.status, raw.contentType, raw.body);
			return;
		}
		String json;
		int status = 200;
		if (result instanceof ApiError) {
			ApiError err = (ApiError) result;
			json = envelope(err.getCode(), err.getMessage(), null);
			if (err.getCode() == ApiError.NO_SUCH_PATH || err.getCode() == ApiError.WRONG_METHOD
					|| err.getCode() == ApiError.SERVER_ERROR)
				status = err.getCode();
		} else if (result instanceof Reply) {
			json = envelope(0, ((Reply) result).message, ((Reply) result).data);
		} else {
			json = envelope(0, OK_MESSAGE, result);
		}
		send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** {"Code":code,"Message":message,"Data":data}. */
	public static String envelope(int code, String message, Object data) {
		return "{\"Code\":" + code + ",\"Message\":" + JSON.toJSONString(message == null ? "" : message)
				+ ",\"Data\":" + JSON.toJSONString(data, SerializerFeature.WriteMapNullValue,
						SerializerFeature.DisableCircularReferenceDetect) + "}";
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void parseQuery(String raw, JSONObject into) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			into.put(k, v);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void parseBody(String contentType, byte[] body, JSONObject params,
			Map<String, Multipart.Part> files) throws ApiError {
		if (body.length == 0)
			return;
		String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
		String boundary = Multipart.boundary(contentType);
		if (boundary != null) {
			for (Multipart.Part p : Multipart.parse(body, boundary)) {
				if (p.isFile())
					files.put(p.name, p);
				else
					params.put(p.name, p.text());
			}
			return;
		}
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (type.contains("application/x-www-form-urlencoded")) {
			parseQuery(text, params);
			return;
		}
		if (text.startsWith("{")) {
			try {
				params.putAll(JSON.parseObject(text));
			} catch (RuntimeException e) {
				throw new ApiError(ApiError.BAD_PARAM, "请求体不是有效的JSON");
			}
		} else if (!text.isEmpty() && !text.startsWith("[")) {
			parseQuery(text, params);
		}
	}
}
