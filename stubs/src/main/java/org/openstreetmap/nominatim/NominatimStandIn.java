// Stand-in for OpenStreetMap's geocoding server (nominatim.openstreetmap.org/search) and map tile server (tile.openstreetmap.org), which SOE asks: an HTTP proxy for the client (-Dhttp.proxyHost/-Dhttp.proxyPort) that answers a search from the places of orte.tsv beside it and each tile with a blank one.
package org.openstreetmap.nominatim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class NominatimStandIn {

	/** name in lower case -> name, the place it lies in, lat, lon, south, north, west, east */
	private static final Map<String, String[]> ORTE = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(NominatimStandIn.class.getResourceAsStream("orte.tsv"), StandardCharsets.UTF_8))) {
			for (String zeile; (zeile = reader.readLine()) != null;) {
				if (!zeile.startsWith("#") && !zeile.isBlank()) {
					String[] ort = zeile.split("\t");
					ORTE.put(ort[0].toLowerCase(Locale.ROOT), ort);
				}
			}
		}
		BufferedImage bild = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics g = bild.getGraphics();
		g.setColor(new Color(0xF2EFE9));
		g.fillRect(0, 0, 256, 256);
		ByteArrayOutputStream kachel = new ByteArrayOutputStream();
		ImageIO.write(bild, "png", kachel);

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String pfad = exchange.getRequestURI().getPath();
			if (pfad.equals("/search")) {
				String q = "";
				// Only q is read. Format, limit and structured fields such as city are ignored,
				// whereas Nominatim honours them and can return several matches.
				for (String parameter : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
					if (parameter.startsWith("q=")) {
						q = URLDecoder.decode(parameter.substring(2), StandardCharsets.UTF_8);
					}
				}
				antworten(exchange, "application/json; charset=UTF-8", suchen(q).getBytes(StandardCharsets.UTF_8));
			} else if (pfad.matches("/\\d+/\\d+/\\d+\\.png")) {
				antworten(exchange, "image/png", kachel.toByteArray());
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
		System.out.println("Nominatim stand-in listening on 127.0.0.1:" + port + " with " + ORTE.size() + " places");
	}

	private static void antworten(HttpExchange exchange, String typ, byte[] antwort) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", typ);
		exchange.sendResponseHeaders(200, antwort.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(antwort);
		}
	}

	/**
	 * The place that the query's first part names, when each later part names it or a place it lies in; else none
	 * ("[]"). A first part with a house number is a street address, which the list does not hold: the place of the
	 * parts after it is answered for it.
	 */
	private static String suchen(String q) {
		List<String> teile = new ArrayList<>(Arrays.asList(q.trim().toLowerCase(Locale.ROOT).split("\\s*,\\s*")));
		if (teile.size() > 1 && teile.get(0).matches(".*\\d.*")) {
			teile.remove(0);
		}
		String[] ort = ORTE.get(teile.get(0));
		List<String> umfassende = new ArrayList<>();
		for (String[] o = ort; o != null; o = ORTE.get(o[1].toLowerCase(Locale.ROOT))) {
			umfassende.add(o[0]);
		}
		for (String teil : teile) {
			if (umfassende.stream().noneMatch(teil::equalsIgnoreCase)) {
				return "[]";
			}
		}
		return String.format(Locale.ROOT, "[{\"display_name\":\"%s\",\"class\":\"boundary\",\"type\":\"administrative\","
				+ "\"lat\":\"%s\",\"lon\":\"%s\",\"boundingbox\":[\"%s\",\"%s\",\"%s\",\"%s\"]}]",
				String.join(", ", umfassende), ort[2], ort[3], ort[4], ort[5], ort[6], ort[7]);
	}
}
