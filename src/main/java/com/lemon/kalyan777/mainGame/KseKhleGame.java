package com.lemon.kalyan777.mainGame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.k.l;
import b.h.e.a_2;

import c.d.b.r;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.game.rate.RateCallback;

import com.lemon.kalyan777.R;

import e.d_2;

public final class KseKhleGame extends l {

    public Button youtubeButton;
    /**
     * Placeholder link; it is opened as given if nothing replaces it before a tap.
     */
    public String youtubeUrl = "empty";
    public TextView serverText;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(a_2.a(this, R.color.background_top));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kse_khle_game);


        youtubeButton = (Button) findViewById(R.id.youtubeBut);
        serverText = (TextView) findViewById(R.id.serverText);
        backButton = (ImageView) findViewById(R.id.userbackbut);

        r params = new r();
        params.f("app_key", ApiConstants.appKey);
        params.f("env_type", "Prod");
        RetrofitClient.api.getRates(params).O(new RateCallback(this));

        youtubeButton.setOnClickListener(view -> openYoutube());

        backButton.setOnClickListener(view -> g.a());

    }

    private void openYoutube() {
        // String.valueOf turns a null link into the text "null", so Uri.parse never receives null.
        Uri webpage = Uri.parse(String.valueOf(youtubeUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // If no installed app handles the link, startActivity throws; catching it keeps the screen
        // open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            System.out.println(d_2.a);
        }
    }

}
