/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server (the JDK's com.sun.net.httpserver
 * and Gson) on 127.0.0.1 answering the endpoints the app calls under /API/. Its data is kept in memory, seeded from
 * data.json beside this file; each endpoint computes its answer from that data and from what clients sent before.
 * Start: java -cp <classes>:<gson.jar> server.WarehouseServer <port> [data file]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class WarehouseServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** The server's data, as read from the data file and changed by the calls since. */
    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Function<JsonElement, Object>> routes = new HashMap<>();

    public WarehouseServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/API/", this::handle);
        CoreApi.register(this);
        SeparationApi.register(this);
        ShelvingApi.register(this);
        CompareApi.register(this);
        LogApi.register(this);
        DeliveryApi.register(this);
    }

    public static WarehouseServer start(int port) throws IOException {
        WarehouseServer server = new WarehouseServer(port, DEFAULT_DATA);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the handler of an endpoint, by its path under /API/ (e.g. "Account/Login"). */
    public void route(String path, Function<JsonElement, Object> handler) {
        routes.put(path, handler);
    }

    /** The app's OperationResult envelope. */
    public static Map<String, Object> result(boolean success, String message, Object item) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("IsSuccess", success);
        result.put("Message", message);
        result.put("Item", item);
        return result;
    }

    public static Map<String, Object> ok(Object item) {
        return result(true, "", item);
    }

    public static Map<String, Object> fail(String message) {
        return result(false, message, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/API/".length());
        Function<JsonElement, Object> handler = routes.get(path);
        int code = 200;
        String answer;
        if (handler == null) {
            code = 404;
            answer = GSON.toJson(fail("no endpoint " + path));
        } else {
            JsonElement body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = new JsonParser().parse(reader);
            } catch (RuntimeException e) {
                body = JsonNull.INSTANCE;
            }
            synchronized (this) {
                answer = GSON.toJson(handler.apply(body));
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WarehouseServer server = new WarehouseServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
        server.http.start();
        System.out.println("warehouse server on http://127.0.0.1:" + server.port() + "/API/");
    }
}
