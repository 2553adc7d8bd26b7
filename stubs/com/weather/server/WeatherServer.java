// Stand-in for the weather service the weather screen fetches from, which cannot be had here.
// It serves GET /weather?q=<place> on 127.0.0.1 from the data file it ships (weather.csv beside
// this file: place,id,temperature,condition), answering {"name","id","temp","condition"} or 404.
package com.weather.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    public static final String DATA = "stubs/com/weather/server/weather.csv";

    private final Map<String, String[]> places = new HashMap<>();
    private final HttpServer server;

    /** Starts serving the data file on 127.0.0.1; port 0 picks a free port. */
    public WeatherServer(File data, int port) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split(",");
            if (row.length == 4 && row[2].trim().matches("-?\\d+")) {
                places.put(row[0].trim().toLowerCase(Locale.ROOT), row);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::answer);
        server.start();
    }

    /** The address to put in the app's "weather_server" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String place = query != null && query.startsWith("q=")
                ? URLDecoder.decode(query.substring(2), "UTF-8").trim().toLowerCase(Locale.ROOT) : "";
        String[] row = places.get(place);
        byte[] body = row == null ? new byte[0] : String.format(Locale.ROOT,
                "{\"name\":\"%s\",\"id\":\"%s\",\"temp\":%d,\"condition\":\"%s\"}",
                text(row[0]), text(row[1]), Integer.parseInt(row[2].trim()), text(row[3]))
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(row != null ? 200 : 404, row != null ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(String value) {
        return value.trim().replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
