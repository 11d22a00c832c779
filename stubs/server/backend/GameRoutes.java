/*
 * Adds three starline and three jackpot games to the backend's games list, next to the markets the
 * backend adds itself, then registers their handlers. Market and starline batches go through
 * submitBatch, which checks the session, the game's status and the total points against the
 * balance. Only then does record debit each bid through book and append it to the bids list. The
 * first winning-number request for a jackpot round with no result draws a digit from the Random
 * seeded with 7, which is shared with the setup draw for game 203. That request also closes the
 * game and credits each bid on the drawn digit with nine times its points, and later requests
 * return the same digit. The history handlers filter the user's jackpot bids, and the ledger
 * entries noted "Jackpot win", by dates compared as text from the start to the end date inclusive.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** The stand-in backend's paths for bids, starline and the roulette/jackpot game. */
final class GameRoutes {
    /** A winning jackpot digit pays this many times its points. */
    private static final int JACKPOT_RATE = 9;
    /** After betting closes, the app waits this long (ms) before it asks for the round's number. */
    private static final long DRAW_WAIT = 30_000;

    static void install(Backend backend) {
        // A starline game declares one pana; its digit is the last digit of the pana's sum.
        String[][] starline = {{"101", "STARLINE 10:00", "10:00 AM", "1", ""},
                {"102", "STARLINE 12:00", "12:00 PM", "1", ""}, {"103", "STARLINE 09:00", "09:00 AM", "0", "137"}};
        for (String[] s : starline) {
            game(backend, "starline", s[0], s[1], s[2], s[2], s[3], s[4]);
        }
        // Each jackpot game is one round, betting until its end; its number is drawn once, with a
        // fixed seed, when the app asks for it (game 203 was drawn already).
        Random draw = new Random(7);
        Map<String, Long> roundEnds = new HashMap<>();
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        LocalTime now = LocalTime.now();
        for (int i = 1; i <= 3; i++) {
            String id = "20" + i;
            roundEnds.put(id, System.currentTimeMillis() + i * 3_600_000L);
            game(backend, "roulette", id, "JACKPOT " + i, now.format(clock), now.plusHours(i).format(clock),
                    i < 3 ? "1" : "0", i < 3 ? "" : String.valueOf(draw.nextInt(10)));
        }

        backend.route("api-submit-bid", request -> submitBatch(backend, request, "market"));
        backend.route("api-starline-submit-bid", request -> submitBatch(backend, request, "starline"));
        backend.route("api-starline-game", request -> {
            JsonObject reply = Backend.reply(true, "Starline games");
            reply.addProperty("web_starline_chart_url", backend.url() + "chart/starline");
            JsonArray result = new JsonArray();
            for (Backend.Game game : backend.games) {
                if (game.kind.equals("starline")) {
                    JsonObject row = gameRow(game);
                    row.addProperty("open_result", game.openPana);
                    row.addProperty("close_result", game.openPana.isEmpty() ? ""
                            : "-" + game.openPana.chars().map(c -> c - '0').sum() % 10);
                    result.add(row);
                }
            }
            reply.add("result", result);
            return reply;
        });
        backend.route("api-starline-game-rates", request -> {
            JsonObject rates = new JsonObject();
            for (String[] rate : HomeRoutes.RATES) {
                if (!rate[3].equals("0")) {
                    rates.addProperty(rate[0].replace("triple", "tripple") + "_val_1", rate[1]);
                    rates.addProperty(rate[0].replace("triple", "tripple") + "_val_2", rate[3]);
                }
            }
            JsonObject reply = Backend.reply(true, "Starline rates");
            JsonArray list = new JsonArray();
            list.add(rates);
            reply.add("game_rates", list);
            return reply;
        });
        backend.route("api-check-starline-game-status", request -> {
            Backend.Game game = find(backend, "starline", Backend.text(request, "game_id"));
            if (game == null) {
                return Backend.reply(false, "Unknown game");
            }
            JsonObject reply = Backend.reply(true, game.status.equals("1") ? "Betting is open" : "Betting is closed");
            reply.addProperty("game_status", game.status);
            return reply;
        });

        backend.route("api-roulette-game", request -> {
            JsonObject reply = Backend.reply(true, "Jackpot games");
            JsonArray active = new JsonArray(), declared = new JsonArray();
            for (Backend.Game game : backend.games) {
                if (game.kind.equals("roulette")) {
                    JsonObject row = gameRow(game);
                    row.addProperty("open_time_sort", LocalTime.parse(game.openTime, clock).toString());
                    row.addProperty("close_time", game.closeTime);
                    row.addProperty("result", game.openPana);
                    (game.status.equals("1") ? active : declared).add(row);
                }
            }
            reply.add("active_result", active);
            reply.add("declare_result", declared);
            return reply;
        });
        backend.route("api-get-roulette-game-info", request -> {
            Backend.User user = backend.user(request);
            Backend.Game game = find(backend, "roulette", Backend.text(request, "game_id"));
            if (user == null || game == null || !game.status.equals("1")) {
                return Backend.reply(false, user == null ? "Invalid session" : "Game closed");
            }
            Map<String, Integer> points = new LinkedHashMap<>();
            for (Backend.Bid bid : backend.bids) {
                if (bid.user == user && bid.kind.equals("roulette") && bid.gameId.equals(game.id)) {
                    points.merge(bid.digits, bid.points, Integer::sum);
                }
            }
            JsonArray bids = new JsonArray();
            points.forEach((digits, sum) -> {
                JsonObject bid = new JsonObject();
                bid.addProperty("digits", digits);
                bid.addProperty("points", String.valueOf(sum));
                bids.add(bid);
            });
            JsonObject reply = Backend.reply(true, "Jackpot round");
            reply.addProperty("wallet_amt", String.valueOf(user.balance));
            reply.addProperty("account_block_status", "0");
            reply.addProperty("duration", String.valueOf(Math.max(0, roundEnds.get(game.id) - System.currentTimeMillis())));
            reply.addProperty("web_time_duration", String.valueOf(DRAW_WAIT));
            reply.add("bid_data", bids);
            return reply;
        });
        backend.route("api-roulette-submit-bid", request -> {
            Backend.User user = backend.user(request);
            Backend.Game game = find(backend, "roulette", Backend.text(request, "game_id"));
            int points = Integer.parseInt(Backend.text(request, "points"));
            if (user == null || game == null || !game.status.equals("1")) {
                return Backend.reply(false, user == null ? "Invalid session" : "Game closed");
            } else if (points > user.balance) {
                return Backend.reply(false, "Insufficient wallet balance");
            }
            record(backend, user, "roulette", game, Backend.text(request, "digits"), "", "Open", points);
            return Backend.reply(true, "Bid placed on " + Backend.text(request, "digits"));
        });
        backend.route("api-get-roulette-game-winning-number", request -> {
            Backend.Game game = find(backend, "roulette", Backend.text(request, "game_id"));
            if (game == null) {
                return Backend.reply(false, "Unknown game");
            }
            if (game.openPana.isEmpty()) {
                game.openPana = String.valueOf(draw.nextInt(10));
                game.status = "0";
                for (Backend.Bid bid : backend.bids) {
                    if (bid.kind.equals("roulette") && bid.gameId.equals(game.id) && bid.digits.equals(game.openPana)) {
                        backend.book(bid.user, bid.points * JACKPOT_RATE, true, "Jackpot win " + game.name + " digit " + bid.digits);
                    }
                }
            }
            JsonObject reply = Backend.reply(true, "Winning number " + game.openPana);
            reply.addProperty("winning_number", game.openPana);
            return reply;
        });
        backend.route("api-roulette-bid-history-data", request -> {
            Backend.User user = backend.user(request);
            String from = Backend.text(request, "bid_from"), to = Backend.text(request, "bid_to");
            JsonArray list = new JsonArray();
            for (Backend.Bid bid : backend.bids) {
                if (bid.user == user && bid.kind.equals("roulette") && between(bid.date, from, to)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("game_name", bid.gameName);
                    row.addProperty("digits", bid.digits);
                    row.addProperty("points", String.valueOf(bid.points));
                    row.addProperty("bid_tx_id", bid.txId);
                    row.addProperty("bid_date", bid.date);
                    list.add(row);
                }
            }
            JsonObject reply = Backend.reply(list.size() > 0, list.size() > 0 ? "Bids" : "No bids");
            reply.add("bid_data", list);
            return reply;
        });
        backend.route("api-roulette-wining-history-data", request -> {
            Backend.User user = backend.user(request);
            String from = Backend.text(request, "date_from"), to = Backend.text(request, "date_to");
            JsonArray list = new JsonArray();
            for (Backend.Entry entry : backend.ledger) {
                if (entry.user == user && entry.note.startsWith("Jackpot win") && between(entry.date, from, to)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("amount", String.valueOf(entry.amount));
                    row.addProperty("transaction_type", "Credit");
                    row.addProperty("transaction_note", entry.note);
                    row.addProperty("amount_status", "Success");
                    row.addProperty("tx_request_number", entry.txId);
                    row.addProperty("wining_date", entry.date);
                    list.add(row);
                }
            }
            JsonObject reply = Backend.reply(list.size() > 0, list.size() > 0 ? "Wins" : "No wins");
            reply.add("win_data", list);
            return reply;
        });
        backend.route("api-how-to-play1", request -> {
            JsonObject reply = Backend.reply(true, "How to play");
            reply.addProperty("content", "<p>Pick a digit from 0 to 9 and play points on it before the round ends."
                    + " The wheel draws one digit; it pays " + JACKPOT_RATE + " times the points played on it.</p>");
            reply.addProperty("link", backend.url() + "how-to-play-video");
            return reply;
        });
    }

    private static Backend.Game game(Backend backend, String kind, String id, String name, String open, String close,
                                     String status, String openPana) {
        Backend.Game game = new Backend.Game();
        game.kind = kind;
        game.id = id;
        game.name = name;
        game.openTime = open;
        game.closeTime = close;
        game.status = status;
        game.openPana = openPana;
        game.closePana = "";
        backend.games.add(game);
        return game;
    }

    private static Backend.Game find(Backend backend, String kind, String id) {
        return backend.games.stream().filter(g -> g.kind.equals(kind) && g.id.equals(id)).findFirst().orElse(null);
    }

    /** The keys of a game row that the starline and jackpot lists share. */
    private static JsonObject gameRow(Backend.Game game) {
        JsonObject row = new JsonObject();
        row.addProperty("game_id", game.id);
        row.addProperty("game_name", game.name);
        row.addProperty("open_time", game.openTime);
        row.addProperty("msg", game.status.equals("1") ? "Betting is running" : "Betting is closed");
        row.addProperty("msg_status", game.status.equals("1") ? "1" : "2");
        return row;
    }

    private static boolean between(String date, String from, String to) {
        return date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    /**
     * A batch of market or starline bids (new_result): refused past the balance or when the game
     * takes none (status "2" takes Close bids only); otherwise each bid is debited and recorded.
     */
    private static JsonObject submitBatch(Backend backend, JsonObject request, String kind) {
        JsonObject batch = request.getAsJsonObject("new_result");
        Backend.User user = batch == null ? null : backend.user(batch);
        if (user == null) {
            return Backend.reply(false, "Invalid session");
        }
        Backend.Game game = find(backend, kind, Backend.text(batch, "gameid"));
        int total = 0;
        boolean open = false;
        for (JsonElement bid : batch.getAsJsonArray("result")) {
            total += Integer.parseInt(Backend.text(bid.getAsJsonObject(), "points"));
            open |= Backend.text(bid.getAsJsonObject(), "session").equals("Open");
        }
        if (game == null || !(game.status.equals("1") || game.status.equals("2") && !open)) {
            return Backend.reply(false, "Betting is closed");
        } else if (total > user.balance) {
            return Backend.reply(false, "Insufficient wallet balance");
        }
        for (JsonElement element : batch.getAsJsonArray("result")) {
            JsonObject bid = element.getAsJsonObject();
            Backend.Bid recorded = record(backend, user, kind, game, Backend.text(bid, "digits"),
                    Backend.text(bid, "closedigits"), Backend.text(bid, "session"),
                    Integer.parseInt(Backend.text(bid, "points")));
            recorded.gameType = Backend.text(batch, "pana");
        }
        return Backend.reply(true, "Bid placed successfully");
    }

    private static Backend.Bid record(Backend backend, Backend.User user, String kind, Backend.Game game, String digits,
                                      String closeDigits, String session, int points) {
        Backend.Bid bid = new Backend.Bid();
        bid.user = user;
        bid.kind = kind;
        bid.gameId = game.id;
        bid.gameName = game.name;
        bid.gameType = kind.equals("roulette") ? "Jackpot" : "";
        bid.session = session;
        bid.digits = digits;
        bid.closedigits = closeDigits;
        bid.points = points;
        bid.date = backend.today();
        bid.txId = backend.book(user, points, false, "Bid " + game.name + " " + digits).txId;
        backend.bids.add(bid);
        return bid;
    }
}
