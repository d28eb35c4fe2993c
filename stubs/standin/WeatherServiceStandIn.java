/*
 * Stand-in for the weather service the app asks (the public current-observation API,
 * VilageFcstInfoService/getUltraSrtNcst), which can't be had here. It listens on this machine and
 * answers in the service's JSON format from the observations it holds for each grid cell (nx, ny):
 * one item per category (T1H, REH, VEC, WSD ...) with the requested base date and time, paged by
 * pageNo/numOfRows; resultMsg NO_DATA for a cell it holds nothing for, and
 * INVALID_REQUEST_PARAMETER_ERROR when a required parameter is missing. The app finds it through the
 * setting WEATHER_API_URL when that holds http://localhost:PORT + PATH (its default, the string
 * weather_api_url, is the service's own address).
 *
 * Run: java stubs/standin/WeatherServiceStandIn.java 17091 60,127,T1H=21.5,REH=60,VEC=90,WSD=2.1
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeatherServiceStandIn {
	public static final String PATH = "/1360000/VilageFcstInfoService/getUltraSrtNcst";
	private static final String[] REQUIRED = {"serviceKey", "base_date", "base_time", "nx", "ny"};

	private final Map<String, Map<String, String>> cells = new HashMap<>();
	private final HttpServer server;

	public static void main(String[] args) throws IOException {
		WeatherServiceStandIn s = new WeatherServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 17091);
		for (int i = 1; i < args.length; i++) {
			String[] f = args[i].split(",");
			for (int j = 2; j < f.length; j++) {
				String[] kv = f[j].split("=");
				s.observe(Integer.parseInt(f[0]), Integer.parseInt(f[1]), kv[0], kv[1]);
			}
		}
		System.out.println("weather service stand-in on http://localhost:" + s.port() + PATH);
	}

	/** Port 0 takes a free one (see port()). */
	public WeatherServiceStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(PATH, this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Holds the observed value of one category for the grid cell (nx, ny). */
	public synchronized void observe(int nx, int ny, String category, String value) {
		cells.computeIfAbsent(nx + "," + ny, k -> new LinkedHashMap<>()).put(category, value);
	}

	private synchronized void answer(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
		}
		String body;
		boolean complete = true;
		for (String r : REQUIRED) complete &= q.get(r) != null && !q.get(r).isEmpty();
		Map<String, String> cell = complete ? cells.get(Integer.parseInt(q.get("nx")) + "," + Integer.parseInt(q.get("ny"))) : null;
		if (!complete) {
			body = header("10", "INVALID_REQUEST_PARAMETER_ERROR") + "}}";
		} else if (cell == null) {
			body = header("03", "NO_DATA") + "}}";
		} else {
			int page = Integer.parseInt(q.getOrDefault("pageNo", "1"));
			int rows = Integer.parseInt(q.getOrDefault("numOfRows", "10"));
			List<String> items = new ArrayList<>();
			for (Map.Entry<String, String> e : cell.entrySet()) {
				items.add("{\"baseDate\":\"" + q.get("base_date") + "\",\"baseTime\":\"" + q.get("base_time") + "\",\"category\":\""
						+ e.getKey() + "\",\"nx\":" + q.get("nx") + ",\"ny\":" + q.get("ny") + ",\"obsrValue\":\"" + e.getValue() + "\"}");
			}
			int from = Math.min(items.size(), (page - 1) * rows), to = Math.min(items.size(), from + rows);
			body = header("00", "NORMAL_SERVICE") + ",\"body\":{\"dataType\":\"JSON\",\"items\":{\"item\":["
					+ String.join(",", items.subList(from, to)) + "]},\"pageNo\":" + page + ",\"numOfRows\":" + rows
					+ ",\"totalCount\":" + items.size() + "}}}";
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String header(String code, String msg) {
		return "{\"response\":{\"header\":{\"resultCode\":\"" + code + "\",\"resultMsg\":\"" + msg + "\"}";
	}
}
