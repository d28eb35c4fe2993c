/*
 * Stand-in for the app's sign-in and licence server (not rebuilt). It listens on the address of the
 * server that server.cfg selects (its domain and port) and answers the login request
 * fis/p_login_m.do by refusing the licence, always: {"ret":-8}, which the app shows as
 * "no licence available", and the device unregistration fis/connect/del.do with the same
 * refusal. Every other request gets 404. The body of the last request to each path
 * is kept (lastRequest).
 *
 * Run: java stubs/standin/AppServerStandIn.java src/main/assets/server.cfg
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServerStandIn {
	public static final String LOGIN_PATH = "/fis/p_login_m.do";
	public static final String LICENCE_REFUSED = "{\"ret\":-8}";
	public static final String DEVICE_DEL_PATH = "/fis/connect/del.do";
	private static final Map<String, String> REQUESTS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? args[0] : "src/main/assets/server.cfg");
		System.out.println("app server stand-in on " + server.getAddress());
	}

	/**
	 * Starts the stand-in on the server that server.cfg names in its connect= line (or its first server).
	 */
	public static HttpServer start(String serverCfg) throws IOException {
		try (InputStream in = new FileInputStream(serverCfg)) {
			String[] hostPort = selectedServer(in);
			HttpServer server = HttpServer.create(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 0);
			server.createContext("/", AppServerStandIn::answer);
			server.start();
			return server;
		}
	}

	/**
	 * {domain, port} of the selected server, read as the app reads server.cfg (EUC-KR, key=value lines,
	 * one server per name= line, connect= names the server to use).
	 */
	static String[] selectedServer(InputStream cfg) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(cfg, "EUC-KR"));
		List<String[]> servers = new ArrayList<>();
		String connect = "";
		String line;
		while ((line = reader.readLine()) != null) {
			String lower = line.toLowerCase();
			String[] current = servers.isEmpty() ? null : servers.get(servers.size() - 1);
			if (lower.startsWith("connect=")) connect = line.substring(8).trim();
			else if (lower.startsWith("name=")) servers.add(new String[] { "", "", line.substring(5).trim() });
			else if (current != null && lower.startsWith("domain=")) current[0] = line.substring(7).trim();
			else if (current != null && lower.startsWith("port=")) current[1] = line.substring(5).trim();
		}
		if (servers.isEmpty()) throw new IOException("no server in server.cfg");
		for (String[] server : servers) {
			if (server[2].equalsIgnoreCase(connect)) return server;
		}
		return servers.get(0);
	}

	/** The body of the last request to path, or null. */
	public static String lastRequest(String path) {
		return REQUESTS.get(path);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		REQUESTS.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		boolean known = LOGIN_PATH.equals(path) || DEVICE_DEL_PATH.equals(path);
		byte[] body = (known ? LICENCE_REFUSED : "not found").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", known ? "application/json; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(known ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
