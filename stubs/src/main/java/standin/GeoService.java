package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the ip-api.com geo service, on loopback: answers GET /json/<ip> from the ranges in ip-ranges.csv.
 * The plugins keep their URL; -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> sends it here.
 */
public class GeoService {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
		System.out.println("ip-api.com stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the service; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		List<String[]> ranges = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(GeoService.class.getResourceAsStream("/ip-ranges.csv"), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.startsWith("#")) {
					ranges.add(line.split(","));
				}
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/json/", exchange -> {
			byte[] body = lookup(ranges, exchange.getRequestURI().getPath().substring("/json/".length())).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static JSONObject lookup(List<String[]> ranges, String ip) {
		// Only these fields are sent, while ip-api.com also sends countryCode, region, lat, lon,
		// org and as.
		JSONObject reply = new JSONObject().put("query", ip);
		long address = toNumber(ip);
		if (address < 0) {
			// Hostnames and IPv6 addresses fail here, while ip-api.com looks both up.
			return reply.put("status", "fail").put("message", "invalid query");
		}
		for (String[] range : ranges) {
			String[] cidr = range[0].split("/");
			int shift = 32 - Integer.parseInt(cidr[1]);
			if (address >> shift == toNumber(cidr[0]) >> shift) {
				return reply.put("status", "success").put("country", range[1]).put("regionName", range[2]).put("city", range[3])
						.put("zip", range[4]).put("timezone", range[5]).put("isp", range[6]);
			}
		}
		// Any address outside the listed ranges fails as a reserved range, while ip-api.com
		// returns data for public addresses.
		return reply.put("status", "fail").put("message", "reserved range");
	}

	/** The IPv4 address as a number, or -1 when the text is no such address. */
	private static long toNumber(String ip) {
		if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return -1;
		}
		long number = 0;
		for (String part : ip.split("\\.")) {
			if (Integer.parseInt(part) > 255) {
				return -1;
			}
			number = number << 8 | Integer.parseInt(part);
		}
		return number;
	}
}
