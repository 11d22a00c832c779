/*
 * Drives the wallet screens under Robolectric against the local backend that TestBackend starts.
 * Each test logs in its own mobile number with a set balance, opens UserWallet or a screen it
 * leads to, and then checks texts, toasts, snackbars, started intents and the backend's user
 * records. The helpers open a screen and then run the main looper through TestBackend.until until
 * the backend's replies have arrived. They also take a screen's started intent off Robolectric's
 * lists, pass a PIN through SecurityPin and deliver its result back, and read snackbar texts and
 * list rows from the view tree. Shared switches changed by a test are reset:
 * HomeRoutes.transferPointStatus in a finally block, and the backend's down set by
 * TestBackend.device on the next login.
 */
package com.lemon.kalyan777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lemon.kalyan777.FundsTransaction.FundAdd;
import com.lemon.kalyan777.FundsTransaction.FundTransfer;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;
import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.Security.SecurityPin;
import com.lemon.kalyan777.Wallet.UserWallet;
import com.lemon.kalyan777.Wallet.WalletHistoryPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.wallet.AllHistoryFragment;
import app.wallet.InHistoryFragment;
import app.wallet.OutHistoryFragment;
import backend.Backend;
import backend.HomeRoutes;

/** The wallet through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Touching this field loads TestBackend, whose static initialiser starts the backend and sets
     * the backend.url system property.
     */
    private static final Backend BACKEND = TestBackend.BACKEND;

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so it has
     * already sent its first requests when it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** UserWallet with the extras Home gives it. */
    private static UserWallet wallet(String calling) {
        // The calling extra tells the wallet which flow it serves. A status of "1" lets the
        // transfer and withdraw entries go ahead, and the transfer refusal test shows that "0"
        // blocks the transfer.
        return wallet(new Intent(app(), UserWallet.class).putExtra("calling", calling)
                .putExtra("transfer_status", "1").putExtra("withdraw_status", "1"));
    }

    /** UserWallet started with the intent, once its balance and limits are read. */
    private static UserWallet wallet(Intent intent) {
        UserWallet wallet = open(UserWallet.class, intent);
        // maxWithdraw is set and the progress bar hidden only once the limits and balance replies
        // are handled. until stops after 200 rounds of 10 ms looper time plus 50 ms sleep, so a
        // missing reply returns the wallet unfinished and does not hang.
        TestBackend.until(() -> wallet.maxWithdraw != null && wallet.progressBar.getVisibility() == View.GONE);
        return wallet;
    }

    /** Opens the wallet as Home does and returns what one of its entries starts. */
    private static Intent walletEntry(int entry) {
        UserWallet wallet = wallet("wallet");
        wallet.findViewById(entry).performClick();
        // The withdraw entry first shows a dialog; FundWithdraw's start is read only after its
        // close button is pressed.
        if (entry == R.id.withdrawfundsbutton) {
            ShadowDialog.getLatestDialog().findViewById(R.id.txtClose).performClick();
        }
        return started(wallet).intent;
    }

    /** What the screen started last, taken off Robolectric's lists of started activities. */
    private static ShadowActivity.IntentForResult started(Activity activity) {
        // Removes the same start from the plain list, so a later getNextStartedActivity check,
        // such as an assertNull, does not see it again. The returned value comes from the
        // for-result list.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Types a number into a payment details dialog of the "withdraw" entry and presses OK. */
    private static UserWallet enterNumber(int entry, String number) {
        // Opened for "withdraw", the wallet shows the payment detail entries that stay hidden when
        // it is opened for "wallet".
        UserWallet wallet = wallet("withdraw");
        wallet.findViewById(entry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_input)).setText(number);
        dialog.findViewById(R.id.btn_okay).performClick();
        return wallet;
    }

    /** SecurityPin, as the waiting screen started it, gets the user's PIN; its result goes back to that screen. */
    private static void passPin(Activity caller, Backend.User user, String callingActivity) {
        // The caller starts SecurityPin for a result, and the calling_activity extra names the
        // flow that the PIN approves.
        Intent pinIntent = started(caller).intent;
        assertEquals(SecurityPin.class.getName(), pinIntent.getComponent().getClassName());
        assertEquals(callingActivity, pinIntent.getStringExtra("calling_activity"));
        SecurityPin pin = open(SecurityPin.class, pinIntent);
        pin.passCodeView.setPassCode(user.pin);
        // SecurityPin finishes only after the backend has checked the PIN, so the result code is
        // read after this wait.
        TestBackend.until(pin::isFinishing);
        ShadowActivity shadowPin = shadowOf(pin);
        assertEquals(Activity.RESULT_OK, shadowPin.getResultCode());
        // Delivers SecurityPin's result code and intent to the caller's onActivityResult, as the
        // framework would on return.
        shadowOf(caller).receiveResult(pinIntent, shadowPin.getResultCode(), shadowPin.getResultIntent());
    }

    /** The texts of the snackbars the screen shows. */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Snackbars are attached inside the activity's window, so walking the decor view finds
        // every one currently shown.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Matching on the Material library's snackbar text id counts only snackbars, one entry per
        // snackbar, and skips every other TextView.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition is false for a view that is not a ViewGroup, which ends the recursion
        // at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** One text view of each row the list's adapter makes. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter yields an empty list. Each row is created and bound directly, without
        // layout, so rows that would scroll off screen are read too; two items give two texts in
        // adapter order.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void userWalletShowsTheBalanceAndOpensItsEntries() {
        TestBackend.loggedIn("8300000001", 750);
        UserWallet wallet = wallet("wallet");
        // The balance reply may come after the limits, so this waits for the text itself; 750 is
        // shown as "₹ 750".
        TestBackend.until(() -> text(wallet.walletText).equals("₹ 750"));
        assertEquals("₹ 750", text(wallet.updatedBalanceText));
        assertEquals("₹ 750", text(wallet.walletText));
        // Opened for "wallet", the withdraw method layout stays hidden.
        assertEquals(View.GONE, wallet.withdrawMethodLayout.getVisibility());

        assertEquals(FundAdd.class.getName(), walletEntry(R.id.addfundsbutton).getComponent().getClassName());
        Intent transfer = walletEntry(R.id.tranferrelative);
        assertEquals(FundTransfer.class.getName(), transfer.getComponent().getClassName());
        // The transfer and withdraw limits come from the backend's reply and are passed on as
        // String extras.
        assertEquals("10", transfer.getStringExtra("min_transfer"));
        assertEquals("5000", transfer.getStringExtra("max_transfer"));
        Intent withdraw = walletEntry(R.id.withdrawfundsbutton);
        assertEquals(FundWithdraw.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("10000", withdraw.getStringExtra("max_withdraw"));
        assertEquals("10:00 AM", withdraw.getStringExtra("withdraw_open_time"));
        assertEquals(WalletHistoryPager.class.getName(), walletEntry(R.id.deposits).getComponent().getClassName());
    }

    @Test
    public void userWalletRefusesTheTransferWhenItsStatusIsZero() {
        TestBackend.loggedIn("8300000011", 750);
        // Home reads this status from the backend. The finally block puts "1" back even if opening
        // fails, because the field is static and shared with later tests.
        HomeRoutes.transferPointStatus = "0";
        UserWallet wallet;
        try {
            Home home = open(Home.class, new Intent(app(), Home.class));
            TestBackend.until(() -> home.recyclerView.getAdapter() != null);
            home.findViewById(R.id.menuItemUserWallet).performClick();
            // The wallet is built from Home's own intent, so it carries the transfer_status that
            // Home read, here "0".
            wallet = wallet(shadowOf(home).getNextStartedActivity());
        } finally {
            HomeRoutes.transferPointStatus = "1";
        }
        wallet.findViewById(R.id.tranferrelative).performClick();
        TestBackend.until(() -> !snackbars(wallet).isEmpty());
        assertEquals(List.of("Transfer Not allowed contact admin!"), snackbars(wallet));
        // A refused transfer starts no screen.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void paytmNumberGoesThroughSecurityPinAndIsSaved() {
        Backend.User user = TestBackend.loggedIn("8300000002", 0);
        // Ten characters, the shortest number the dialog accepts; see the test for "98123".
        UserWallet wallet = enterNumber(R.id.user_paytm, "9812345602");
        // Pressing OK hides the list of payment options.
        assertEquals(View.GONE, wallet.walletOptionLayout.getVisibility());
        // The number is sent before the PIN too as well; that reply leaves the screen.
        TestBackend.until(wallet::isFinishing);
        // This toast comes from the reply to the first send, the one made before the PIN.
        assertEquals("Paytm number updated", ShadowToast.getTextOfLatestToast());
        // The count is recorded because the second toast has the same text; only a higher count
        // shows it is new.
        int toasts = ShadowToast.shownToastCount();
        // The wallet's flow reaches SecurityPin under the name "UserWalletPaisa".
        passPin(wallet, user, "UserWalletPaisa");
        TestBackend.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Paytm number updated", ShadowToast.getTextOfLatestToast());

        UserWallet again = wallet("withdraw");
        again.findViewById(R.id.user_paytm).performClick();
        // Reopening the dialog shows the saved number, which proves the backend or the app kept
        // it.
        assertEquals("9812345602", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_input)));
    }

    @Test
    public void bankDetailsAreSaved() {
        TestBackend.loggedIn("8300000012", 0);
        UserWallet wallet = wallet("withdraw");
        wallet.findViewById(R.id.user_add_bank).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Parallel arrays: each field gets the value at the same index.
        int[] fields = {R.id.txt_beneficiaryName, R.id.txt_ifscCode, R.id.txt_accountNumber, R.id.txt_bankName, R.id.txt_bankAddress};
        String[] values = {"Ravi Kumar", "SBIN0000001", "123456789012", "State Bank", "Pune"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.btn_okay).performClick();
        TestBackend.until(() -> "Bank details updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bank details updated", ShadowToast.getTextOfLatestToast());
        // The holder name is also kept locally in the "MySharedPref" preferences under
        // ac_holder_name.
        assertEquals("Ravi Kumar", wallet.getSharedPreferences("MySharedPref", 0).getString("ac_holder_name", ""));

        FundWithdraw withdraw = open(FundWithdraw.class, walletEntry(R.id.withdrawfundsbutton));
        TestBackend.until(() -> withdraw.addFundsSpinner.getCount() > 0);
        // FundWithdraw's first spinner entry is built from the saved account number, with fixed
        // spacing after the label.
        assertEquals("A/C Number      123456789012", withdraw.addFundsSpinner.getItemAtPosition(0));
    }

    @Test
    public void bankDetailsWithoutANameAreNeitherSentNorKept() {
        TestBackend.loggedIn("8300000032", 0);
        UserWallet wallet = wallet("withdraw");
        wallet.findViewById(R.id.user_add_bank).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_ifscCode)).setText("SBIN0000002");
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.btn_okay).performClick();
        // Runs the looper for a second, long enough for any request made to have been answered, so
        // the checks below are not early.
        TestBackend.awaitReplies();
        assertEquals("Can't be empty!", String.valueOf(((EditText) dialog.findViewById(R.id.txt_beneficiaryName)).getError()));
        assertTrue(dialog.isShowing());
        // No new toast means no request was sent and no reply was shown.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A refused form keeps no field locally, not even the IFSC code that was filled in.
        assertFalse(wallet.getSharedPreferences("MySharedPref", 0).contains("ifsc_code"));
    }

    @Test
    public void paymentDetailsRefuseANumberUnderTenCharacters() {
        TestBackend.loggedIn("8300000022", 0);
        // Five characters, under the ten required, so the dialog sets an error and SecurityPin is
        // not started.
        UserWallet wallet = enterNumber(R.id.user_google_pay, "98123");
        assertEquals("Invalid number!", String.valueOf(
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_input)).getError()));
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void walletHistoryListsCreditsAndDebitsInTheirTabs() {
        Backend.User user = TestBackend.loggedIn("8300000003", 0);
        // The same lock that TestBackend.user takes around changes to the backend's records. This
        // books a 300 credit and a 120 debit.
        synchronized (BACKEND) {
            BACKEND.book(user, 300, true, "Deposit via Google Pay");
            BACKEND.book(user, 120, false, "Withdraw request to Paytm");
        }
        WalletHistoryPager pager = open(WalletHistoryPager.class, walletEntry(R.id.deposits));
        assertEquals("OUTGOING", pager.tabs.getTabAt(2).getText().toString());
        // Selecting the third tab makes the pager create that tab's fragment, so all three
        // fragments can be looked up below.
        pager.tabs.getTabAt(2).select();
        AllHistoryFragment all = fragment(pager, AllHistoryFragment.class);
        InHistoryFragment in = fragment(pager, InHistoryFragment.class);
        OutHistoryFragment out = fragment(pager, OutHistoryFragment.class);
        TestBackend.until(() -> all.recyclerView.getAdapter() != null && in.recyclerView.getAdapter() != null
                && out.recyclerView.getAdapter() != null);
        // The all list shows the newest booking first; credits are prefixed "+" and debits "-".
        assertEquals(List.of("-120", "+300"), rows(all.recyclerView, R.id.payemt_amount));
        assertEquals(List.of("+300"), rows(in.recyclerView, R.id.payemt_amount));
        assertEquals(List.of("-120"), rows(out.recyclerView, R.id.payemt_amount));
        assertEquals(List.of("Withdraw request to Paytm"), rows(out.recyclerView, R.id.amtdiscription));
    }

    @Test
    public void walletHistoryLeftBeforeARefusalArrives() {
        Backend.User user = TestBackend.loggedIn("8300000013", 0);
        // The intent is built while the token is still valid, because walletEntry itself makes
        // requests.
        Intent history = walletEntry(R.id.deposits);
        int toasts = ShadowToast.shownToastCount();
        // The session still sends the old token, so after this change the backend refuses every
        // request of this user.
        user.token = "token-expired";
        // The backend lock is held from creation to destroy, and replies are awaited only after
        // the pager and its fragments are gone.
        synchronized (BACKEND) {
            ActivityController<WalletHistoryPager> pager = Robolectric.buildActivity(WalletHistoryPager.class, history).setup();
            pager.get().tabs.getTabAt(2).select();
            shadowOf(Looper.getMainLooper()).idle();
            // All three fragments exist and have each asked for their list before the activity is
            // destroyed.
            assertEquals(3, pager.get().getSupportFragmentManager().getFragments().size());
            pager.pause().stop().destroy();
        }
        TestBackend.awaitReplies();
        // The pager's own refusal is shown; its three fragments, with no activity left, show none.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static <T> T fragment(WalletHistoryPager pager, Class<T> type) {
        // Returns the first fragment of the type; orElseThrow fails the test with
        // NoSuchElementException if none exists.
        return pager.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    /** FundAdd as UserWallet opens it, once the payee and limits are in. */
    private static FundAdd fundAdd(String points) {
        FundAdd add = open(FundAdd.class, walletEntry(R.id.addfundsbutton));
        // maxAmount is set by the limits reply and the adapter by the history reply; proceeding
        // earlier would test neither.
        TestBackend.until(() -> add.maxAmount != null && add.recyclerView.getAdapter() != null);
        add.pointsEditText.setText(points);
        // Picks the UPI app option, so proceeding starts a UPI payment intent.
        add.googlePayRadioButton.performClick();
        add.proceedButton.performClick();
        return add;
    }

    @Test
    public void depositThroughUpiIsRecordedAndListed() {
        Backend.User user = TestBackend.loggedIn("8300000004", 200);
        FundAdd add = fundAdd("500");
        // Deposit 500 on a balance of 200 gives 700 once the payment is recorded.
        ShadowActivity.IntentForResult upi = started(add);
        Uri payment = upi.intent.getData();
        assertEquals(Intent.ACTION_VIEW, upi.intent.getAction());
        assertEquals("upi", payment.getScheme());
        // am carries the amount typed in and pa the payee from the backend's bank details.
        assertEquals("500", payment.getQueryParameter("am"));
        assertEquals("payee@okaxis", payment.getQueryParameter("pa"));

        // Answers as a UPI app would. txnRef echoes the tr parameter so that the result can be
        // tied to the request.
        shadowOf(add).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS")
                .putExtra("txnId", "UPI8300000004").putExtra("txnRef", payment.getQueryParameter("tr")));
        // Waits for both the new balance and the refreshed history, which arrive in separate
        // replies.
        TestBackend.until(() -> text(add.updatedBalanceText).equals("₹ 700") && add.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Amount added to wallet", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 700", text(add.updatedBalanceText));
        assertEquals(700, user.balance);
        assertEquals(List.of("₹ 500"), rows(add.recyclerView, R.id.single_addfund_amount));
        assertEquals(List.of("UPI8300000004"), rows(add.recyclerView, R.id.single_addfund_refreno));
    }

    @Test
    public void fundAddRefusesAnAmountUnderTheMinimum() {
        TestBackend.loggedIn("8300000014", 200);
        // 50 is below the backend's minimum of 100, so a snackbar refuses it and nothing is
        // started.
        FundAdd add = fundAdd("50");
        TestBackend.until(() -> !snackbars(add).isEmpty());
        assertEquals(List.of("Should be greater than minimum amount 100"), snackbars(add));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void fundAddEndsItsWaitOnAFailedHistoryAndWaitsForItsLimits() {
        TestBackend.loggedIn("8300000024", 200);
        Intent intent = walletEntry(R.id.addfundsbutton);
        // The down set makes the named route fail, so the limits never arrive; TestBackend.device
        // clears the set on the next login.
        BACKEND.down.add("api-admin-bank-details");
        FundAdd add = open(FundAdd.class, intent);
        // The history still loads, so its adapter is set and the wait ends even though the limits
        // failed.
        TestBackend.until(() -> add.recyclerView.getAdapter() != null && add.progressBar.getVisibility() == View.GONE);
        add.pointsEditText.setText("500");
        add.googlePayRadioButton.performClick();
        add.proceedButton.performClick();
        // Without limits, proceeding starts no payment.
        assertNull(shadowOf(add).getNextStartedActivity());

        BACKEND.down.add("api-get-auto-deposit-list");
        // Runs the layout's own refresh listener, as a pull would; the history route now fails
        // too.
        TestBackend.pull(add.swipeRefreshLayout);
        assertEquals(View.VISIBLE, add.progressBar.getVisibility());
        // The failed history reply must hide the progress bar, or the screen would wait for good.
        TestBackend.until(() -> add.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, add.progressBar.getVisibility());
    }

    /** FundWithdraw as UserWallet opens it, for a user with a Paytm number, once its lists are in. */
    private static FundWithdraw fundWithdraw(String mobile) {
        // A ten-character number, "98" plus the last eight digits; 8300000005 gives 9800000005.
        UserWallet details = enterNumber(R.id.user_paytm, "98" + mobile.substring(2));
        TestBackend.until(details::isFinishing);
        // Takes the SecurityPin start off the lists, so that the next read returns the withdraw
        // screen's start.
        started(details);
        FundWithdraw withdraw = open(FundWithdraw.class, walletEntry(R.id.withdrawfundsbutton));
        // The spinner, the last request's status and the progress bar each depend on a separate
        // reply.
        TestBackend.until(() -> withdraw.addFundsSpinner.getChildCount() > 0 && withdraw.lastRequestStatus != null
                && withdraw.progressBar.getVisibility() == View.GONE);
        return withdraw;
    }

    @Test
    public void withdrawalGoesThroughSecurityPinAndIsListedPending() {
        Backend.User user = TestBackend.loggedIn("8300000005", 1000);
        FundWithdraw withdraw = fundWithdraw(user.mobile);
        assertEquals("₹ 1000", text(withdraw.walletBalance));
        withdraw.withdrawPointsInput.setText("400");
        withdraw.submitButton.performClick();
        passPin(withdraw, user, "FundWithdrawMoney");
        // A last request status of "0" with one row is the new pending request; until's condition
        // waits for both replies.
        TestBackend.until(() -> "0".equals(withdraw.lastRequestStatus) && withdraw.withdrawRecyclerView.getAdapter() != null
                && withdraw.withdrawRecyclerView.getAdapter().getItemCount() == 1);
        TestBackend.until(() -> snackbars(withdraw).contains("Withdraw request submitted"));
        assertTrue(snackbars(withdraw).contains("Withdraw request submitted"));
        // 1000 minus 400 leaves 600, shown on screen and held in the backend.
        assertEquals("₹ 600", text(withdraw.walletBalance));
        assertEquals(600, user.balance);
        assertEquals(List.of("₹ 400"), rows(withdraw.withdrawRecyclerView, R.id.single_withdraw_amount));
        assertEquals(List.of("Pending"), rows(withdraw.withdrawRecyclerView, R.id.single_withdraw_status));

        // The first snackbar must time out first, or the next one queues behind it.
        TestBackend.snackbarTimesOut();
        withdraw.withdrawPointsInput.setText("100");
        // The first request is still pending, so this one is refused before SecurityPin is
        // started.
        withdraw.submitButton.performClick();
        TestBackend.until(() -> snackbars(withdraw).contains("Previous Request Pending!"));
        assertTrue(snackbars(withdraw).contains("Previous Request Pending!"));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void fundWithdrawRefusesMoreThanTheBalanceOrTheMaximum() {
        // 20000 is above the 10000 maximum, so each limit can be hit alone.
        TestBackend.loggedIn("8300000015", 20000);
        FundWithdraw withdraw = fundWithdraw("8300000015");
        // 20001 is over both the balance and the maximum, and the balance message wins, so balance
        // is checked first.
        withdraw.withdrawPointsInput.setText("20001");
        withdraw.submitButton.performClick();
        TestBackend.until(() -> !snackbars(withdraw).isEmpty());
        assertEquals(List.of("Should be less than wallet balance:20000"), snackbars(withdraw));
        TestBackend.snackbarTimesOut();
        // 10001 is within the balance of 20000 but over the 10000 maximum.
        withdraw.withdrawPointsInput.setText("10001");
        withdraw.submitButton.performClick();
        TestBackend.until(() -> snackbars(withdraw).contains("Should be less than maximum withdraw limit : 10000"));
        assertTrue(snackbars(withdraw).contains("Should be less than maximum withdraw limit : 10000"));
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void transferChecksTheRecipientAndMovesThePoints() {
        Backend.User from = TestBackend.loggedIn("8300000006", 500);
        Backend.User to = TestBackend.user("8300000007", 0);
        FundTransfer transfer = open(FundTransfer.class, walletEntry(R.id.tranferrelative));
        TestBackend.until(() -> text(transfer.walletBalanceText).equals("₹ 500"));
        transfer.mobileInput.setText("8399999999");
        // Index 2 is the end drawable; an unknown number gets the close icon once the lookup reply
        // arrives.
        TestBackend.until(() -> transfer.mobileInput.getCompoundDrawables()[2] != null);
        assertEquals(R.drawable.ic_baseline_close_mobile_24, resId(transfer.mobileInput.getCompoundDrawables()[2]));
        transfer.mobileInput.setText(to.mobile);
        TestBackend.until(() -> transfer.mobileInput.getCompoundDrawables()[2] != null);
        // A registered number gets the check icon.
        assertEquals(R.drawable.ic_baseline_check_24, resId(transfer.mobileInput.getCompoundDrawables()[2]));

        transfer.pointsInput.setText("200");
        transfer.submitButton.performClick();
        // 500 minus 200 leaves 300 for the sender, and the recipient goes from 0 to 200.
        TestBackend.until(() -> text(transfer.walletBalanceText).equals("₹ 300"));
        assertEquals("₹ 300", text(transfer.walletBalanceText));
        // The recipient's name "User 8300000007" is the one TestBackend.user gave it.
        TestBackend.until(() -> snackbars(transfer).contains("Points transferred to User 8300000007"));
        assertTrue(snackbars(transfer).contains("Points transferred to User 8300000007"));
        assertEquals(300, from.balance);
        assertEquals(200, to.balance);
    }

    private static int resId(Drawable drawable) {
        // Robolectric records which resource a drawable was loaded from, so the icon can be
        // compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
