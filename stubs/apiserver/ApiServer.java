// Stand-in for the app's own api server (https://api.example): a small HTTP server on the
// loopback address answering /api/forcelte, /api/mncdata and /api/nearby_cells from the data
// files cells.csv and operators.csv next to this class. start() sets the system property
// `api.base`, where ApiHost sends the app's requests to https://api.example.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiServer {
    /** Mean Earth radius in kilometres. */
    static final double EARTH_RADIUS_KM = 6371.0088;

    record Cell(int mcc, int mnc, int lac, long cell, String radio, double lat, double lon, int samples) {
    }

    record Operator(int mcc, int mnc, String name, String country) {
    }

    private final int port;
    private final List<Cell> cells = new ArrayList<>();
    private final List<Operator> operators = new ArrayList<>();
    private HttpServer server;
    private String baseUrl;

    /** port 0 picks any free port. */
    public ApiServer(int port) {
        this.port = port;
        for (String[] row : readCsv("cells.csv")) {
            cells.add(new Cell(Integer.parseInt(row[0]), Integer.parseInt(row[1]), Integer.parseInt(row[2]),
                    Long.parseLong(row[3]), row[4], Double.parseDouble(row[5]), Double.parseDouble(row[6]),
                    Integer.parseInt(row[7])));
        }
        for (String[] row : readCsv("operators.csv")) {
            operators.add(new Operator(Integer.parseInt(row[0]), Integer.parseInt(row[1]), row[2], row[3]));
        }
    }

    /** Starts serving on the loopback address; returns the base URL, also set as `api.base`. */
    public String start() throws IOException {
        ApiHost.route();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        InetSocketAddress address = server.getAddress();
        baseUrl = "http://" + address.getHostString() + ":" + address.getPort();
        System.setProperty("api.base", baseUrl);
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        if (baseUrl.equals(System.getProperty("api.base"))) {
            System.clearProperty("api.base");
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status;
        String body;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/api/forcelte" -> {
                    Cell cell = findCell(intParam(query, "mcc"), intParam(query, "mnc"),
                            intParam(query, "lac"), Long.parseLong(param(query, "cell")));
                    status = cell != null ? 200 : 404;
                    body = cell != null ? cellJson(cell, null) : error("unknown cell");
                }
                case "/api/mncdata" -> {
                    Operator op = findOperator(intParam(query, "mcc"), intParam(query, "mnc"));
                    status = op != null ? 200 : 404;
                    body = op != null ? operatorJson(op) : error("unknown operator");
                }
                case "/api/nearby_cells" -> {
                    status = 200;
                    body = nearbyJson(Double.parseDouble(param(query, "lat")), Double.parseDouble(param(query, "lon")),
                            Double.parseDouble(param(query, "radius")), intParam(query, "min_samples"));
                }
                default -> {
                    status = 404;
                    body = error("not found");
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error("bad request: " + e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Cell findCell(int mcc, int mnc, int lac, long cellId) {
        for (Cell c : cells) {
            if (c.mcc == mcc && c.mnc == mnc && c.lac == lac && c.cell == cellId) {
                return c;
            }
        }
        return null;
    }

    private Operator findOperator(int mcc, int mnc) {
        for (Operator op : operators) {
            if (op.mcc == mcc && op.mnc == mnc) {
                return op;
            }
        }
        return null;
    }

    /** Cells within radiusKm having at least minSamples samples, nearest first. */
    private String nearbyJson(double lat, double lon, double radiusKm, int minSamples) {
        List<Map.Entry<Cell, Double>> found = new ArrayList<>();
        for (Cell c : cells) {
            double distance = distanceKm(lat, lon, c.lat, c.lon);
            if (distance <= radiusKm && c.samples >= minSamples) {
                found.add(Map.entry(c, distance));
            }
        }
        found.sort(Comparator.comparingDouble(Map.Entry::getValue));
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<Cell, Double> entry : found) {
            json.append(json.length() > 1 ? "," : "").append(cellJson(entry.getKey(), entry.getValue()));
        }
        return json.append("]").toString();
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static String cellJson(Cell c, Double distanceKm) {
        String json = String.format(Locale.US,
                "{\"mcc\":%d,\"mnc\":%d,\"lac\":%d,\"cell\":%d,\"radio\":%s,\"lat\":%.5f,\"lon\":%.5f,\"samples\":%d",
                c.mcc, c.mnc, c.lac, c.cell, quote(c.radio), c.lat, c.lon, c.samples);
        if (distanceKm != null) {
            json += String.format(Locale.US, ",\"distance\":%.3f", distanceKm);
        }
        return json + "}";
    }

    private static String operatorJson(Operator op) {
        return String.format(Locale.US, "{\"mcc\":%d,\"mnc\":%d,\"operator_name\":%s,\"country\":%s}",
                op.mcc, op.mnc, quote(op.name), quote(op.country));
    }

    private static String error(String message) {
        return "{\"error\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String param(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static int intParam(Map<String, String> query, String name) {
        return Integer.parseInt(param(query, name));
    }

    /** Data rows of a CSV file next to this class; '#' lines and the header are skipped. */
    private static List<String[]> readCsv(String name) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            boolean header = true;
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                rows.add(line.split(","));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }
}
