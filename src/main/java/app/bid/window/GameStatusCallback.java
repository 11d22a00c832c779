package app.bid.window;

import c.a.a.a.a_2;
import c.d.b.r;

import com.lemon.kalyan777.UserBid.BidWindow;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Stores the reply's game_status text in the window's T field. A failed call leaves T unchanged
 * and shows no message.
 */
public final class GameStatusCallback implements f_2<r> {
    public final BidWindow window;

    public GameStatusCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
    }

    @Override
    public void b(d_2<r> call, c0<r> response) {
        if (a_2.j(call, "call", response, "response")) {
            String check_status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("game_status")), "\"", "", false, 4);
            BidWindow bidWindow = this.window;
            if (bidWindow != null) {
                b_2.e(check_status, "<set-?>");
                bidWindow.T = check_status;
                return;
            }
            throw null;
        }
    }
}
