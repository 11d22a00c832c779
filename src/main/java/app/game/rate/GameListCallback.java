package app.game.rate;

import android.widget.Toast;

import c.a.a.a.a_2;

import com.lemon.kalyan777.mainGame.GameListWindow;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

import c.d.b.r;

/**
 * Stores the server's game_status on the window and hides its progress indicator.
 */
public final class GameListCallback implements f_2<r> {
    public final GameListWindow gameListWindow;

    public GameListCallback(GameListWindow gameListWindow) {
        this.gameListWindow = gameListWindow;
    }

    @Override
    public void b(d_2<r> call, c0<r> response) {
        if (a_2.j(call, "call", response, "response")) {
            r body = response.b;
            e_2.g(String.valueOf(body == null ? null : body.g("msg")), "\"", "", false, 4);
            r body2 = response.b;
            // A null body or missing key stores the text "null" as the game status.
            String gameStatus = e_2.g(String.valueOf(body2 == null ? null : body2.g("game_status")), "\"", "", false, 4);
            GameListWindow window = this.gameListWindow;
            if (window != null) {
                b_2.e(gameStatus, "<set-?>");
                window.gameStatus = gameStatus;
                this.gameListWindow.showProgress(false);
            } else {
                throw null;
            }
        }
        // Also runs when the response check fails, so the indicator is hidden on every reply.
        GameListWindow.setProgressVisible(this.gameListWindow, false);
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        // On a connection failure gameStatus keeps whatever value it held before.
        Toast.makeText(gameListWindow.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        GameListWindow.setProgressVisible(this.gameListWindow, false);
    }
}
