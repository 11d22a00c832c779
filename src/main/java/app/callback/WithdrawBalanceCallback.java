package app.callback;

import android.annotation.SuppressLint;

import c.a.a.a.a_2;

import c.d.b.r;
import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;

import e.h.a.b_2;
import e.h.a.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Handles the withdraw response, then re-runs the screen's resume logic and hides progress.
 */
public final class WithdrawBalanceCallback implements f_2<r> {
    public final e_2<String> amount;
    public final FundWithdraw withdrawScreen;

    public WithdrawBalanceCallback(e_2<String> amount, FundWithdraw withdrawScreen) {
        this.amount = amount;
        this.withdrawScreen = withdrawScreen;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        Snackbar.i(
                withdrawScreen.findViewById(android.R.id.content),
                "Unable to Connect to Internet",
                0
        ).l();
        // Runs the same resume-and-hide sequence as a completed response, so the screen leaves its
        // busy state either way.
        withdrawScreen.onResume();
        withdrawScreen.setProgressVisible(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void b(d_2<r> call, c0<r> rawResponse) {
        if (a_2.j(call, "call", rawResponse, "response")) {
            r body = rawResponse.b;
            String status = String.valueOf(body != null ? body.g("status") : null);
            String s = e.k.e_2.g(status, "\"", "", false, 4);
            r response = rawResponse.b;
            String message = String.valueOf(response != null ? response.g("msg") : null);
            String s2 = e.k.e_2.g(message, "\"", "", false, 4);
            // The balance is lowered locally from the shown text and is not re-read from the
            // server.
            if (b_2.a(s, "true")) {
                // parseInt throws on decimals, blanks or separators, so the requested amount must
                // be a plain integer.
                int amount = Integer.parseInt(this.amount.b);
                String walletBalanceText = withdrawScreen.getWalletBalance().getText().toString();
                // A shown 500 less a withdrawal of 200 is written back as "₹ 300".
                int walletBalance = Integer.parseInt(e.k.e_2.g(walletBalanceText, "₹ ", "", false, 4)) - amount;
                withdrawScreen.getWalletBalance().setText("₹ " + walletBalance);
            }
            // The server message is shown whether the withdrawal succeeded or not.
            Snackbar.i(
                    withdrawScreen.findViewById(android.R.id.content),
                    s2,
                    0
            ).l();
        }
        // These run for every response, including ones that skip the block above.
        withdrawScreen.onResume();
        withdrawScreen.setProgressVisible(false);
    }
}
