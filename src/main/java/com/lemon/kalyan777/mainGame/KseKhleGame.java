/*
 * Shows a how-to-play screen. onCreate colors the status bar, binds the views and sends an
 * asynchronous howToPlay request whose response goes to a RateCallback that is given this
 * activity. Tapping the button opens youtubeUrl in whichever app handles a view intent. The back
 * image runs the normal back handling.
 */
package com.lemon.kalyan777.mainGame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.game.rate.RateCallback;

import com.lemon.kalyan777.R;

import kotlin.Unit;

public final class KseKhleGame extends AppCompatActivity {

    public Button youtubeButton;
    /**
     * Read only when the button is tapped, so whatever value it holds at that moment is what gets
     * opened.
     */
    public String youtubeUrl = "empty";
    public TextView serverText;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.background_top));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kse_khle_game);


        youtubeButton = (Button) findViewById(R.id.youtubeBut);
        serverText = (TextView) findViewById(R.id.serverText);
        backButton = (ImageView) findViewById(R.id.userbackbut);

        JsonObject params = new JsonObject();
        params.addProperty("app_key", ApiConstants.appKey);
        params.addProperty("env_type", "Prod");
        RetrofitClient.apiService.howToPlay(params).enqueue(new RateCallback(this));

        youtubeButton.setOnClickListener(view -> openYoutube());

        backButton.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());

    }

    private void openYoutube() {
        // String.valueOf turns a null youtubeUrl into the text "null" instead of throwing.
        Uri webpage = Uri.parse(String.valueOf(youtubeUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        // It is caught and logged here, so the screen stays open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            System.out.println(Unit.INSTANCE);
        }
    }

}
