package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the game's server, which is not rebuilt: a small HTTP server on 127.0.0.1 that
 * answers the app's POST paths with JSON computed from the request and the state it keeps in
 * memory. Point the app at it with the system property backend.url = {@link #url()}.
 */
public final class Backend {
    /** The key the app must send as app_key; it is sent to the app encoded (see {@link #encode}). */
    public static final String APP_KEY = "local-stand-in-BackendKeyForTests";

    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("api-get-app-key", request -> {
            JsonObject reply = reply(true, "App key");
            reply.addProperty("app_key", encode(APP_KEY));
            return reply;
        });
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The app keeps the first 15 characters and shifts each later letter back by 3 in its case. */
    static String encode(String key) {
        StringBuilder encoded = new StringBuilder(key.substring(0, 15));
        for (char c : key.substring(15).toCharArray()) {
            char first = Character.isUpperCase(c) ? 'A' : 'a';
            encoded.append((char) (first + (c - first + 3) % 26));
        }
        return encoded.toString();
    }

    static JsonObject reply(boolean status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A request value as the app's callbacks read values: its text, without quotes. */
    static String text(JsonObject request, String key) {
        return String.valueOf(request.get(key)).replace("\"", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").trim();
        JsonObject request;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(body).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        Function<JsonObject, JsonObject> route = routes.get(path);
        JsonObject reply;
        int code = 200;
        if (route == null) {
            code = 404;
            reply = reply(false, "Unknown path " + path);
        } else if (!path.equals("api-get-app-key") && !APP_KEY.equals(text(request, "app_key"))) {
            reply = reply(false, "Invalid app key");
        } else {
            synchronized (this) {
                reply = route.apply(request);
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
