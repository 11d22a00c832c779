package app.wallet;

import android.widget.TextView;

import c.d.b.r;

import com.lemon.kalyan777.Wallet.UserWallet;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Updates only the balance text on UserWallet and never touches the loading state.
 */
public final class BalanceCallback implements f_2<r> {
    public final UserWallet wallet;

    @Override
    public void b(d_2<r> call, c0<r> response) {
        b_2.e(call, "call");
        b_2.e(response, "response");
        // A response for which a() is false leaves the shown balance unchanged.
        if (!response.a()) return;
        String last_request_status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("last_request_status")), "\"", "", false, 4);
        // The last request status is only null-checked, not stored.
        b_2.e(last_request_status, "<set-?>");
        String walletAmt = e_2.g(String.valueOf(response.b == null ? null : response.b.g("wallet_amt")), "\"", "", false, 4);
        TextView textView = wallet.walletText;
        if (textView == null) {
            b_2.l("walletbalance");
            // A null walletText throws a NullPointerException here, before the text is set.
            throw null;
        }
        textView.setText(b_2.j("₹ ", walletAmt));
    }

    public BalanceCallback(UserWallet wallet) {
        this.wallet = wallet;
    }

    /**
     * Network failures are ignored here: no toast and no UI change.
     */
    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
    }
}
