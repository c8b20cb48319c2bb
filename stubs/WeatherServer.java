// Stand-in for the weather service: answers GET /weather?location=CODE on localhost with
// {"temp": <celsius>, "condition": "<text>"} from the line CODE,celsius,condition of a CSV file.
// Run: java stubs/WeatherServer.java [port] [file]
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherServer {

	public static HttpServer start(int port, String file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weather", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String code = null == query ? "" : query.replaceFirst("^location=", "");
			String body = null;
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				String[] cells = line.split(",", 3);
				if (3 == cells.length && cells[0].equals(code)) {
					body = "{\"temp\": " + cells[1] + ", \"condition\": \"" + cells[2] + "\"}";
				}
			}
			byte[] bytes = (null == body ? "Unknown location" : body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(null == body ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port, args.length > 1 ? args[1] : "stubs/weather.csv");
		System.out.println("Weather stand-in on http://localhost:" + port + "/weather");
	}
}
