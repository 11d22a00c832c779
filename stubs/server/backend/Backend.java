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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the game's server, which is not rebuilt: a small HTTP server on 127.0.0.1 that
 * answers the app's POST paths with JSON computed from the request and the state it keeps in
 * memory, and a GET of the pages and images it hands out. Point the app at it with the system
 * property backend.url = {@link #url()}.
 */
public final class Backend {
    /** The key the app must send as app_key; it is sent to the app encoded (see {@link #encode}). */
    public static final String APP_KEY = "local-stand-in-BackendKeyForTests";

    /** A registered user and what the server keeps for them. */
    public static final class User {
        public String name, mobile, password, pin, token, email = "";
        public int balance;
        public final Set<String> devices = new LinkedHashSet<>();
    }

    /** One credit or debit of a user's wallet. */
    public static final class Entry {
        public User user;
        public int amount;
        public boolean credit;
        public String note, date, txId;
    }

    /** One bid: kind is "market", "starline" or "roulette". */
    public static final class Bid {
        public User user;
        public String kind, gameId, gameName, gameType, session, digits, closedigits = "", date, txId;
        public int points;
    }

    /** A game with its times, betting status ("1" open, "2" close session only, "0" closed) and declared result. */
    public static final class Game {
        public String kind, id, name, openTime, closeTime, status, openPana, closePana;
    }

    /** What a GET is answered with: a content type and its bytes. */
    public record Page(String type, byte[] bytes) {
    }

    private final HttpServer server;
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final Map<String, Function<String, Page>> pages = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Entry> ledger = new ArrayList<>();
    public final List<Bid> bids = new ArrayList<>();
    public final List<Game> games = new ArrayList<>();
    /** Paths the operator has taken down: each answers HTTP 500 until it leaves this set. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();
    private int nextTx = 1000;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        routes.put("api-get-app-key", request -> {
            JsonObject reply = reply(true, "App key");
            reply.addProperty("app_key", encode(APP_KEY));
            return reply;
        });
        String[][] markets = {{"1", "KALYAN", "10:00 AM", "11:00 PM", "1", "123", "456"},
                {"2", "MILAN DAY", "09:00 AM", "11:30 PM", "2", "589", "226"},
                {"3", "MAIN BAZAR", "08:00 AM", "09:00 AM", "0", "777", "190"}};
        for (String[] market : markets) {
            Game game = new Game();
            game.kind = "market";
            game.id = market[0];
            game.name = market[1];
            game.openTime = market[2];
            game.closeTime = market[3];
            game.status = market[4];
            game.openPana = market[5];
            game.closePana = market[6];
            games.add(game);
        }
        AuthRoutes.install(this);
        HomeRoutes.install(this);
        WalletRoutes.install(this);
        GameRoutes.install(this);
    }

    public void route(String path, Function<JsonObject, JsonObject> answer) {
        routes.put(path, answer);
    }

    /** Answers a GET of folder/name with the page that answer makes of name (none: 404). */
    public void page(String folder, Function<String, Page> answer) {
        pages.put(folder, answer);
    }

    /** The user whose unique_token the request carries, or null. */
    public User user(JsonObject request) {
        String token = text(request, "unique_token");
        return users.values().stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
    }

    public String today() {
        return LocalDate.now().toString();
    }

    public String nextTxId() {
        return "TX" + nextTx++;
    }

    /** Moves points into (credit) or out of a user's wallet and records the entry. */
    public Entry book(User user, int amount, boolean credit, String note) {
        user.balance += credit ? amount : -amount;
        Entry entry = new Entry();
        entry.user = user;
        entry.amount = amount;
        entry.credit = credit;
        entry.note = note;
        entry.date = today();
        entry.txId = nextTxId();
        ledger.add(entry);
        return entry;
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
        if (exchange.getRequestMethod().equals("GET")) {
            String[] parts = path.split("/", 2);
            Function<String, Page> answer = pages.get(parts[0]);
            Page page;
            synchronized (this) {
                page = answer == null || parts.length < 2 ? null : answer.apply(parts[1]);
            }
            send(exchange, page == null ? 404 : 200, page == null
                    ? new Page("text/plain", ("No page " + path).getBytes(StandardCharsets.UTF_8)) : page);
            return;
        }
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
                code = down.contains(path) ? 500 : 200;
                reply = code == 500 ? reply(false, "Server error") : route.apply(request);
            }
        }
        send(exchange, code, new Page("application/json", reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange exchange, int code, Page page) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", page.type());
        exchange.sendResponseHeaders(code, page.bytes().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page.bytes());
        }
    }
}
