package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's statistics and comment hosts, on this machine. It keeps what it receives:
 * POST /private.php (the daily statistics) is stored and answered with 1; GET
 * /soft_subcomment.php (feedback) is stored and answered with the message between re tags; any
 * other GET serves a file from the given folder, for the update download. The app reaches it when
 * the system property privatefile.server holds its base address.
 * Start: java -cp target/classes server.StubServer [port] [folder]
 */
public class StubServer {
	/** The query and form body of each statistics upload, in arrival order. */
	public final List<String> statistics = Collections.synchronizedList(new ArrayList<String>());
	/** The decoded comment of each feedback, in arrival order. */
	public final List<String> comments = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer http;
	private final File folder;

	public StubServer(int port, File folder) throws IOException {
		this.folder = folder;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body = read(exchange.getRequestBody());
		if (path.endsWith("/private.php") && "POST".equals(exchange.getRequestMethod())) {
			statistics.add(query + "&" + new String(body, "UTF-8"));
			reply(exchange, 200, "1".getBytes("UTF-8"));
		} else if (path.endsWith("/soft_subcomment.php")) {
			String comment = param(query, "comment");
			comments.add(comment);
			reply(exchange, 200, ("<re>已收到第" + comments.size() + "条反馈</re>").getBytes("UTF-8"));
		} else {
			File file = new File(folder, path);
			if (file.isFile() && !path.contains("..")) {
				InputStream in = new FileInputStream(file);
				reply(exchange, 200, read(in));
				in.close();
			} else {
				reply(exchange, 404, new byte[0]);
			}
		}
	}

	private static String param(String query, String name) throws IOException {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = new StubServer(port, new File(args.length > 1 ? args[1] : "."));
		System.out.println("Serving at " + server.baseUrl());
	}
}
