package app.callback;

import c.a.a.a.a_2;

import c.d.b.r;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Loads the last withdraw request status and the wallet amount into the withdraw screen.
 */
public final class WithdrawStatusCallback implements f_2<r> {
    public final FundWithdraw withdrawScreen;

    public WithdrawStatusCallback(FundWithdraw withdrawScreen) {
        this.withdrawScreen = withdrawScreen;
    }

    @Override
    public void b(d_2<r> call, c0<r> rawResponse) {
        if (a_2.j(call, "call", rawResponse, "response")) {
            r body = rawResponse.b;
            String last_request_status = String.valueOf(body != null ? body.g("last_request_status") : null);
            String s = e_2.g(last_request_status, "\"", "", false, 4);
            // Kept on the screen for later use, and replaced on every completed response.
            withdrawScreen.lastRequestStatus = s;

            r body1 = rawResponse.b;
            String wallet_amt = String.valueOf(body1 != null ? body1.g("wallet_amt") : null);
            String s2 = e_2.g(wallet_amt, "\"", "", false, 4);

            withdrawScreen.getWalletBalance().setText("₹ " + s2);
        }
    }

    /**
     * Failures are ignored, so the previous status and balance stay in place.
     */
    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
    }
}
