/*
 * Plays the betting screens end to end under Robolectric: screens are built from intents with
 * open, driven by typed text and clicks, and checked against what BACKEND recorded, namely user
 * balances, the bids list and the ledger. BACKEND is TestBackend's static object. Test code that
 * reads or changes its state holds its monitor, as bids() and the balance edits do, and the
 * jackpot test also pulls refreshes and taps inside such a block. Most waits use TestBackend.until
 * on a visible effect, and the main looper is idled, or advanced by a Duration, wherever timers or
 * posted work must run. Activities that screens start are taken from the application's
 * started-activity queue by next().
 */
package com.lemon.kalyan777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.StarlineGame.StarlineGame;
import com.lemon.kalyan777.StarlineGame.StarlineGameBid;
import com.lemon.kalyan777.StarlineGame.StarlineGameList;
import com.lemon.kalyan777.UserBid.BidWindow;
import com.lemon.kalyan777.mainGame.GameListWindow;
import com.lemon.kalyan777.roulette.BidhistoryStar;
import com.lemon.kalyan777.roulette.HowtoWork;
import com.lemon.kalyan777.roulette.JackpotGame;
import com.lemon.kalyan777.roulette.RouletteGame;
import com.lemon.kalyan777.roulette.Winhistorystar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.game.fragments.ActiveGameFragment;
import app.game.fragments.DeclaredResultFragment;
import app.network.ApiConstants;
import backend.Backend;

/** Bids on markets (the game list's BidWindow side), starline, the jackpot and its histories. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private static final Backend BACKEND = TestBackend.BACKEND;

    @Test
    public void marketBatchIsSentDebitedAndRecorded() {
        // Seeds a logged-in user with 500 in the wallet.
        Backend.User user = TestBackend.loggedIn("8400000001", 500);
        BidWindow window = fromGameList("1", R.id.singledigitgame);
        // Two entries, one per session: digit 5 for 20 points on the default open session, then,
        // after switching, digit 7 for 30 on close. The view subtracts each on proceed, so 500 −
        // 20 − 30 = 450 shows before anything is sent.
        proceed(window, "5", "", "20");
        window.closeSessionButton.performClick();
        proceed(window, "7", "", "30");
        assertEquals("₹ 450", text(window.walletBalanceView));
        window.submitButton.performClick();
        // Submit opens a confirmation dialog, and its okay button sends the batch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        // The result dialog reuses the btn_okay id and adds sucessmessage, so the wait is on that
        // view.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage) != null);
        assertEquals("Bid placed successfully", text(ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage)));
        // The backend debited the same 50 and stored each bid as kind, game, digits, session and
        // points.
        assertEquals(450, user.balance);
        assertEquals(List.of("market 1 5 Open 20", "market 1 7 Close 30"), bids(user));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        // Dismissing the result dialog starts a request, awaited on the progress bar, and the
        // balance still reads 450 after it.
        TestBackend.until(() -> window.progressBar.getVisibility() == View.GONE);
        assertEquals("₹ 450", text(window.walletBalanceView));
    }

    @Test
    public void whileTheStatusIsTwoOnlyTheCloseSessionIsOffered() {
        Backend.User user = TestBackend.loggedIn("8400000002", 500);
        BidWindow window = fromGameList("2", R.id.singlepanagame);
        // With market 2's status, the open option is disabled and close is preselected, so the
        // pana entered below goes to Close.
        assertFalse(window.openSessionButton.isEnabled());
        assertTrue(window.closeSessionButton.isChecked());
        proceed(window, "128", "", "10");
        assertEquals(List.of("128 (Close)"), window.getBidLabels());
        window.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> user.balance == 490);
        assertEquals(List.of("market 2 128 Close 10"), bids(user));
    }

    @Test
    public void bidWindowRefusesBadEntriesPointsAndBatchesPastTheBalance() {
        Backend.User user = TestBackend.loggedIn("8400000003", 100);
        // Each row gives a game type, the open and close fields and the message expected for them.
        // None of these entries is accepted, so each batch stays empty.
        String[][] bad = {{"jodi_digit", "7", "", "Digit not available!"}, {"single_pana", "112", "", "Digit not available!"},
                {"double_pana", "123", "", "Digit not available!"}, {"triple_pana", "112", "", "Digit not available!"},
                {"half_sangam", "5", "921", "Panna not available!"}, {"full_sangam", "921", "129", "Digit not available!"}};
        for (String[] entry : bad) {
            BidWindow window = bidWindow(entry[0]);
            proceed(window, entry[1], entry[2], "10");
            // The game type is passed as the assertion message, so a failure names the row.
            assertTrue(entry[0], TestBackend.shows(window, entry[3]));
            assertTrue(window.getBidLabels().isEmpty());
        }
        BidWindow digit = bidWindow("single_digit");
        proceed(digit, "", "", "10");
        // An empty digit is flagged with setError on the field itself, not with a message on
        // screen.
        assertEquals("Enter Digit", String.valueOf(digit.openDigitEditText.getError()));
        BidWindow window = bidWindow("full_sangam");
        // The minimum is read after bidWindow waited for the limits to load, and the checks below
        // are built from it rather than from a fixed number.
        int min = window.getMinBid();
        assertTrue(min > 0);
        // One point below the minimum is refused, and so are 101 points against a balance of 100.
        proceed(window, "129", "990", String.valueOf(min - 1));
        assertTrue(TestBackend.shows(window, "Should be more than minimum " + min));
        proceed(window, "129", "990", "101");
        assertTrue(TestBackend.shows(window, "Should be less than wallet balance 100"));
        assertTrue(window.getBidLabels().isEmpty());
        // Exactly the minimum is accepted, and the shown balance drops to 100 minus the minimum.
        proceed(window, "129", "990", String.valueOf(min));
        assertEquals(List.of("129-990 (Open)"), window.getBidLabels());
        assertEquals("₹ " + (100 - min), text(window.walletBalanceView));
        // The stored balance is lowered under the lock to one below the accepted bid, so the
        // server refuses the submit that the screen allowed.
        synchronized (BACKEND) {
            user.balance = min - 1;
        }
        window.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage) != null);
        assertEquals("Insufficient wallet balance", text(ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage)));
        // A refused batch changes neither the balance nor the bids.
        assertEquals(min - 1, user.balance);
        assertTrue(bids(user).isEmpty());
    }

    @Test
    public void starlineGameLeadsToARecordedBatch() {
        Backend.User user = TestBackend.loggedIn("8400000011", 500);
        StarlineGame starline = open(StarlineGame.class, new Intent().putExtra("Heading", "Starline"));
        // The game row and the rates text come from separate loads, so the wait covers both.
        TestBackend.until(() -> row(starline.recyclerView, R.id.recyc_gamenametxt, "STARLINE 10:00") != null
                && starline.triplePanaText.length() > 0);
        assertEquals("10-95", text(starline.singleDigitText));
        assertEquals("10-7000", text(starline.triplePanaText));
        // The 09:00 row shows its declared result in the scorecard view.
        assertEquals("137-1", text(row(starline.recyclerView, R.id.recyc_gamenametxt, "STARLINE 09:00")
                .findViewById(R.id.recyc_scorecardtxt)));
        // Clicking the 10:00 row opens the starline game list, and its single-digit button then
        // opens the bid screen.
        row(starline.recyclerView, R.id.recyc_gamenametxt, "STARLINE 10:00").findViewById(R.id.homerecycle_mainlayout).performClick();
        StarlineGameList list = open(StarlineGameList.class, next());
        list.singleDigitButton.performClick();
        StarlineGameBid bid = open(StarlineGameBid.class, next());
        // Proceed is tried only after both the limits and the game status have loaded.
        TestBackend.until(() -> bid.getMaxBid() > 0 && !bid.getGameStatus().isEmpty());
        bid.openDigitEditText.setText("5");
        bid.pointsEditText.setText("20");
        bid.proceedButton.performClick();
        // 500 − 20 = 480 shows on the screen, and after the submit the backend holds the same 480
        // and one bid for game 101.
        assertEquals("₹ 480", text(bid.walletBalanceView));
        bid.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage) != null);
        assertEquals("Bid placed successfully", text(ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage)));
        assertEquals(480, user.balance);
        assertEquals(List.of("starline 101 5 Open 20"), bids(user));
    }

    @Test
    public void starlineRefusesClosedGamesEntriesNotInTheListAndBatchesPastTheBalance() {
        Backend.User user = TestBackend.loggedIn("8400000012", 500);
        StarlineGame starline = open(StarlineGame.class, new Intent());
        TestBackend.until(() -> row(starline.recyclerView, R.id.recyc_gamenametxt, "STARLINE 09:00") != null);
        row(starline.recyclerView, R.id.recyc_gamenametxt, "STARLINE 09:00").findViewById(R.id.homerecycle_mainlayout).performClick();
        // A closed game only toasts Market Close, and no activity is started.
        assertEquals("Market Close", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The bid screen is opened directly with game id, game name and pana type, without the
        // list.
        StarlineGameBid bid = open(StarlineGameBid.class, new Intent().putExtra("game_id", "101")
                .putExtra("game_name", "STARLINE 10:00").putExtra("pana", "single_pana"));
        TestBackend.until(() -> bid.getMaxBid() > 0);
        bid.openDigitEditText.setText("112");
        bid.pointsEditText.setText("20");
        bid.proceedButton.performClick();
        // The looper is idled so that the refusal shows before the check.
        idle();
        assertTrue(TestBackend.shows(bid, "Digit not available!"));
        assertTrue(bid.getBidDigits().isEmpty());
        // With the stored balance cut to 20 under the lock, the screen still works from 500 and
        // accepts 100 points, showing 500 − 100 = 400, while the server refuses the batch.
        synchronized (BACKEND) {
            user.balance = 20;
        }
        bid.openDigitEditText.setText("120");
        bid.pointsEditText.setText("100");
        bid.proceedButton.performClick();
        bid.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage) != null);
        assertEquals("Insufficient wallet balance", text(ShadowDialog.getLatestDialog().findViewById(R.id.sucessmessage)));
        assertEquals("₹ 400", text(bid.walletBalanceView));
        // The screen keeps its own 400 until the result dialog is dismissed and the balance is
        // fetched again, which shows the server's 20.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> bid.progressBar.getVisibility() == View.GONE);
        assertEquals("₹ 20", text(bid.walletBalanceView));
    }

    @Test
    public void starlineScreensEndTheirWaitOnServerErrorsAndRefusals() {
        TestBackend.loggedIn("8400000013", 500);
        // Both starline calls fail, so the wait is for two error toasts.
        BACKEND.down.addAll(List.of("api-starline-game", "api-starline-game-rates"));
        StarlineGame starline = open(StarlineGame.class, new Intent().putExtra("Heading", "Starline"));
        TestBackend.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, starline.progressBar.getVisibility());

        BACKEND.down.clear();
        // A key the backend does not know makes it answer with Invalid app key, and the progress
        // bar must still be hidden afterwards.
        ApiConstants.appKey = "stale-key";
        StarlineGame refused = open(StarlineGame.class, new Intent().putExtra("Heading", "Starline"));
        TestBackend.until(() -> ShadowToast.showedToast("Invalid app key"));
        assertTrue(ShadowToast.showedToast("Invalid app key"));
        assertEquals(View.GONE, refused.progressBar.getVisibility());

        // Restores the real key, since appKey is static and later requests read it.
        ApiConstants.appKey = Backend.APP_KEY;
        // With the status check failing, a submit is answered with the betting-closed message.
        BACKEND.down.add("api-check-starline-game-status");
        StarlineGameBid bid = open(StarlineGameBid.class, new Intent().putExtra("game_id", "101")
                .putExtra("game_name", "STARLINE 10:00").putExtra("pana", "single_pana"));
        TestBackend.until(() -> bid.getMaxBid() > 0 && bid.progressBar.getVisibility() == View.GONE);
        bid.openDigitEditText.setText("120");
        bid.pointsEditText.setText("20");
        bid.proceedButton.performClick();
        bid.submitButton.performClick();
        assertTrue(TestBackend.shows(bid, "Sorry Betting Is Closed"));
    }

    @Test
    public void jackpotListsSurviveATapDuringARefreshAndLeavingBeforeAnErrorReply() {
        TestBackend.loggedIn("8400000023", 100);
        // The controller is kept so that the activity can be paused, stopped and destroyed later
        // in the test.
        ActivityController<JackpotGame> controller = Robolectric.buildActivity(JackpotGame.class,
                new Intent(RuntimeEnvironment.getApplication(), JackpotGame.class)).setup();
        // Idling lets the fragments attach before they are looked up.
        idle();
        ActiveGameFragment active = fragment(controller.get(), ActiveGameFragment.class);
        DeclaredResultFragment declared = fragment(controller.get(), DeclaredResultFragment.class);
        TestBackend.until(() -> row(active.recyclerView, R.id.game_name, "JACKPOT 2") != null);
        View row = row(active.recyclerView, R.id.game_name, "JACKPOT 2");
        // The refresh pull and the tap both happen while the test holds the backend's lock, and
        // the tapped row must still open Jactpot.
        synchronized (BACKEND) {
            TestBackend.pull(active.swipeRefresh);
            tap(active.recyclerView, row);
        }
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Jactpot.class.getName(), next().getComponent().getClassName());

        // With the list endpoint failing, both refreshes are pulled and the screen destroyed
        // inside the lock, so the screen is gone before the failed replies come back.
        BACKEND.down.add("api-roulette-game");
        synchronized (BACKEND) {
            TestBackend.pull(active.swipeRefresh);
            TestBackend.pull(declared.swipeRefresh);
            controller.pause().stop().destroy();
        }
        // Once every reply has been handled, nothing may have been started from the destroyed
        // screen.
        TestBackend.awaitReplies();
        assertEquals(null, next());
    }

    @Test
    public void jackpotRoundIsPlayedAndTheWinningDigitCredited() {
        // A wallet of 1000 covers ten bids of 10.
        Backend.User user = TestBackend.loggedIn("8400000021", 1000);
        RouletteGame entry = open(RouletteGame.class, new Intent().putExtra("screen", "1"));
        entry.playButton.performClick();
        JackpotGame jackpot = open(JackpotGame.class, next());
        idle();
        DeclaredResultFragment declared = fragment(jackpot, DeclaredResultFragment.class);
        ActiveGameFragment active = fragment(jackpot, ActiveGameFragment.class);
        TestBackend.until(() -> row(active.recyclerView, R.id.game_name, "JACKPOT 1") != null
                && row(declared.recyclerView, R.id.game_name, "JACKPOT 3") != null);
        // A declared game's status column shows the open pana seeded for game 203.
        assertEquals(game("203").openPana, text(row(declared.recyclerView, R.id.game_name, "JACKPOT 3").findViewById(R.id.game_status)));
        tap(active.recyclerView, row(active.recyclerView, R.id.game_name, "JACKPOT 1"));
        TestBackend.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Jactpot round = open(Jactpot.class, next());
        // walletAmount is set once the round screen has loaded, and the bid dialogs are used only
        // after that.
        TestBackend.until(() -> round.walletAmount != null);
        TextView[] digits = {round.digit0, round.digit1, round.digit2, round.digit3, round.digit4, round.digit5,
                round.digit6, round.digit7, round.digit8, round.digit9};
        View[] boxes = {round.box0, round.box1, round.box2, round.box3, round.box4, round.box5, round.box6,
                round.box7, round.box8, round.box9};
        // Places 10 points on each digit from 0 to 9. Each digit click opens an amount dialog, its
        // button places the bid, and the digit's box becomes visible once the bid is accepted.
        for (int digit = 0; digit < 10; digit++) {
            digits[digit].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edtamount)).setText("10");
            dialog.findViewById(R.id.btndatepicker).performClick();
            View box = boxes[digit];
            TestBackend.until(() -> box.getVisibility() == View.VISIBLE);
        }
        // Ten bids of 10 points leave 1000 − 10 × 10 = 900, with ten bids stored.
        assertEquals("10 Points", text(round.tvPoints7));
        assertEquals(900, user.balance);
        assertEquals(10, bids(user).size());

        // duration is a millisecond string. Running past it plus a minute ends the round, which
        // finishes the screen and starts the wheel.
        idle(Duration.ofMillis(Long.parseLong(round.duration) + 60_000));
        assertTrue(round.isFinishing());
        RouletteGame wheel = open(RouletteGame.class, next());
        // Advances past webTimeDuration plus a second and waits for the wheel's progress dialog to
        // close; five more seconds then let the result appear.
        idle(Duration.ofMillis(Long.parseLong(round.webTimeDuration) + 1000));
        TestBackend.until(() -> !wheel.progressDialog.isShowing());
        idle(Duration.ofSeconds(5));
        assertEquals("Winning number", text(wheel.timeText));
        String number = text(wheel.timeLeftText);
        // The winning number is game 201's open pana. The single 10-point bid on it pays 90, so
        // 900 + 90 = 990, and that is the only credit in the ledger.
        assertEquals(game("201").openPana, number);
        assertEquals(990, user.balance);
        assertEquals(List.of("90 Jackpot win JACKPOT 1 digit " + number), BACKEND.ledger.stream()
                .filter(e -> e.user == user && e.credit).map(e -> e.amount + " " + e.note).collect(Collectors.toList()));
        assertTrue(wheel.playButton.isEnabled());
    }

    @Test
    public void jactpotRefusesBidsUnderTenOrPastTheWallet() {
        Backend.User user = TestBackend.loggedIn("8400000022", 50);
        ActivityController<Jactpot> controller = Robolectric.buildActivity(Jactpot.class, new Intent(RuntimeEnvironment
                .getApplication(), Jactpot.class).putExtra("id", "202").putExtra("title", "JACKPOT 2")).setup();
        Jactpot round = controller.get();
        // Bids are tried only once the wallet has loaded and timerStarted reads 1.
        TestBackend.until(() -> round.walletAmount != null && round.timerStarted == 1);
        // Each row is an amount and its expected message: empty, 5 below the minimum of 10, an
        // eleven-digit value above 10000, and 60 against a wallet of 50.
        String[][] refused = {{"", "Enter points"}, {"5", "Minimum bid points 10 and Maximum bid points 10000"},
                {"99999999999", "Minimum bid points 10 and Maximum bid points 10000"},
                {"60", "Wallet points doesn't has sufficient points."}};
        for (String[] points : refused) {
            TestBackend.snackbarTimesOut();
            round.digit3.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edtamount)).setText(points[0]);
            dialog.findViewById(R.id.btndatepicker).performClick();
            idle();
            assertTrue(points[1], TestBackend.shows(round, points[1]));
            // A refused amount keeps the dialog open, so it is dismissed by hand before the next
            // try.
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // No bid went through: digit 3's box stays hidden and the balance is still 50.
        assertEquals(View.GONE, round.box3.getVisibility());
        assertEquals(50, user.balance);

        // After leaving by back and destroying the screen, the clock runs past the round's end,
        // and no wheel screen may start.
        round.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(round.isFinishing());
        controller.pause().stop().destroy();
        idle(Duration.ofMillis(Long.parseLong(round.duration) + 60_000));
        assertEquals(null, next());
    }

    @Test
    public void historiesListTheBidsAndWinsBetweenTheChosenDates() {
        Backend.User user = TestBackend.loggedIn("8400000031", 500);
        // Two bids and two win entries are inserted directly under the lock. One of each is dated
        // today and the other of each is moved to an older fixed date.
        synchronized (BACKEND) {
            Backend.Bid old = new Backend.Bid(), recent = new Backend.Bid();
            for (Backend.Bid bid : new Backend.Bid[]{old, recent}) {
                bid.user = user;
                bid.kind = "roulette";
                bid.gameId = "202";
                bid.gameName = "JACKPOT 2";
                bid.points = 20;
                bid.txId = BACKEND.nextTxId();
                BACKEND.bids.add(bid);
            }
            old.digits = "4";
            old.date = "2024-01-10";
            recent.digits = "6";
            recent.date = BACKEND.today();
            BACKEND.book(user, 180, true, "Jackpot win JACKPOT 2 digit 6");
            // book returns the new ledger entry, so its date can be moved back.
            BACKEND.book(user, 90, true, "Jackpot win JACKPOT 1 digit 4").date = "2024-01-10";
        }
        RouletteGame entry = open(RouletteGame.class, new Intent().putExtra("screen", "1"));
        entry.bidButton.performClick();
        BidhistoryStar bids = open(BidhistoryStar.class, next());
        TestBackend.until(() -> bids.recyclerView.getAdapter() != null);
        // Before any date is chosen, only today's bid is listed.
        assertEquals(1, bids.recyclerView.getAdapter().getItemCount());
        bids.fromDateText.performClick();
        // DatePicker months count from 0, so 0 is January.
        bids.fromDatePicker.updateDate(2024, 0, 1);
        bids.fromDateConfirmButton.performClick();
        assertEquals("2024-01-01", text(bids.fromDateText));
        bids.nextButton.performClick();
        TestBackend.until(() -> row(bids.recyclerView, R.id.bid_digit, "Digit: 4") != null);
        assertEquals(2, bids.bidList.size());
        bids.toDateText.performClick();
        // A to-date before the older bid's date leaves the range empty, so the no-data image
        // shows.
        bids.toDatePicker.updateDate(2024, 0, 5);
        bids.toDateConfirmButton.performClick();
        bids.nextButton.performClick();
        TestBackend.until(() -> bids.noDataImage.getVisibility() == View.VISIBLE);

        entry.winButton.performClick();
        Winhistorystar wins = open(Winhistorystar.class, next());
        TestBackend.until(() -> wins.historyList.getAdapter() != null);
        // Before any date is chosen, only the win of 180 booked today is listed.
        assertEquals(1, wins.winList.size());
        assertEquals("180", wins.winList.get(0).amount);
        wins.dateFromText.performClick();
        wins.fromDatePicker.updateDate(2024, 0, 1);
        wins.fromDateButton.performClick();
        wins.nextButton.performClick();
        TestBackend.until(() -> row(wins.historyList, R.id.sing_win_title, "Jackpot win JACKPOT 1 digit 4") != null);
        assertEquals(2, wins.winList.size());
    }

    @Test
    public void howtoWorkShowsItsPageAndLink() {
        TestBackend.loggedIn("8400000041", 500);
        RouletteGame entry = open(RouletteGame.class, new Intent().putExtra("screen", "1"));
        entry.moreImage.performClick();
        HowtoWork help = open(HowtoWork.class, next());
        // link is filled once the help page has loaded, and the video link's text is checked
        // against the backend's URL.
        TestBackend.until(() -> !help.link.isEmpty());
        assertEquals(BACKEND.url() + "how-to-play-video", text(help.videoLinkText));
        assertTrue(Shadows.shadowOf(help.webView).getLastLoadData().data.contains("Pick a digit"));
        help.videoLinkText.performClick();
        Intent video = next();
        // Clicking the link starts a view intent whose data is that same link.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(help.link, String.valueOf(video.getData()));
    }

    /** GameListWindow of a seeded market, its status read, then the BidWindow that a game type opens. */
    private static BidWindow fromGameList(String gameId, int gameType) {
        GameListWindow list = open(GameListWindow.class, new Intent().putExtra("game_id", gameId)
                .putExtra("game_name", game(gameId).name));
        // The game list's status request has finished once its progress bar is gone, and only then
        // is a game type clicked.
        TestBackend.until(() -> list.progressBar.getVisibility() == View.GONE);
        list.findViewById(gameType).performClick();
        BidWindow window = open(BidWindow.class, next());
        // A positive getMaxBid means the bid limits have loaded.
        TestBackend.until(() -> window.getMaxBid() > 0);
        return window;
    }

    private static BidWindow bidWindow(String gameType) {
        // Opens BidWindow directly for game 1 with status 1, without the game list.
        BidWindow window = open(BidWindow.class, new Intent().putExtra("game_type", gameType)
                .putExtra("game_id", "1").putExtra("game_name", "KALYAN").putExtra("game_status", "1"));
        TestBackend.until(() -> window.getMaxBid() > 0);
        return window;
    }

    private static void proceed(BidWindow window, String open, String close, String points) {
        // Runs snackbarTimesOut, fills all three fields, clicks proceed, then idles so that any
        // posted message is shown.
        TestBackend.snackbarTimesOut();
        window.openDigitEditText.setText(open);
        window.closeDigitEditText.setText(close);
        window.pointsEditText.setText(points);
        window.proceedButton.performClick();
        idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass sets the component, so callers can pass a bare new Intent() or one taken from
        // next().
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next() {
        // Reads the application's queue, so it catches starts from any activity, and it gives null
        // when nothing was started.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Backend.Game game(String id) {
        // An id missing from the seeded games makes orElseThrow fail the test.
        return BACKEND.games.stream().filter(g -> g.id.equals(id)).findFirst().orElseThrow();
    }

    private static List<String> bids(Backend.User user) {
        // The bids list is read under the backend's monitor, the same lock the tests hold when
        // they change backend state.
        synchronized (BACKEND) {
            return BACKEND.bids.stream().filter(b -> b.user == user)
                    .map(b -> b.kind + " " + b.gameId + " " + b.digits + " " + b.session + " " + b.points)
                    .collect(Collectors.toList());
        }
    }

    private static <T extends Fragment> T fragment(JackpotGame screen, Class<T> type) {
        // Returns the first attached fragment of the type, and fails the test if there is none.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of a list whose view nameId reads name (scrolled into view), or null. */
    private static View row(RecyclerView list, int nameId, String name) {
        // Scrolls each position into view and idles so that the RecyclerView binds it, because
        // only bound positions have a view holder.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView label = holder == null ? null : holder.itemView.findViewById(nameId);
            if (label != null && name.equals(label.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** A finger's tap on a row, as the list's touch listener sees it. */
    private static void tap(RecyclerView list, View row) {
        // The centre of the row in the list's coordinates, since getLeft and getTop are measured
        // from the row's parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point are sent to the list itself, so the
        // list's touch handling receives the tap rather than a click on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
