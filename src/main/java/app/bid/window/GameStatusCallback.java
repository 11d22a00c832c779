/*
 * Receives a Retrofit JSON reply for a BidWindow and hands it a game status string.
 */
package app.bid.window;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.UserBid.BidWindow;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Stores the reply's game_status text in the window's gameStatus. A failed call leaves it unchanged
 * and shows no message.
 */
public final class GameStatusCallback implements Callback<JsonObject> {
    public final BidWindow window;

    public GameStatusCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A non-2xx reply is ignored just like a network failure.
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // With a null body or no game_status key, the stored value is the text null. JSON
            // quotes are removed, so "open" becomes open.
            String gameStatus = String.valueOf(body == null ? null : body.get("game_status")).replace("\"", "");
            BidWindow bidWindow = this.window;
            if (bidWindow != null) {
                bidWindow.setGameStatus(gameStatus);
                return;
            }
            throw null;
        }
    }
}
