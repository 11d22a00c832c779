/*
 * Retrofit callback for the roulette result. It closes the progress dialog, finds the wheel item
 * whose label equals the returned winning_number, and spins the wheel to that index; the wheel's
 * selection listener then shows the number and calls letLeave. Every other outcome calls letLeave
 * directly: an HTTP error, a missing body, a false status, an unmatched number or a network
 * failure. A toast accompanies it where there is a message.
 */
package app.history;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.roulette.RouletteGame;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The round's winning number: the wheel spins to its segment and shows it, then RouletteGame's
 * buttons and back work again (screen "3"). Without a number the user can leave at once.
 */
public final class ResultCallback implements Callback<JsonObject> {
    public final RouletteGame activity;

    public ResultCallback(RouletteGame activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressDialog.dismiss();
        JsonObject body = response.body();
        if (response.isSuccessful() && body != null) {
            String status = String.valueOf(body.get("status")).replace("\"", "");
            final String number = String.valueOf(body.get("winning_number")).replace("\"", "");
            for (int i = 0; i < activity.wheelItems.size(); i++) {
                // Status is checked inside the loop, so a false status falls through to the msg
                // toast. Labels compare as exact strings, so a winning_number of 07 does not match
                // a label 7.
                if (status.equals("true") && activity.wheelItems.get(i).label.equals(number)) {
                    activity.luckyWheel.setLuckyRoundItemSelectedListener(index -> {
                        activity.timeText.setText("Winning number");
                        activity.timeLeftText.setText(number);
                        letLeave();
                    });
                    activity.luckyWheel.startLuckyWheelWithTargetIndex(i);
                    // Returning here means letLeave runs only from the listener, once the spin
                    // lands.
                    return;
                }
            }
            Toast.makeText(activity, String.valueOf(body.get("msg")).replace("\"", ""), Toast.LENGTH_SHORT).show();
        }
        letLeave();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Unable to Connect to Internet", Toast.LENGTH_SHORT).show();
        letLeave();
    }

    public void letLeave() {
        activity.screen = "3";
        activity.playButton.setEnabled(true);
        activity.bidButton.setEnabled(true);
        activity.winButton.setEnabled(true);
        activity.moreImage.setEnabled(true);
    }
}
