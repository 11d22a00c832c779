/*
 * Runs a roulette-style screen whose wheel shows ten entries labelled 0 to 9 and cannot be spun by
 * touch, with buttons that open other screens. The "screen" intent extra picks a mode that
 * onCreate and onResume both read. Modes "1" and "3" enable the play button. Any other value,
 * including "2", reads the title and game id extras, and mode "2" also disables every control and
 * starts a countdown once. The static requestWinnings builds a JSON request from the session token
 * and game id, shows the progress dialog and hands the Retrofit call to a ResultCallback holding
 * the activity.
 */
package com.lemon.kalyan777.roulette;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.CountDownTimerTask;
import app.base.ui.util.DialogUtils;
import app.history.ResultCallback;
import app.history.model.ResultRow;
import app.network.ApiConstants;
import app.network.RetrofitClient;
import com.app.core.session.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.R;

import java.util.ArrayList;
import java.util.List;

public class RouletteGame extends AppCompatActivity {

    public LuckyWheelView luckyWheel;
    /**
     * Filled in onCreate with ten entries in order, so each entry's list position equals its
     * label.
     */
    public List<ResultRow> wheelItems = new ArrayList<>();
    public ImageView moreImage, backButton;
    public Button playButton, bidButton, winButton;
    /**
     * Set only in mode "2", from the "web_time_duration" extra.
     */
    public Long timeDuration;
    public TextView timeText, timeLeftText;
    public ProgressDialog progressDialog;
    public SessionManager userSession;
    public LinearLayout layout;
    public SharedPreferences prefs;
    /**
     * gameId and title are set only when screen is neither "1" nor "3"; otherwise they stay null.
     */
    public String screen, gameId, title, extraText;

    @Override
    public void onBackPressed() {

        // A null "screen" extra throws here. Screen "2" ignores back and "1" uses the dispatcher; every
        // other value returns to Home.
        if (screen.equals("1")) {

            // The dispatcher runs any enabled back callbacks and, when there are none, falls back
            // to the default handling that finishes the activity.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (screen.equals("2")) {


        } else {
            // This activity is not finished here, so it stays on the back stack under Home.
            Intent intent = new Intent(RouletteGame.this, Home.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        }

    }

    @Override
    public void onResume() {

        // onResume runs after onCreate and again after every pause, so these enable states are
        // reapplied each time the screen returns.
        if (screen.equals("1") || (screen.equals("3"))) {
            playButton.setEnabled(true);
        } else if (screen.equals("2")) {
            playButton.setEnabled(false);
            bidButton.setEnabled(false);
            winButton.setEnabled(false);
            moreImage.setEnabled(false);

            // Must be a numeric string: Long.valueOf throws NumberFormatException on null or
            // non-numeric text.
            String webTime = getIntent().getStringExtra("web_time_duration");
            Log.e("time", "        " + webTime);
            // The flag keeps the countdown from starting again when onResume repeats on the same
            // instance.
            if (timerStarted == 0) {

                timerStarted = 1;

                timeDuration = Long.valueOf(webTime);
                new CountDownTimerTask(this, timeDuration, 1000L).start();
            }
        }

        super.onResume();

    }

    /**
     * 0 until the first countdown starts, then 1. A new activity instance starts again at 0.
     */
    public int timerStarted = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_game);

        winButton = findViewById(R.id.btnwin);
        bidButton = findViewById(R.id.btnbid);
        timeText = findViewById(R.id.tvtime);
        timeLeftText = findViewById(R.id.tvtimeleft);
        moreImage = findViewById(R.id.imgmore);
        // Created and then dismissed so it starts hidden; requestWinnings shows it.
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.dismiss();

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        prefs.getString("user_id", null);

        userSession = new SessionManager(this);
        layout = findViewById(R.id.layout);
        playButton = findViewById(R.id.play);
        // Read before any branch that uses it. Both lifecycle methods call equals on it, so the
        // extra must be present.
        screen = getIntent().getStringExtra("screen");
        luckyWheel = findViewById(R.id.luckyWheel);
        // Each entry gets its text label and a fixed constant in index.
        ResultRow item0 = new ResultRow();
        item0.label = "0";
        item0.index = 0xFF3A71B4;
        wheelItems.add(item0);
        ResultRow item1 = new ResultRow();
        item1.label = "1";
        item1.index = 0xFF522885;
        wheelItems.add(item1);
        ResultRow item2 = new ResultRow();
        item2.label = "2";
        item2.index = 0xFF9D398D;
        wheelItems.add(item2);
        ResultRow item3 = new ResultRow();
        item3.label = "3";
        item3.index = 0xFFD53530;
        wheelItems.add(item3);
        ResultRow item4 = new ResultRow();
        item4.label = "4";
        item4.index = 0xFFD87311;
        wheelItems.add(item4);
        ResultRow item5 = new ResultRow();
        item5.label = "5";
        item5.index = 0xFFD6941E;
        wheelItems.add(item5);
        ResultRow item6 = new ResultRow();
        item6.label = "6";
        item6.index = 0xFFE5C605;
        wheelItems.add(item6);
        ResultRow item7 = new ResultRow();
        item7.label = "7";
        item7.index = 0xFF6DB242;
        wheelItems.add(item7);
        ResultRow item8 = new ResultRow();
        item8.label = "8";
        item8.index = 0xFF069460;
        wheelItems.add(item8);
        ResultRow item9 = new ResultRow();
        item9.label = "9";
        item9.index = 0xFF0A93D7;
        wheelItems.add(item9);

        // With touch and the view disabled, the wheel shows the data but the user cannot spin it.
        luckyWheel.setData(wheelItems);
        luckyWheel.setRound(20);
        luckyWheel.setTouchEnabled(false);
        luckyWheel.setEnabled(false);


        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RouletteGame.this, HowtoWork.class);
                startActivity(intent);

            }
        });


        bidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RouletteGame.this, BidhistoryStar.class);
                // History screens are opened with "screen" set to "3".
                intent.putExtra("screen", "3");
                startActivity(intent);
            }
        });
        winButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouletteGame.this, Winhistorystar.class);
                intent.putExtra("screen", "3");
                startActivity(intent);
            }
        });
        // Looks up the same view already stored in playButton.
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(RouletteGame.this, JackpotGame.class);
                startActivity(intent);

            }
        });


        // The selected index is received and ignored.
        luckyWheel.setLuckyRoundItemSelectedListener(new LuckyWheelView.SelectedListener() {
            @Override
            public void selected(int index) {


            }
        });


        backButton = findViewById(R.id.imgback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the back button follows the same per-mode rules
                // as system back.
                onBackPressed();
            }
        });


        Log.d("setEnabledscreen", "onCreate: " + screen);


        // Same split as onResume. The else branch covers "2" and every other value.
        if (screen.equals("1") || (screen.equals("3"))) {

            playButton.setEnabled(true);


        } else {


            playButton.setEnabled(false);
            title = getIntent().getStringExtra("title");
            gameId = getIntent().getStringExtra("id");

            Log.d("setEnabled", "onCreate: " + title + gameId);

        }

    }

    // Asks the server for the winning result of the current game.
    public static void requestWinnings(RouletteGame gameActivity) {
        // userSession and progressDialog are assigned in onCreate, so the activity passed in must
        // have finished onCreate. In modes "1" and "3", gameId is null and is sent as a JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("app_key", ApiConstants.appKey);
        params.addProperty("env_type", "Prod");
        params.addProperty("unique_token", gameActivity.userSession.getUniqueToken());
        params.addProperty("game_id", gameActivity.gameId);

        Log.e("internalObjectwinn", "           " + params);


        // Shown before the call is queued, so it is visible while the request is pending.
        gameActivity.progressDialog.show();
        RetrofitClient.apiService.getRouletteGameWinningNumber(params)
                .enqueue(new ResultCallback(gameActivity));

    }

}
