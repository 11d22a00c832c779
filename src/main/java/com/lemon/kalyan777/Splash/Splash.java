/*
 * Shows the splash layout, asks the network for an app key with a production environment flag, and
 * after a fixed delay sends the user to Home or Login. The response goes to an AppKeyCallback
 * holding this activity. Navigation happens only if the public ready flag is true when the delay
 * fires.
 */
package com.lemon.kalyan777.Splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import app.network.RetrofitClient;
import com.app.core.session.SessionManager;
import app.splash.AppKeyCallback;

import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.R;

/**
 * Splash screen that opens Home or Login after a short delay.
 */
public final class Splash extends AppCompatActivity {

    public SessionManager session;
    /**
     * Read once, when the delayed task is posted, so changing it after onCreate has no effect.
     */
    public int delayMillis = 2000;
    public boolean ready;
    public TextView versionView;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        this.versionView = findViewById(R.id.versionCode);

        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("env_type", "Prod");
        // Runs asynchronously and independently of the timer, so a response slower than
        // delayMillis leaves ready unchanged when the check runs.
        RetrofitClient.apiService.getAppKey(requestParams).enqueue(new AppKeyCallback(this));

        new Handler(Looper.getMainLooper()).postDelayed
                (
                        () -> {
                            if (ready) {
                                session = new SessionManager(Splash.this);
                                SharedPreferences pref = session.preferences;
                                // KEY_LOGIN defaults to false, so a user with no stored value goes
                                // to Login.
                                startActivity(pref.getBoolean("KEY_LOGIN", false) ?
                                        new Intent(Splash.this, Home.class) :
                                        new Intent(Splash.this, Login.class));
                                // Removes the splash from the back stack, so Back does not return
                                // here.
                                finish();

                            } else {
                                // The activity stays open and nothing further is scheduled.
                                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }, delayMillis
                );
    }

}
