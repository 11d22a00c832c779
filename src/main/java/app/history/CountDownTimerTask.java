/*
 * CountDownTimer bound to RouletteGame. Each tick rewrites the label and the remaining time. On
 * finish it sets 00:00 and calls RouletteGame.requestWinnings.
 */
package app.history;

import android.os.CountDownTimer;

import com.lemon.kalyan777.roulette.RouletteGame;

import java.util.Locale;

/**
 * RouletteGame's wait for the draw: shows the time left as mm:ss, then asks for the winning
 * number.
 */
public final class CountDownTimerTask extends CountDownTimer {
    public final RouletteGame activity;

    public CountDownTimerTask(RouletteGame activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 125400 ms gives 125 s, shown as 02:05.
        long seconds = millisUntilFinished / 1000;
        activity.timeText.setText("Result in");
        activity.timeLeftText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.timeLeftText.setText("00:00");
        // 00:00 is set explicitly because the last tick can fire with a second or more still left.
        RouletteGame.requestWinnings(activity);
    }
}
