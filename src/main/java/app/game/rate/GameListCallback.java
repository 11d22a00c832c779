/*
 * Retrofit callback handling a JSON reply for GameListWindow. On an HTTP success it reads
 * "game_status" as text with the quotes removed and passes it to the window. On every completed or
 * failed call it hides the window's progress indicator.
 */
package app.game.rate;

import android.widget.Toast;

import com.lemon.kalyan777.mainGame.GameListWindow;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.JsonObject;

public final class GameListCallback implements Callback<JsonObject> {
    public final GameListWindow gameListWindow;

    public GameListCallback(GameListWindow gameListWindow) {
        this.gameListWindow = gameListWindow;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // Gson renders a JSON string with its quotes, so a value x arrives as "x" and replace
            // strips the quotes. A missing body or key becomes the text "null".
            String gameStatus = String.valueOf(body == null ? null : body.get("game_status")).replace("\"", "");
            GameListWindow window = this.gameListWindow;
            if (window != null) {
                window.setGameStatus(gameStatus);
                this.gameListWindow.showProgress(false);
            } else {
                throw null;
            }
        }
        this.gameListWindow.showProgress(false);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Reached when the request could not complete or its reply could not be converted.
        Toast.makeText(gameListWindow.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.gameListWindow.showProgress(false);
    }
}
