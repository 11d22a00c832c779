package app.bid.window;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.UserBid.BidWindow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            String check_status = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("game_status")), "\"", "", false);
            BidWindow bidWindow = this.window;
            if (bidWindow != null) {
                Intrinsics.checkNotNullParameter(check_status, "<set-?>");
                bidWindow.setGameStatus(check_status);
                return;
            }
            throw null;
        }
    }
}
