package app.bid.window;

import android.widget.TextView;
import android.widget.Toast;

import c.a.a.a.a_2;
import c.d.b.r;

import com.lemon.kalyan777.UserBid.BidWindow;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Handles the wallet reply for the bid window. A "true" status fills in the wallet amount, the
 * date and the bid limits. Any other status shows a toast.
 */
public final class WalletResponseCallback implements f_2<r> {
    public final BidWindow window;

    public WalletResponseCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        // A duration of 1 is Toast.LENGTH_LONG. After any network failure the window is passed to
        // C with false.
        Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        BidWindow.C(this.window, false);
    }

    @Override
    public void b(d_2<r> call, c0<r> response) {
        if (a_2.j(call, "call", response, "response")) {
            String check_status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("status")), "\"", "", false, 4);
            // The compare is exact and case-sensitive, so "True" goes to the "NO Data!" branch.
            if (check_status.equals("true")) {
                String wallet_amt = e_2.g(String.valueOf(response.b == null ? null : response.b.g("wallet_amt")), "\"", "", false, 4);
                String min_bid_amount = e_2.g(String.valueOf(response.b == null ? null : response.b.g("min_bid_amount")), "\"", "", false, 4);
                String max_bid_amount = e_2.g(String.valueOf(response.b == null ? null : response.b.g("max_bid_amount")), "\"", "", false, 4);
                String new_date = e_2.g(String.valueOf(response.b == null ? null : response.b.g("new_date")), "\"", "", false, 4);
                this.window.S().setText(b_2.j("₹ ", wallet_amt));
                BidWindow bidWindow = this.window;
                TextView textView = bidWindow.B;
                if (textView == null) {
                    b_2.l("currentdateTextView");
                    throw null;
                }
                textView.setText(new_date);
                // Integer.parseInt throws NumberFormatException unless the text is a plain whole
                // number. For example, "10" parses but "10.5" does not.
                this.window.O = Integer.parseInt(min_bid_amount);
                this.window.P = Integer.parseInt(max_bid_amount);
                this.window.W(false);
                return;
            }
            Toast.makeText(this.window.getApplicationContext(), "NO Data!", 1).show();
            BidWindow.C(this.window, false);
        }
    }
}
