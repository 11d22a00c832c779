/*
 * Drives the Home screen and each screen it opens under Robolectric, with TestBackend answering
 * the app's requests and HomeRoutes holding static switches and data that tests flip and put back.
 * A typical test logs a user in with TestBackend.loggedIn, builds an activity, polls
 * TestBackend.until for the asynchronous reply, and then checks views, toasts or the next started
 * Intent. Helpers lay out RecyclerView rows so their child views can be read, and write bids
 * straight into the shared backend under its lock. The backend and HomeRoutes outlive a single
 * test, so tests use different mobile numbers and undo each change in a finally block.
 */
package com.lemon.kalyan777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.session.SessionManager;
import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.Security.ServiceMaintenance;
import com.lemon.kalyan777.StarlineGame.StarlineGame;
import com.lemon.kalyan777.UserBid.BidHistory;
import com.lemon.kalyan777.UserBid.BidWindow;
import com.lemon.kalyan777.UserBid.WinHistory;
import com.lemon.kalyan777.UserProfile.ChangePassword;
import com.lemon.kalyan777.UserProfile.ContactUs;
import com.lemon.kalyan777.UserProfile.UserProfile;
import com.lemon.kalyan777.Wallet.UserWallet;
import com.lemon.kalyan777.WebView.MyWebView;
import com.lemon.kalyan777.mainGame.ChartDraw;
import com.lemon.kalyan777.mainGame.GameListWindow;
import com.lemon.kalyan777.mainGame.GameRates;
import com.lemon.kalyan777.mainGame.KseKhleGame;
import com.lemon.kalyan777.notifications.Notifications;
import com.lemon.kalyan777.roulette.RouletteGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.Backend;
import backend.HomeRoutes;

/** Home and its menus through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * One backend instance serves every test in the run, so any game, bid, notice or down route
     * added here is seen by later tests unless removed.
     */
    private final Backend backend = TestBackend.BACKEND;

    @Before
    public void device() {
        TestBackend.device();
    }

    /**
     * Removes and returns the oldest Intent the app started, or null when there is none; tests
     * assert null to prove a click or a load opened nothing. Because it consumes the Intent, the
     * next call moves on to the following one.
     */
    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Builds the activity with a single string extra and runs it through setup, so the screen has
     * already been created, started and resumed when it returns.
     */
    private static <T extends Activity> T screen(Class<T> type, String extra, String value) {
        return Robolectric.buildActivity(type, open(type).putExtra(extra, value)).setup().get();
    }

    /** Home of a freshly logged-in user, once the dashboard reply is on screen. */
    private static ActivityController<Home> home(String mobile, int balance) {
        // The user has to be logged in before the activity is created, because setup runs onCreate
        // right away.
        TestBackend.loggedIn(mobile, balance);
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        // Waits until the market list has an adapter, which the helper takes as the dashboard
        // reply having been handled.
        TestBackend.until(() -> controller.get().recyclerView.getAdapter() != null);
        return controller;
    }

    /** The row views of a list, all laid out. */
    private static List<View> rows(RecyclerView list) {
        // Robolectric does not lay views out by itself, so the list is measured at an exact width
        // of 480 with no height limit and then laid out at the height it asked for. That lets
        // every row be bound and not just the ones that would fit on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        // The adapter is checked on each pass, so a list with no adapter gives an empty result
        // rather than throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a
            // row missing after the layout above makes this line throw.
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches row by row for the row whose game-name text matches exactly. If none matches it
     * throws an AssertionError naming the market, so the test fails with a readable message.
     */
    private static View market(Home home, String name) {
        for (View row : rows(home.recyclerView)) {
            if (text(row, R.id.recyc_gamenametxt).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Builds a bid for today's date. The game name is copied from the game with the same kind and
     * id, so that game must already be in backend.games, or get() throws NoSuchElementException.
     */
    private void bid(Backend.User user, String kind, String gameId, String type, String session, String digits, int points) {
        Backend.Bid bid = new Backend.Bid();
        bid.user = user;
        bid.kind = kind;
        bid.gameId = gameId;
        bid.gameName = backend.games.stream().filter(g -> g.kind.equals(kind) && g.id.equals(gameId)).findFirst().get().name;
        bid.gameType = type;
        bid.session = session;
        bid.digits = digits;
        bid.date = backend.today();
        bid.points = points;
        // Taking the transaction id and adding the bid happen together under the backend's
        // monitor, the same lock tests use when they change backend.games.
        synchronized (backend) {
            bid.txId = backend.nextTxId();
            backend.bids.add(bid);
        }
    }

    @Test
    public void homeShowsBalanceNoticesAndMarkets() {
        Home home = home("8200000001", 750).get();
        // A balance of 750 given to loggedIn appears as "₹ 750". The badge shows the number of
        // notices, and only games of kind "market" become rows.
        assertEquals("₹ 750", home.userbalancetxt.getText().toString());
        assertEquals(View.VISIBLE, home.userbalancetxt.getVisibility());
        assertEquals(String.valueOf(HomeRoutes.notices.size()), home.countnotification.getText().toString());
        assertEquals(backend.games.stream().filter(g -> g.kind.equals("market")).count(), rows(home.recyclerView).size());
        View kalyan = market(home, "KALYAN");
        assertEquals("123-65-456", text(kalyan, R.id.recyc_scorecardtxt));
        assertEquals("Betting is Running Now", text(kalyan, R.id.recyc_marketstatustxt));
        assertEquals(View.VISIBLE, kalyan.findViewById(R.id.playtxt).getVisibility());
        // Loading the dashboard must not start any other screen.
        assertNull(next());
        // The first slider image is waited for, then the main looper is moved on three seconds.
        // The test then waits until the slide holds a different Bitmap object. assertNotSame
        // compares identity, so the same bitmap drawn again would fail.
        ImageView slide = (ImageView) home.homeImageSlider.getChildAt(0);
        TestBackend.until(() -> slide.getDrawable() != null);
        Bitmap first = ((BitmapDrawable) slide.getDrawable()).getBitmap();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestBackend.until(() -> slide.getDrawable() != null && ((BitmapDrawable) slide.getDrawable()).getBitmap() != first);
        assertNotNull(first);
        assertNotSame(first, ((BitmapDrawable) slide.getDrawable()).getBitmap());
    }

    @Test
    public void bettingStatusZeroHidesTheBettingItems() {
        // The static flag is set before Home is built so the dashboard reply carries it, and it is
        // put back to "1" in finally so later tests still see betting.
        HomeRoutes.bettingStatus = "0";
        try {
            Home home = home("8200000002", 750).get();
            assertEquals(View.GONE, home.userbalancetxt.getVisibility());
            assertEquals(View.GONE, home.playStarlineBUT.getVisibility());
            assertEquals(View.GONE, home.walletNavigationItem.getVisibility());
            assertEquals(View.GONE, home.bidHistoryNavigationItem.getVisibility());
            assertEquals(View.GONE, market(home, "KALYAN").findViewById(R.id.playtxt).getVisibility());
        } finally {
            HomeRoutes.bettingStatus = "1";
        }
    }

    @Test
    public void unknownOrFlaggedDeviceLogsOutAndMaintenanceShowsItsMessage() {
        // Clearing the user's devices makes the current device unknown. Each flagged set then gets
        // the test device only around its own check, so an assertion failure cannot leave it
        // flagged.
        TestBackend.loggedIn("8200000003", 100).devices.clear();
        assertHomeLogsOut();
        for (Set<String> flagged : List.of(HomeRoutes.logoutDevices, HomeRoutes.securityPinDevices)) {
            TestBackend.loggedIn("8200000013", 100);
            flagged.add(TestBackend.DEVICE);
            try {
                assertHomeLogsOut();
            } finally {
                flagged.remove(TestBackend.DEVICE);
            }
        }

        // home() returns only after the adapter appears, so the dashboard is handled while
        // maintenance is "1". The flag is reset before the started Intents are checked.
        HomeRoutes.maintenanceStatus = "1";
        try {
            home("8200000004", 100);
        } finally {
            HomeRoutes.maintenanceStatus = "0";
        }
        // Exactly one screen may start, the maintenance screen, and it must show the message from
        // HomeRoutes.
        Intent maintenance = next();
        assertEquals(ServiceMaintenance.class.getName(), maintenance.getComponent().getClassName());
        assertNull(next());
        ServiceMaintenance screen = Robolectric.buildActivity(ServiceMaintenance.class, maintenance).setup().get();
        assertEquals(HomeRoutes.maintenanceMessage, screen.messageText.getText().toString());
    }

    @Test
    public void homeEndsItsWaitOnRefusedOrFailedReplies() {
        // An expired token must send the user to Login and raise the "No Record Found!" toast.
        TestBackend.loggedIn("8200000020", 100).token = "token-expired";
        assertHomeLogsOut();
        assertTrue(ShadowToast.showedToast("No Record Found!"));

        Home home = home("8200000021", 100).get();
        // The dashboard route is marked down only after Home has loaded, so only the
        // pull-to-refresh request fails. The spinner must appear and then hide, with nothing else
        // started.
        backend.down.add("api-get-dashboard-data");
        TestBackend.pull(home.swipetorefresh);
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        TestBackend.until(() -> home.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.progressBar.getVisibility());
        assertNull(next());

        TestBackend.loggedIn("8200000022", 100);
        // On a fresh Home, a failed slider request alone is enough to raise the "Something Went
        // Wrong!" toast.
        backend.down.add("api-get-slider-images");
        Robolectric.buildActivity(Home.class).setup();
        TestBackend.until(() -> ShadowToast.showedToast("Something Went Wrong!"));
        assertTrue(ShadowToast.showedToast("Something Went Wrong!"));
    }

    @Test
    public void telegramButtonShowsOnlyForANumber() {
        try {
            // Covers a number, an empty string and null. The last two must hide the button and the
            // number must show it. The number is the assertion message, so a failure names the
            // case ("null" for null). A new Home is built for each case, since the value is read
            // from the reply.
            for (String number : new String[]{"9000054321", "", null}) {
                HomeRoutes.telegramNumber = number;
                Home home = home("8200000023", 100).get();
                assertEquals(number, number == null || number.isEmpty() ? View.GONE : View.VISIBLE,
                        home.telegramText.getVisibility());
            }
        } finally {
            HomeRoutes.telegramNumber = "";
        }
    }

    /** Home, after its dashboard reply, opens Login with the task cleared and the session logged out. */
    private static void assertHomeLogsOut() {
        // peekNextStartedActivity waits without consuming, so next() can then take the same
        // Intent. KEY_LOGIN is read with a default of true, so a missing key counts as still
        // logged in and fails the check.
        Robolectric.buildActivity(Home.class).setup();
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = next();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).preferences.getBoolean("KEY_LOGIN", true));
    }

    @Test
    public void openMarketOpensItsGamesAndClosedOneSaysMarketClose() {
        Home home = home("8200000005", 100).get();
        // The click has to land on the row's main layout. The open market passes its id "1" and
        // its name on to GameListWindow.
        market(home, "KALYAN").findViewById(R.id.homerecycle_mainlayout).performClick();
        Intent games = next();
        assertEquals(GameListWindow.class.getName(), games.getComponent().getClassName());
        assertEquals("1", games.getStringExtra("game_id"));
        assertEquals("KALYAN", games.getStringExtra("game_name"));

        // A closed market answers with a toast and opens nothing.
        market(home, "MAIN BAZAR").findViewById(R.id.homerecycle_mainlayout).performClick();
        assertEquals("Market Close", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void drawerAndButtonsOpenTheirScreens() {
        Home home = home("8200000006", 100).get();
        // Each pair is a view and the screen it should open. next() takes one Intent per click, so
        // a click that starts nothing fails on the null component rather than matching a leftover
        // Intent.
        Object[][] entries = {{home.profileNavigationItem, UserProfile.class}, {home.walletNavigationItem, UserWallet.class},
                {home.walletDirectItem, UserWallet.class}, {home.checkaccount, UserWallet.class},
                {home.winHistoryNavigationItem, WinHistory.class}, {home.bidHistoryNavigationItem, BidHistory.class},
                {home.gameRateNavigationItem, GameRates.class}, {home.contactUsNavigationItem, ContactUs.class},
                {home.changePasswordNavigationItem, ChangePassword.class}, {home.howToPlayNavigationItem, KseKhleGame.class},
                {home.gameChartNavigationItem, ChartDraw.class}, {home.notification, Notifications.class},
                {home.playStarlineBUT, StarlineGame.class}};
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), next().getComponent().getClassName());
        }
        // Only the extras are checked for the withdraw item. The roulette Intent must carry screen
        // "1".
        home.withdrawMethodNavigationItem.performClick();
        Intent withdraw = next();
        assertEquals("withdraw", withdraw.getStringExtra("calling"));
        assertEquals("1", withdraw.getStringExtra("withdraw_status"));
        assertEquals(View.VISIBLE, home.rouletteButton.getVisibility());
        home.rouletteButton.performClick();
        Intent roulette = next();
        assertEquals(RouletteGame.class.getName(), roulette.getComponent().getClassName());
        assertEquals("1", roulette.getStringExtra("screen"));

        home.shareNavigationItem.performClick();
        // Sharing starts a chooser, so the actual share Intent is read from its EXTRA_INTENT. Its
        // text must end with the backend URL plus "app", the same address the rating item opens.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(backend.url() + "app"));
        home.ratingNavigationItem.performClick();
        assertEquals(backend.url() + "app", next().getDataString());
        home.callButton.performClick();
        assertEquals("tel:" + HomeRoutes.CONTACT, next().getDataString());
        home.wanumberButton.performClick();
        // Only the end of the data string is checked, so any address that ends with "phone=" and
        // the contact number passes.
        assertTrue(next().getDataString().endsWith("phone=" + HomeRoutes.CONTACT));
    }

    @Test
    public void notificationsListTheNoticesOrSayThereAreNone() {
        TestBackend.loggedIn("8200000007", 100);
        Notifications screen = Robolectric.buildActivity(Notifications.class).setup().get();
        TestBackend.until(() -> screen.recyclerView.getAdapter() != null);
        List<View> rows = rows(screen.recyclerView);
        assertEquals(HomeRoutes.notices.size(), rows.size());
        assertEquals(HomeRoutes.notices.get(0)[0], text(rows.get(0), R.id.title_tv));
        assertEquals(View.GONE, screen.noDataText.getVisibility());

        List<String[]> saved = new ArrayList<>(HomeRoutes.notices);
        HomeRoutes.notices.add(new String[]{"Say \"hi\"", "Line one\nLine two \\ end", null});
        try {
            Notifications quoted = Robolectric.buildActivity(Notifications.class).setup().get();
            TestBackend.until(() -> quoted.recyclerView.getAdapter() != null);
            // The appended notice is last, at index saved.size(). Its text must arrive unchanged,
            // and its null date must show as an empty string.
            View row = rows(quoted.recyclerView).get(saved.size());
            assertEquals("Say \"hi\"", text(row, R.id.title_tv));
            assertEquals("Line one\nLine two \\ end", text(row, R.id.msg_tv));
            assertEquals("", text(row, R.id.date_tv));
        } finally {
            // remove(int) deletes by position, which drops only the notice this test added.
            HomeRoutes.notices.remove(saved.size());
        }
        // With no notices, the list still gets an adapter but has no rows, and the no-data text
        // shows.
        HomeRoutes.notices.clear();
        try {
            Notifications empty = Robolectric.buildActivity(Notifications.class).setup().get();
            TestBackend.until(() -> empty.recyclerView.getAdapter() != null);
            assertEquals(View.VISIBLE, empty.noDataText.getVisibility());
            assertEquals(0, rows(empty.recyclerView).size());
        } finally {
            HomeRoutes.notices.addAll(saved);
        }
    }

    @Test
    public void howToPlayShowsItsTextAndOpensItsVideo() {
        KseKhleGame screen = Robolectric.buildActivity(KseKhleGame.class).setup().get();
        // The video URL field holds "empty" until the reply is handled, so waiting for it to
        // change means the text has been set too.
        TestBackend.until(() -> !screen.youtubeUrl.equals("empty"));
        assertTrue(screen.serverText.getText().toString().startsWith("Pick a market"));
        screen.youtubeButton.performClick();
        Intent video = next();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(backend.url() + "video/how-to-play", video.getDataString());
    }

    @Test
    public void closeSessionRefusesJodiAndSangamsButNotSingleDigit() {
        TestBackend.loggedIn("8200000008", 100);
        // Market "2" is expected to report status "2", which GameListWindow passes on as
        // game_status. Jodi and both sangam games must be refused with a snackbar, while single
        // digit still opens BidWindow.
        Intent milan = open(GameListWindow.class).putExtra("game_id", "2").putExtra("game_name", "MILAN DAY");
        GameListWindow screen = Robolectric.buildActivity(GameListWindow.class, milan).setup().get();
        TestBackend.until(() -> screen.getGameStatus().equals("2"));
        for (View game : new View[]{screen.jodiDigitButton, screen.halfSangamButton, screen.fullSangamButton}) {
            // Called before each click, so each check is made against the snackbar raised by that
            // click.
            TestBackend.snackbarTimesOut();
            game.performClick();
            assertTrue(TestBackend.shows(screen, "Sorry session close for now"));
            assertNull(next());
        }
        screen.singleDigitButton.performClick();
        Intent bid = next();
        assertEquals(BidWindow.class.getName(), bid.getComponent().getClassName());
        assertEquals("single_digit", bid.getStringExtra("game_type"));
        assertEquals("2", bid.getStringExtra("game_status"));
    }

    @Test
    public void bidAndWinHistoryListTheUsersMarketAndStarlineBids() {
        Backend.User user = TestBackend.loggedIn("8200000009", 100);
        // A starline game is added under the backend lock so the starline bid can find its name.
        // It is removed in finally so other tests list the same games.
        Backend.Game star = new Backend.Game();
        star.kind = "starline";
        star.id = "8201";
        star.name = "STAR 82";
        star.openTime = star.closeTime = "11:00 PM";
        star.status = "1";
        star.openPana = "137";
        star.closePana = "";
        synchronized (backend) {
            backend.games.add(star);
        }
        try {
            // KALYAN's result is shown as 123-65-456. The open digit 6 and the close pana 456 fit
            // it and the jodi 64 does not, which matches the two market win rows expected below.
            bid(user, "market", "1", "Single Digit", "Open", "6", 10);
            bid(user, "market", "1", "Single Pana", "Close", "456", 20);
            bid(user, "market", "1", "Jodi Digit", "Open", "64", 10);
            bid(user, "starline", "8201", "Single Digit", "Open", "1", 30);

            // The "home" history lists only the three market bids. Its titles read "name (type)
            // session", as in "KALYAN (Single Pana) Close".
            BidHistory bids = screen(BidHistory.class, "history_bid", "home");
            TestBackend.until(() -> bids.recyclerView.getAdapter() != null);
            List<View> bidRows = rows(bids.recyclerView);
            assertEquals(3, bidRows.size());
            assertEquals("KALYAN (Single Pana) Close", text(bidRows.get(1), R.id.bid_hist_title));

            WinHistory wins = screen(WinHistory.class, "history_win", "home");
            TestBackend.until(() -> wins.recyclerView.getAdapter() != null);
            List<View> winRows = rows(wins.recyclerView);
            assertEquals(2, winRows.size());
            // With the single digit rate of 10 to 95, 10 points win ₹ 95, and on the starline 30
            // points win 30 × 9.5 = ₹ 285.
            assertEquals("₹ 95", text(winRows.get(0), R.id.sing_win_points));
            assertEquals("₹ 3000", text(winRows.get(1), R.id.sing_win_points));
            assertEquals("Session: Close", text(winRows.get(1), R.id.sing_win_sessionstatus));

            // Passing "starline" rather than "home" switches both histories to the starline bid. A
            // starline win row shows an empty session text.
            BidHistory starBids = screen(BidHistory.class, "history_bid", "starline");
            TestBackend.until(() -> starBids.recyclerView.getAdapter() != null);
            assertEquals("STAR 82 (Single Digit) Open", text(rows(starBids.recyclerView).get(0), R.id.bid_hist_title));
            WinHistory starWins = screen(WinHistory.class, "history_win", "starline");
            TestBackend.until(() -> starWins.recyclerView.getAdapter() != null);
            List<View> starRows = rows(starWins.recyclerView);
            assertEquals(1, starRows.size());
            assertEquals("₹ 285", text(starRows.get(0), R.id.sing_win_points));
            assertEquals("", text(starRows.get(0), R.id.sing_win_sessionstatus));
        } finally {
            synchronized (backend) {
                backend.games.remove(star);
            }
        }

        // A user with no bids gets the "No Record Found!" toast, and the list never receives an
        // adapter.
        TestBackend.loggedIn("8200000010", 100);
        BidHistory none = screen(BidHistory.class, "history_bid", "home");
        TestBackend.until(() -> none.progressBar.getVisibility() == View.GONE);
        assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());
        assertNull(none.recyclerView.getAdapter());
    }

    @Test
    public void gameRatesListTheSevenRates() {
        // The rate list is a ListView, so a row is built straight from the adapter with getView
        // and no layout pass. The first of the seven rows is Single Digit at 10-95.
        GameRates screen = Robolectric.buildActivity(GameRates.class).setup().get();
        TestBackend.until(() -> screen.listView.getAdapter() != null);
        assertEquals(7, screen.listView.getAdapter().getCount());
        View single = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertEquals("Single Digit", text(single, R.id.single_gamenameTxt));
        assertEquals("10-95", text(single, R.id.single_gamerateTxt));
    }

    @Test
    public void chartListOpensTheMarketChartInTheWebView() {
        TestBackend.loggedIn("8200000011", 100);
        // Tapping the KALYAN chart row opens MyWebView with the backend's chart URL ending in the
        // market id "1". The built web view must then have loaded that URL.
        ChartDraw screen = Robolectric.buildActivity(ChartDraw.class).setup().get();
        TestBackend.until(() -> screen.recyclerView.getAdapter() != null);
        View kalyan = rows(screen.recyclerView).stream()
                .filter(row -> text(row, R.id.single_gamenameTxt).equals("KALYAN")).findFirst().get();
        kalyan.findViewById(R.id.parentLayout).performClick();
        Intent chart = next();
        assertEquals(MyWebView.class.getName(), chart.getComponent().getClassName());
        assertEquals(backend.url() + "chart/1", chart.getStringExtra("web_url"));
        MyWebView web = Robolectric.buildActivity(MyWebView.class, chart).setup().get();
        assertEquals(backend.url() + "chart/1", Shadows.shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void contactUsShowsTheNumbersAndDialsThem() {
        // Once the spinner hides, both the mobile and the messaging field show the contact number,
        // and tapping the mobile field dials it.
        ContactUs screen = Robolectric.buildActivity(ContactUs.class).setup().get();
        TestBackend.until(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(HomeRoutes.CONTACT, screen.mobileText.getText().toString());
        assertEquals(HomeRoutes.CONTACT, screen.whatsappText.getText().toString());
        screen.mobileText.performClick();
        assertEquals("tel:" + HomeRoutes.CONTACT, next().getDataString());
    }

    @Test
    public void profileNameIsSavedAndShowsInTheDrawer() {
        // Home is paused while the profile screen is in front and resumed afterwards, so the
        // drawer name checked at the end must come from Home's resume path.
        ActivityController<Home> home = home("8200000012", 100);
        home.pause();
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        TestBackend.until(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals("User 8200000012", profile.nameEdit.getText().toString());
        assertEquals("8200000012", profile.mobileText.getText().toString());

        // An empty name is refused with a toast. A valid name and email are then saved to the
        // backend user record, which is read back directly.
        profile.nameEdit.setText("");
        profile.saveButton.performClick();
        TestBackend.until(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        profile.nameEdit.setText("Asha Rao");
        profile.emailEdit.setText("asha@example.com");
        profile.saveButton.performClick();
        TestBackend.until(() -> profile.progressBar.getVisibility() == View.GONE);
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Rao", backend.users.get("8200000012").name);
        assertEquals("asha@example.com", backend.users.get("8200000012").email);
        home.resume();
        assertEquals("Asha Rao", home.get().naviUserName.getText().toString());
    }
}
