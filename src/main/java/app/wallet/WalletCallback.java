package app.wallet;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import c.d.b.r;

import com.lemon.kalyan777.Wallet.UserWallet;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Reads the balance, the transfer and withdrawal limits and the withdrawal hours into UserWallet.
 */
public final class WalletCallback implements f_2<r> {
    public final UserWallet wallet;

    @Override
    public void b(
            d_2<r> call,
            c0<r> response
    ) {
        b_2.e(call, "call");
        b_2.e(response, "response");
        if (!response.a()) return;
        // This writes the full response body to logcat.
        Log.d("walletresponse", b_2.j("onResponse: ", response.b));
        // Values come back quoted; the quotes are stripped before use.
        String status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("status")), "\"", "", false, 4);
        String msg = e_2.g(String.valueOf(response.b == null ? null : response.b.g("msg")), "\"", "", false, 4);
        if (status.equals("true")) {
            // Limits and times are kept as the received strings; nothing is parsed or
            // range-checked here.
            String walletAmt = e_2.g(String.valueOf(response.b == null ? null : response.b.g("wallet_amt")), "\"", "", false, 4);
            TextView textView = wallet.updatedBalanceText;
            if (textView == null) {
                b_2.l("useraccountbalance");
                // A null text view throws here, before any limit or time is stored and before
                // loading is reset. The name passed differs from the field name.
                throw null;
            }
            textView.setText(b_2.j("₹ ", walletAmt));
            String min_transfer = e_2.g(String.valueOf(response.b == null ? null : response.b.g("min_transfer")), "\"", "", false, 4);
            String max_transfer = e_2.g(String.valueOf(response.b == null ? null : response.b.g("max_transfer")), "\"", "", false, 4);
            String min_withdrawal = e_2.g(String.valueOf(response.b == null ? null : response.b.g("min_withdrawal")), "\"", "", false, 4);
            UserWallet userWallet = wallet;
            String withdraw_open_time = e_2.g(String.valueOf(response.b == null ? null : response.b.g("withdraw_open_time")), "\"", "", false, 4);
            b_2.e(withdraw_open_time, "<set-?>");
            userWallet.withdrawOpenTime = withdraw_open_time;
            UserWallet userWallet2 = wallet;
            String withdraw_close_time = e_2.g(String.valueOf(response.b == null ? null : response.b.g("withdraw_close_time")), "\"", "", false, 4);
            b_2.e(withdraw_close_time, "<set-?>");
            userWallet2.withdrawCloseTime = withdraw_close_time;
            String max_withdrawal = e_2.g(String.valueOf(response.b == null ? null : response.b.g("max_withdrawal")), "\"", "", false, 4);
            UserWallet userWallet3 = wallet;
            b_2.e(min_transfer, "<set-?>");
            userWallet3.minTransfer = min_transfer;
            UserWallet userWallet4 = wallet;
            b_2.e(max_transfer, "<set-?>");
            userWallet4.maxTransfer = max_transfer;
            UserWallet userWallet5 = wallet;
            // Keys map to differently named fields: min_withdrawal to minWithdraw, max_withdrawal
            // to maxWithdraw. Renaming either side must keep this pairing.
            b_2.e(min_withdrawal, "<set-?>");
            userWallet5.minWithdraw = min_withdrawal;
            UserWallet userWallet6 = wallet;
            b_2.e(max_withdrawal, "<set-?>");
            userWallet6.maxWithdraw = max_withdrawal;
            wallet.setLoading(false);
        } else {
            // On failure the server's msg is shown, and values stored by an earlier success stay
            // as they were.
            Toast.makeText(wallet.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            UserWallet.setProgressFor(wallet, false);
        }
    }

    public WalletCallback(UserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        Toast.makeText(wallet.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        UserWallet.setProgressFor(wallet, false);
    }
}
