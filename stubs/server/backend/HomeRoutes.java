package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** The stand-in backend's paths for the dashboard and the menu screens. */
public final class HomeRoutes {
    /**
     * The operator's settings and notices (title, message, date), shared by every stand-in of this
     * run; a test that changes them puts them back.
     */
    public static volatile String bettingStatus = "1", rouletteStatus = "1", maintenanceStatus = "0",
            withdrawStatus = "1", transferPointStatus = "1",
            maintenanceMessage = "The service is under maintenance, please come back soon";
    /** The Telegram contact the dashboard sends ("" for none, null for a JSON null). */
    public static volatile String telegramNumber = "";
    public static final Set<String> blockedMobiles = ConcurrentHashMap.newKeySet();
    /** Device ids whose session the operator ends, or sends back to the security PIN. */
    public static final Set<String> logoutDevices = ConcurrentHashMap.newKeySet(),
            securityPinDevices = ConcurrentHashMap.newKeySet();
    public static final List<String[]> notices = new CopyOnWriteArrayList<>(Collections.singletonList(
            new String[]{"Welcome", "Results are declared every day", "2024-01-01"}));
    public static final String CONTACT = "9000012345";
    /** The slider's images, each one plain colour (SLIDE_COLOURS, in order) that the stand-in draws. */
    static final List<String> SLIDES = List.of("slide-1.png", "slide-2.png");
    static final int[] SLIDE_COLOURS = {0x004D73, 0x008001};
    /**
     * Per game type, in the order the app lists them: points bid, points paid in the markets and
     * points paid in starline ("0": starline plays no jodi or sangam).
     */
    static final String[][] RATES = {{"single_digit", "10", "95", "95"}, {"jodi_digit", "10", "950", "0"},
            {"single_pana", "10", "1500", "1400"}, {"double_pana", "10", "3000", "2800"},
            {"triple_pana", "10", "7000", "7000"}, {"half_sangam", "10", "10000", "0"}, {"full_sangam", "10", "100000", "0"}};

    static void install(Backend backend) {
        backend.route("api-get-dashboard-data", request -> {
            Backend.User user = backend.user(request);
            if (user == null) {
                return Backend.reply(false, "Invalid user");
            }
            JsonObject reply = Backend.reply(true, "Dashboard");
            reply.addProperty("wallet_amt", user.balance);
            reply.addProperty("notification_count", notices.isEmpty() ? "" : String.valueOf(notices.size()));
            reply.addProperty("mobile_no", CONTACT);
            reply.addProperty("share_msg", "Play the markets and starline: " + backend.url() + "app");
            reply.addProperty("app_link", backend.url() + "app");
            reply.addProperty("telegram_no", telegramNumber);
            reply.addProperty("user_minimum_version", "1.0.0");
            reply.addProperty("user_current_version", "1.0.0");
            reply.addProperty("withdraw_status", Integer.parseInt(withdrawStatus));
            reply.addProperty("transfer_point_status", transferPointStatus);
            reply.addProperty("betting_status", bettingStatus);
            reply.addProperty("account_block_status", blockedMobiles.contains(user.mobile) ? "0" : "1");
            reply.addProperty("maintainence_msg_status", maintenanceStatus);
            reply.addProperty("app_maintainence_msg", maintenanceMessage);
            reply.addProperty("roulette_status", rouletteStatus);
            reply.addProperty("starline_btn_txt", "Play Starline");
            JsonArray devices = new JsonArray();
            for (String id : user.devices) {
                JsonObject device = new JsonObject();
                device.addProperty("device_id", id);
                device.addProperty("security_pin_status", securityPinDevices.contains(id) ? "1" : "0");
                device.addProperty("logout_status", logoutDevices.contains(id) ? "1" : "0");
                devices.add(device);
            }
            reply.add("device_result", devices);
            JsonArray markets = new JsonArray();
            for (Backend.Game game : backend.games) {
                if (game.kind.equals("market")) {
                    JsonObject market = new JsonObject();
                    market.addProperty("game_id", game.id);
                    market.addProperty("game_name", game.name);
                    market.addProperty("open_time", game.openTime);
                    market.addProperty("close_time", game.closeTime);
                    market.addProperty("open_result", openResult(game));
                    market.addProperty("close_result", closeResult(game));
                    market.addProperty("msg", statusMessage(game));
                    market.addProperty("msg_status", game.status.equals("0") ? "2" : "1");
                    market.addProperty("web_chart_url", backend.url() + "chart/" + game.id);
                    markets.add(market);
                }
            }
            reply.add("result", markets);
            return reply;
        });
        backend.route("api-get-slider-images", request -> {
            JsonObject reply = Backend.reply(true, "Slider images");
            JsonArray slides = new JsonArray();
            for (String name : SLIDES) {
                JsonObject slide = new JsonObject();
                slide.addProperty("slider_image", backend.url() + "slider/" + name);
                slides.add(slide);
            }
            reply.add("sliderdata", slides);
            return reply;
        });
        backend.page("slider", name -> {
            if (!SLIDES.contains(name)) {
                return null;
            }
            BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), SLIDE_COLOURS[SLIDES.indexOf(name)]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Backend.Page("image/png", png.toByteArray());
        });
        // A market's chart (chart/{game id}) or starline's (chart/starline): its declared results.
        backend.page("chart", id -> {
            String kind = id.equals("starline") ? "starline" : "market";
            StringBuilder rows = new StringBuilder();
            boolean found = false;
            for (Backend.Game game : backend.games) {
                if (game.kind.equals(kind) && (kind.equals("starline") || game.id.equals(id))) {
                    found = true;
                    if (digit(game.openPana) != null) {
                        rows.append("<tr><td>").append(backend.today()).append("</td><td>").append(game.name)
                                .append("</td><td>").append(openResult(game)).append(closeResult(game)).append("</td></tr>");
                    }
                }
            }
            return found ? new Backend.Page("text/html", ("<html><body><table>" + rows + "</table></body></html>")
                    .getBytes(StandardCharsets.UTF_8)) : null;
        });
        backend.route("api-get-notice", request -> {
            JsonObject reply = Backend.reply(true, notices.isEmpty() ? "No notice" : "Notices");
            JsonArray list = new JsonArray();
            for (String[] notice : notices) {
                JsonObject item = new JsonObject();
                item.addProperty("notice_title", notice[0]);
                item.addProperty("notice_msg", notice[1]);
                item.addProperty("notice_date", notice[2]);
                item.addProperty("insert_date", notice[2]);
                list.add(item);
            }
            reply.add("notices", list);
            return reply;
        });
        backend.route("api-get-contact-details", request -> {
            JsonObject reply = Backend.reply(true, "Contact details");
            reply.addProperty("mobile_no", CONTACT);
            reply.addProperty("whatsapp_no", CONTACT);
            reply.addProperty("email_1", "help@example.com");
            return reply;
        });
        backend.route("api-how-to-play", request -> {
            JsonObject reply = Backend.reply(true, "How to play");
            reply.addProperty("how_to_play_content", "Pick a market, a game type and your digits, then place the bid"
                    + " before the session closes. Wins are paid at the game rates.");
            reply.addProperty("video_link", backend.url() + "video/how-to-play");
            return reply;
        });
        backend.route("api-game-rates", request -> {
            JsonObject rates = new JsonObject();
            for (String[] rate : RATES) {
                rates.addProperty(rate[0].replace("triple", "tripple") + "_val_1", rate[1]);
                rates.addProperty(rate[0].replace("triple", "tripple") + "_val_2", rate[2]);
            }
            JsonArray list = new JsonArray();
            list.add(rates);
            JsonObject reply = Backend.reply(true, "Game rates");
            reply.add("game_rates", list);
            return reply;
        });
        backend.route("api-check-game-status", request -> {
            Backend.Game game = backend.games.stream().filter(g -> g.id.equals(Backend.text(request, "game_id")))
                    .findFirst().orElse(null);
            if (game == null) {
                return Backend.reply(false, "No such game");
            }
            JsonObject reply = Backend.reply(true, statusMessage(game));
            reply.addProperty("game_status", game.status);
            return reply;
        });
        backend.route("api-bid-history-data", request -> bids(backend, request, "market"));
        backend.route("api-starline-bid-history-data", request -> bids(backend, request, "starline"));
        backend.route("api-wining-history-data", request -> wins(backend, request, "market"));
        backend.route("api-starline-wining-history-data", request -> wins(backend, request, "starline"));
        backend.route("api-get-profile", request -> {
            Backend.User user = backend.user(request);
            if (user == null) {
                return Backend.reply(false, "Invalid user");
            }
            JsonObject reply = Backend.reply(true, "Profile");
            reply.addProperty("user_name", user.name);
            reply.addProperty("email", user.email);
            reply.addProperty("mobile", user.mobile);
            return reply;
        });
        backend.route("api-profile-update", request -> {
            Backend.User user = backend.user(request);
            String name = Backend.text(request, "user_name").trim();
            if (user == null || name.isEmpty()) {
                return Backend.reply(false, user == null ? "Invalid user" : "Please enter your name");
            }
            user.name = name;
            user.email = Backend.text(request, "email").trim();
            return Backend.reply(true, "Profile updated successfully");
        });
    }

    static String statusMessage(Backend.Game game) {
        return game.status.equals("1") ? "Betting is Running Now"
                : game.status.equals("2") ? "Betting is Running for Close" : "Betting is Closed for Today";
    }

    /** The declared open pana and its digit ("123-6"), or "" while undeclared. */
    static String openResult(Backend.Game game) {
        return digit(game.openPana) == null ? "" : game.openPana + "-" + digit(game.openPana);
    }

    /** The declared close digit and pana ("5-456"), or "" while undeclared. */
    static String closeResult(Backend.Game game) {
        return digit(game.closePana) == null ? "" : digit(game.closePana) + "-" + game.closePana;
    }

    /** The single digit of a declared pana (its digits' sum, last digit), or null while undeclared. */
    static String digit(String pana) {
        return pana == null || pana.isEmpty() ? null : String.valueOf(pana.chars().map(c -> c - '0').sum() % 10);
    }

    /** The request's user's bids of one kind dated within the request's range (its from and to keys). */
    static List<Backend.Bid> userBids(Backend backend, JsonObject request, String kind, String from, String to) {
        Backend.User user = backend.user(request);
        List<Backend.Bid> found = new ArrayList<>();
        for (Backend.Bid bid : backend.bids) {
            if (bid.user == user && bid.kind.equals(kind) && bid.date.compareTo(Backend.text(request, from)) >= 0
                    && bid.date.compareTo(Backend.text(request, to)) <= 0) {
                found.add(bid);
            }
        }
        return found;
    }

    static JsonObject bids(Backend backend, JsonObject request, String kind) {
        return list(userBids(backend, request, kind, "bid_from", "bid_to"), "bid_data", bid -> {
            JsonObject row = new JsonObject();
            row.addProperty("game_name", bid.gameName);
            row.addProperty("pana", bid.gameType);
            row.addProperty("bid_date", bid.date);
            row.addProperty("points", String.valueOf(bid.points));
            row.addProperty("session", bid.session);
            row.addProperty("digits", bid.digits);
            row.addProperty("closedigits", bid.closedigits);
            return row;
        });
    }

    static JsonObject wins(Backend backend, JsonObject request, String kind) {
        List<Backend.Bid> won = new ArrayList<>();
        for (Backend.Bid bid : userBids(backend, request, kind, "date_from", "date_to")) {
            if (winAmount(backend, bid) > 0) {
                won.add(bid);
            }
        }
        return list(won, "win_data", bid -> {
            JsonObject row = new JsonObject();
            row.addProperty("game_name", bid.gameName);
            row.addProperty("pana", bid.gameType);
            row.addProperty("session", bid.session);
            row.addProperty("amount", String.valueOf(winAmount(backend, bid)));
            row.addProperty("transaction_type", "1");
            row.addProperty("transaction_note", "Win " + bid.gameName + " (" + bid.gameType + ") " + bid.digits);
            row.addProperty("amount_status", "1");
            row.addProperty("wining_date", bid.date);
            row.addProperty("tx_request_number", bid.txId);
            return row;
        });
    }

    static JsonObject list(List<Backend.Bid> bids, String key, Function<Backend.Bid, JsonObject> row) {
        JsonObject reply = Backend.reply(!bids.isEmpty(), bids.isEmpty() ? "No Record Found" : "History");
        JsonArray rows = new JsonArray();
        bids.forEach(bid -> rows.add(row.apply(bid)));
        reply.add(key, rows);
        return reply;
    }

    /**
     * What a bid won against its game's declared result (starline games declare one pana), at the
     * game rates; 0 when it lost or the result is not declared.
     */
    static int winAmount(Backend backend, Backend.Bid bid) {
        Backend.Game game = backend.games.stream().filter(g -> g.kind.equals(bid.kind) && g.id.equals(bid.gameId))
                .findFirst().orElse(null);
        if (game == null) {
            return 0;
        }
        String open = game.openPana, close = bid.kind.equals("starline") ? null : game.closePana;
        String openDigit = digit(open), closeDigit = digit(close);
        boolean closeSession = "Close".equals(bid.session);
        String type = bid.gameType.toLowerCase(Locale.ROOT).replace(' ', '_');
        boolean won;
        switch (type) {
            case "single_digit":
                won = bid.digits.equals(closeSession ? closeDigit : openDigit);
                break;
            case "jodi_digit":
                won = closeDigit != null && bid.digits.equals(openDigit + closeDigit);
                break;
            case "half_sangam":
                won = bid.digits.equals(openDigit) && bid.closedigits.equals(close);
                break;
            case "full_sangam":
                won = bid.digits.equals(open) && bid.closedigits.equals(close);
                break;
            default:
                won = bid.digits.equals(closeSession ? close : open);
        }
        String[] rate = Arrays.stream(RATES).filter(r -> r[0].equals(type)).findFirst().orElse(null);
        return won && rate != null ? bid.points * Integer.parseInt(rate[bid.kind.equals("starline") ? 3 : 2])
                / Integer.parseInt(rate[1]) : 0;
    }
}
