/*
 * Shows the how-to-play screen. onCreate binds the WebView, the link text and the layouts, shows a
 * progress dialog, and enqueues howToPlay1 with the app key, the environment "Prod" and the
 * session token. The reply is handled by a HowtoWorkCallback that is given this activity. Tapping
 * the link text opens whatever link holds at that moment through an ACTION_VIEW intent.
 */
package com.lemon.kalyan777.roulette;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.roulette.BaseActivity;
import app.base.ui.util.DialogUtils;
import app.roulette.HowtoWorkCallback;
import com.app.core.session.SessionManager;

import com.lemon.kalyan777.R;

import retrofit2.Call;

public class HowtoWork extends BaseActivity {

    public ImageView backImageView;
    public WebView webView;
    public RelativeLayout cl, rl;
    /**
     * Both start empty; the link tap parses link at tap time, not at creation.
     */
    public String pagetitle = "", link = "";
    public TextView videoLinkText;
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtowork);
        webView = findViewById(R.id.tvjobcontent1);
        videoLinkText = findViewById(R.id.tvlink);
        cl = findViewById(R.id.mainrelay);
        rl = findViewById(R.id.rl);
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.dismiss();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        String registeredID = prefs.getString("userid", null);
        backImageView =  findViewById(R.id.imgback);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        session = new SessionManager(this);


        // Setting an empty listener makes rl clickable, so it takes taps that would otherwise
        // reach the views beneath it.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        videoLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        });

        // Still showing when onCreate returns; nothing in this class dismisses it.
        progressDialog.show();

        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("app_key", ApiConstants.appKey);
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("unique_token", session.getUniqueToken());

        Call<JsonObject> howToPlayCall = RetrofitClient.apiService.howToPlay1(requestParams);
        Log.d("apihowtoplay", "apihowtoplay: ");
        // The call is asynchronous, so the WebView and link fill in only after onCreate has
        // finished.
        howToPlayCall.enqueue(new HowtoWorkCallback(this));

    }

}
