/*
 * Stand-in for the tour app's server, which can't be had here: a small plain-JDK HTTP server on
 * localhost that computes every answer from a data folder.
 *
 *   java stubs/server/TourServer.java [port] [data folder]     (by default 8080 and stubs/server/data)
 *
 * GET pay/discountInfo?code=C     the entry for C in discounts.properties, as JSON; 404 when unknown
 * GET pay/serverCheck             JSON with status ok and the server's time
 * GET tour/trueVoice?id=I&type=T  from trueVoice.tsv: the row of that id and type, then the rows
 *                                 whose parentId is I, as a JSON array; 404 when no row matches
 * GET tourUpload/image?type=S&md5=K  the file under image/ whose MD5 is K; 404 when none is
 * POST any path                   stores the body under upload/, answers its file name and length;
 *                                 400 for an empty body
 * any other GET                   the file at that path under the data folder; 404 when absent
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class TourServer {
	private final HttpServer http;
	private final File data;
	private final AtomicInteger uploads = new AtomicInteger();

	public TourServer(int port, File data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		TourServer server = new TourServer(port, data);
		System.out.println("TourServer on http://localhost:" + server.getPort() + "/ serving " + data);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if ("POST".equals(exchange.getRequestMethod())) {
				upload(exchange);
			} else if (path.equals("pay/discountInfo")) {
				discountInfo(exchange, query.get("code"));
			} else if (path.equals("pay/serverCheck")) {
				send(exchange, 200, "{\"status\":\"ok\",\"time\":" + System.currentTimeMillis() + "}");
			} else if (path.equals("tour/trueVoice")) {
				trueVoice(exchange, query.get("id"), query.get("type"));
			} else if (path.equals("tourUpload/image")) {
				image(exchange, query.get("md5"));
			} else {
				file(exchange, new File(data, path));
			}
		} catch (Exception e) {
			send(exchange, 500, e.toString());
		}
	}

	private void discountInfo(HttpExchange exchange, String code) throws IOException {
		Properties discounts = new Properties();
		try (FileReader reader = new FileReader(new File(data, "discounts.properties"), StandardCharsets.UTF_8)) {
			discounts.load(reader);
		}
		String discount = code == null || code.isEmpty() ? null : discounts.getProperty(code);
		if (discount == null) {
			send(exchange, 404, "{\"error\":\"unknown code\"}");
		} else {
			send(exchange, 200, "{\"code\":" + quote(code) + ",\"discount\":" + quote(discount) + "}");
		}
	}

	private void trueVoice(HttpExchange exchange, String id, String type) throws IOException {
		List<String> lines = Files.readAllLines(new File(data, "trueVoice.tsv").toPath(), StandardCharsets.UTF_8);
		StringBuilder parent = new StringBuilder();
		StringBuilder subs = new StringBuilder();
		for (String line : lines.subList(1, lines.size())) {
			String[] row = line.split("\t");
			String json = "{\"id\":" + row[0] + ",\"type\":" + row[1] + ",\"parentId\":" + row[2]
					+ ",\"complex_num\":" + row[3] + ",\"name\":" + quote(row[4]) + "}";
			if (row[0].equals(id) && row[1].equals(type) && parent.length() == 0) {
				parent.append(json);
			} else if (row[2].equals(id)) {
				subs.append(',').append(json);
			}
		}
		if (parent.length() == 0) {
			send(exchange, 404, "[]");
		} else {
			send(exchange, 200, "[" + parent + subs + "]");
		}
	}

	private void image(HttpExchange exchange, String md5) throws Exception {
		File[] files = new File(data, "image").listFiles();
		for (File file : files == null ? new File[0] : files) {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
				hex.append(String.format("%02x", b));
			}
			if (hex.toString().equalsIgnoreCase(md5)) {
				file(exchange, file);
				return;
			}
		}
		send(exchange, 404, "no such image");
	}

	private void upload(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (body.length == 0) {
			send(exchange, 400, "{\"error\":\"empty body\"}");
			return;
		}
		File folder = new File(data, "upload");
		folder.mkdirs();
		String name = System.currentTimeMillis() + "-" + uploads.incrementAndGet() + ".json";
		Files.write(new File(folder, name).toPath(), body);
		send(exchange, 200, "{\"file\":" + quote(name) + ",\"length\":" + body.length + "}");
	}

	private void file(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			send(exchange, 404, "not found");
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
