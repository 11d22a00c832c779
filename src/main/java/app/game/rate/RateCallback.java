/*
 * Retrofit callback for the how-to-play request. A successful reply's content goes into
 * KseKhleGame's server text and its video link into the youtubeUrl field. A network failure only
 * toasts a connection message.
 */
package app.game.rate;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.mainGame.KseKhleGame;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills KseKhleGame's how-to-play text and video link from the howToPlay reply.
 */
public final class RateCallback implements Callback<JsonObject> {
    public final KseKhleGame kseKhleGame;

    public RateCallback(KseKhleGame kseKhleGame) {
        this.kseKhleGame = kseKhleGame;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // Both values have their JSON quotes removed; with no body, each becomes the text
            // null.
            String content = String.valueOf(body == null ? null : body.get("how_to_play_content")).replace("\"", "");
            String videoLink = String.valueOf(body == null ? null : body.get("video_link")).replace("\"", "");
            kseKhleGame.serverText.setText(content);
            // An unsuccessful HTTP reply leaves both the text and the stored link unchanged and
            // shows no message.
            kseKhleGame.youtubeUrl = videoLink;
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(kseKhleGame.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
