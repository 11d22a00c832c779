/*
 * Runs a timed betting screen for one game: it loads the game's state from the server, shows the
 * points already placed on each digit 0 to 9, counts down, and lets the user bid on a digit
 * through a dialog. onCreate binds the views and digit listeners and then calls fetchGameData. A
 * successful response stores the wallet, duration and web time values, starts the timer once and
 * fills the per-digit boxes. When the countdown ends, RouletteGame opens with the game details and
 * this screen closes. The static showBidDialog and submitBid read gameId, title, sessionManager
 * and progressDialog through the activity reference, so these must be set before either is used.
 */
package com.lemon.kalyan777;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.ui.BidSubmitCallback;
import app.ui.BidSubmitListener;
import app.ui.CopyTextListener1;
import app.ui.CopyTextListener2;
import app.ui.CopyTextListener3;
import app.ui.CopyTextListener4;
import app.ui.CopyTextListener5;
import app.ui.CopyTextListener6;
import app.ui.OpenFundAddListener;
import com.app.core.session.SessionManager;
import app.base.ui.util.DialogUtils;

import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.roulette.RouletteGame;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jactpot extends AppCompatActivity {
    /**
     * Shown by fetchGameData and submitBid while a request is in flight. Each path inside
     * fetchGameData dismisses it again.
     */
    public ProgressDialog progressDialog;
    public SharedPreferences prefs;
    public ImageView backImage;
    public SessionManager sessionManager;
    public ProgressBar progressBar;
    /**
     * gameId and title come from the launching intent. The other values are filled from the
     * game-info response: walletAmount is shown in the bid dialog, duration is parsed as
     * milliseconds for the timer, and webTimeDuration is forwarded to RouletteGame.
     */
    public String gameId, walletAmount, duration, webTimeDuration = "",accountBlockStatus,title;
    /**
     * Acts as a 0/1 guard so startTimer builds only one CountDownTimer per activity, even if
     * fetchGameData succeeds more than once.
     */
    public int timerStarted = 0;
    /**
     * Holds one box per digit. boxN is made visible only when bid_data contains an entry whose
     * digits is exactly "N".
     */
    public RelativeLayout rootLayout,box0,box1,box2,box3,box4,box5,box6,box7,box8,box9;
    /**
     * Starts as the parsed duration and is overwritten on every tick with the milliseconds still
     * remaining.
     */
    public Long timerMillis;
    /** The running countdown, cancelled when the screen is destroyed. */
    public CountDownTimer countDownTimer;
    /**
     * digitN views are the tap targets that open the bid dialog. tvDigitN and tvPointsN are the
     * labels inside boxN that show an existing bid.
     */
    public TextView countdownText,digit0,digit1,digit2,digit3,digit4,digit5,digit6,digit7,digit8,digit9;
    public TextView tvDigit0,tvDigit1,tvDigit2,tvDigit3,tvDigit4,tvDigit5,tvDigit6,tvDigit7,tvDigit8,tvDigit9;
    public TextView tvPoints0,tvPoints1,tvPoints2,tvPoints3,tvPoints4,tvPoints5,tvPoints6,tvPoints7,tvPoints8,tvPoints9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jactpot);
        backImage=findViewById(R.id.imgback);

        sessionManager=new SessionManager(Jactpot.this);
         // These ids pair with tvdigitN and tvpointsN by index, and the switch in fetchGameData
         // relies on that pairing.
         box0=findViewById(R.id.rlbox0);
         box1=findViewById(R.id.rlbox1);
         box2=findViewById(R.id.rlbox2);
         box3=findViewById(R.id.rlbox3);
         box4=findViewById(R.id.rlbox4);
         box5=findViewById(R.id.rlbox5);
         box6=findViewById(R.id.rlbox6);
         box7=findViewById(R.id.rlbox7);
         box8=findViewById(R.id.rlbox8);
         box9=findViewById(R.id.rlbox9);

        tvDigit0=findViewById(R.id.tvdigit0);
        tvDigit1=findViewById(R.id.tvdigit1);
        tvDigit2=findViewById(R.id.tvdigit2);
        tvDigit3=findViewById(R.id.tvdigit3);
        tvDigit4=findViewById(R.id.tvdigit4);
        tvDigit5=findViewById(R.id.tvdigit5);
        tvDigit6=findViewById(R.id.tvdigit6);
        tvDigit7=findViewById(R.id.tvdigit7);
        tvDigit8=findViewById(R.id.tvdigit8);
        tvDigit9=findViewById(R.id.tvdigit9);

        tvPoints0=findViewById(R.id.tvpoints0);
        tvPoints1=findViewById(R.id.tvpoints1);
        tvPoints2=findViewById(R.id.tvpoints2);
        tvPoints3=findViewById(R.id.tvpoints3);
        tvPoints4=findViewById(R.id.tvpoints4);
        tvPoints5=findViewById(R.id.tvpoints5);
        tvPoints6=findViewById(R.id.tvpoints6);
        tvPoints7=findViewById(R.id.tvpoints7);
        tvPoints8=findViewById(R.id.tvpoints8);
        tvPoints9=findViewById(R.id.tvpoints9);


        digit0=findViewById(R.id.digit0);
        digit1=findViewById(R.id.digit1);
        digit2=findViewById(R.id.digit2);
        digit3=findViewById(R.id.digit3);
        digit4=findViewById(R.id.digit4);
        digit5=findViewById(R.id.digit5);
        digit6=findViewById(R.id.digit6);
        digit7=findViewById(R.id.digit7);
        digit8=findViewById(R.id.digit8);
        digit9=findViewById(R.id.digit9);


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Each listener reads walletAmount when it is tapped, not when it is registered. A tap
        // before the game data arrives therefore passes null, and the dialog shows "null Points".
        digit0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
showBidDialog(Jactpot.this,walletAmount,"0");
            }
        });
        digit1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"1");
            }
        });
        digit2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"2");
            }
        });
        digit3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"3");
            }
        });
        digit4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"4");
            }
        });
        digit5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"5");
            }
        });
        digit6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"6");
            }
        });
        digit7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"7");
            }
        });
        digit8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"8");
            }
        });
        digit9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBidDialog(Jactpot.this,walletAmount,"9");
            }
        });

        progressBar = findViewById(R.id.simpleProgressBar);
        // Dismissed before first use so the screen starts with the dialog hidden. fetchGameData
        // shows it again right before its request.
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.dismiss();

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        String uId = prefs.getString("user_id", null);

         // These extras are sent with every request and forwarded to RouletteGame when the timer
         // ends.
         gameId = getIntent().getStringExtra("id");
        title= getIntent().getStringExtra("title");

        rootLayout = findViewById(R.id.layout);
        countdownText = findViewById(R.id.tvcountdown);

        // Called last because its callbacks write into the views bound above.
        fetchGameData();
    }

    /**
     * Posts the game-info request and turns the reply into screen state. On success it sets the
     * wallet and timing fields, starts the countdown and reveals a box for each bid listed in
     * bid_data. Failures only show a red Snackbar, leave the fields unset and start no timer.
     */
    public final void fetchGameData() {

        // env_type is fixed to "Prod". The same four base fields are also sent by submitBid.
        JsonObject params = new JsonObject();
        params.addProperty("app_key", ApiConstants.appKey);
        params.addProperty("game_id", gameId);
        params.addProperty("env_type", "Prod");
        params.addProperty("unique_token", sessionManager.getUniqueToken());

        progressDialog.show();
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        RetrofitClient.apiService.getRouletteGameInfo(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP response arrives at all, for example when the network is
                // down. The generic server error string is shown.
                Snackbar snackbar = Snackbar.make(rootLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    try {
                        // Re-serializes the Gson tree so it can be read with org.json. A null body
                        // becomes the text "null", and parsing that throws a JSONException, which
                        // the catch below handles.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        progressDialog.dismiss();
                        // Any status other than the exact string "true" shows the server's msg
                        // instead.
                        if (object.getString("status").equals("true")) {

                            // getString throws if any of these keys is missing. That jumps to the
                            // catch before startTimer runs, so the screen then has no countdown.
                            walletAmount = object.getString("wallet_amt");
                            accountBlockStatus = object.getString("account_block_status");
                            duration = object.getString("duration");
                            webTimeDuration = object.getString("web_time_duration");


                            JSONArray jsonArray = object.getJSONArray("bid_data");
                            // Started before the loop, so an empty bid_data still starts the
                            // countdown.
                            startTimer();

                            if(jsonArray.length() != 0)
                            {
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                                    String points=jsonObject.getString("points");
                                    String digits=jsonObject.getString("digits");

                                    // Digits are matched as exact strings, so values such as "10"
                                    // or " 3" fall through and are ignored. Boxes are only ever
                                    // made visible, never hidden. A duplicate digit overwrites the
                                    // earlier text: {"digits":"3","points":"50"} makes box3
                                    // visible with "3" and "50 Points".
                                    switch(digits) {
                                        case "0":
                                            box0.setVisibility(View.VISIBLE);
                                            tvDigit0.setText(digits);
                                            tvPoints0.setText(points+" Points");
                                            break;
                                        case "1":
                                            box1.setVisibility(View.VISIBLE);
                                            tvDigit1.setText(digits);
                                            tvPoints1.setText(points+" Points");
                                            break;
                                        case "2":
                                            box2.setVisibility(View.VISIBLE);
                                            tvDigit2.setText(digits);
                                            tvPoints2.setText(points+" Points");
                                            break;
                                        case "3":
                                            box3.setVisibility(View.VISIBLE);
                                            tvDigit3.setText(digits);
                                            tvPoints3.setText(points+" Points");
                                            break;
                                        case "4":
                                            box4.setVisibility(View.VISIBLE);
                                            tvDigit4.setText(digits);
                                            tvPoints4.setText(points+" Points");
                                            break;
                                        case "5":
                                            box5.setVisibility(View.VISIBLE);
                                            tvDigit5.setText(digits);
                                            tvPoints5.setText(points+" Points");
                                            break;
                                        case "6":
                                            box6.setVisibility(View.VISIBLE);
                                            tvDigit6.setText(digits);
                                            tvPoints6.setText(points+" Points");
                                            break;
                                        case "7":
                                            box7.setVisibility(View.VISIBLE);
                                            tvDigit7.setText(digits);
                                            tvPoints7.setText(points+" Points");
                                            break;
                                        case "8":
                                            box8.setVisibility(View.VISIBLE);
                                            tvDigit8.setText(digits);
                                            tvPoints8.setText(points+" Points");
                                            break;
                                        case "9":
                                            box9.setVisibility(View.VISIBLE);
                                            tvDigit9.setText(digits);
                                            tvPoints9.setText(points+" Points");
                                            break;

                                    }

                                }
                            }

                        } else {
                            // The request succeeded but status was not "true". The server's msg is
                            // shown on red, and the progress dialog was already dismissed above.
                            Snackbar snackbar = Snackbar.make(rootLayout, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }

                    } catch (JSONException e) {
                        // Parse errors are only logged, so the user sees the dialog close with no
                        // message.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // A 500 gets the internal-server text. Every other unsuccessful code, not only
                    // 404, gets the error404 text.
                    if (response.code() == 500) {
                        progressDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(rootLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        progressDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(rootLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
        });
    }
    /**
     * Starts the countdown from duration and keeps the progress bar and text in step with it. When
     * it ends, RouletteGame opens. It needs duration to be set, so it runs only after a successful
     * fetch.
     */
    public void startTimer() {
        if (timerStarted == 0) {
            timerStarted = 1;
            // duration is read as milliseconds, and the timer ticks once per 1000 ms.
            timerMillis = Long.parseLong(duration);

            countDownTimer = new CountDownTimer(timerMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerMillis = millisUntilFinished;

                    // For example, 125400 ms gives 125 s, which is 0 h, 2 min and 5 s, shown as "2
                    // min, 5 sec". Hours are computed but left out of the text, so only minutes
                    // within the hour appear.
                    long totalSeconds = millisUntilFinished / 1000;
                    long hours = totalSeconds / 3600;
                    int minutes = (int) ((totalSeconds % 3600) / 60);
                    int seconds = (int) (totalSeconds % 60);

                    String timeString = String.format(Locale.getDefault(), "%d min, %d sec", minutes, seconds);

                    // Progress counts down in whole seconds against the max set after start().
                    progressBar.setProgress((int) (totalSeconds));
                    countdownText.setText(timeString + "");
                }

                public void onFinish() {
                    // Screen "2" plus the id, title and web_time_duration extras tell RouletteGame
                    // which game to show. finish() removes this screen so Back does not return to
                    // an expired countdown.
                    Intent resultActivity = new Intent(Jactpot.this, RouletteGame.class);
                    resultActivity.putExtra("screen", "2");
                    resultActivity.putExtra("title", title);
                    resultActivity.putExtra("id",gameId);
                    resultActivity.putExtra("web_time_duration",webTimeDuration);
                    startActivity(resultActivity);
                    finish();
                }
            }.start();

            // Runs before the first tick, because ticks are posted to this same main thread.
            // timerMillis therefore still holds the full duration here, so "90000" gives a max of
            // 90.
            progressBar.setMax((int) (timerMillis / 1000));
            progressBar.setProgress((int) (timerMillis / 1000));
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without the cancel, onFinish could still launch RouletteGame after the user has left
        // this screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static helper that builds the bid dialog for one digit. walletAmount is shown as the
     * balance and passed to BidSubmitListener together with slotText, the digit being bid on.
     */
    public static void showBidDialog(final Jactpot jactpotGame, final String walletAmount, final String slotText) {
        final Dialog dialog = new Dialog(jactpotGame);
        LayoutInflater inflater = (LayoutInflater) jactpotGame.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.walletcheckdailog, null, false);
        // The window is made transparent so only the rounded roundalert drawable set on the view
        // is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView.setBackground(jactpotGame.getResources().getDrawable(R.drawable.roundalert));
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);



        final TextView tvbalance = dialogView.findViewById(R.id.tvbalance);
        final TextView tvpo = dialogView.findViewById(R.id.tvpo);
        final TextView tv2 = dialogView.findViewById(R.id.tv2);
        final TextView tv3 = dialogView.findViewById(R.id.tv3);
        final TextView tv4 = dialogView.findViewById(R.id.tv4);
        final TextView tv5 = dialogView.findViewById(R.id.tv5);
        final TextView tv6 = dialogView.findViewById(R.id.tv6);
        final TextView tvaddpoints = dialogView.findViewById(R.id.tvaddpoints);
        final EditText edtamount = dialogView.findViewById(R.id.edtamount);
        final Button btndatepicker = dialogView.findViewById(R.id.btndatepicker);


        // Shows the balance captured when the dialog was built. It is not refreshed while the
        // dialog stays open.
        tvbalance.setText(walletAmount+" Points");

        tvaddpoints.setOnClickListener(new OpenFundAddListener(jactpotGame));
        // Each preset label gets its own listener class, built with the amount field and the label
        // itself.
        tvpo.setOnClickListener(new CopyTextListener1(jactpotGame, edtamount, tvpo));
        tv2.setOnClickListener(new CopyTextListener2(jactpotGame, edtamount, tv2));
        tv3.setOnClickListener(new CopyTextListener3(jactpotGame, edtamount, tv3));
        tv4.setOnClickListener(new CopyTextListener4(jactpotGame, edtamount, tv4));
        tv5.setOnClickListener(new CopyTextListener5(jactpotGame, edtamount, tv5));
        tv6.setOnClickListener(new CopyTextListener6(jactpotGame, edtamount, tv6));
        // The submit listener receives the typed-amount field, the wallet value, the dialog to
        // close and the chosen digit. This is the only place in the file where slotText is used.
        btndatepicker.setOnClickListener(new BidSubmitListener(jactpotGame, edtamount, walletAmount, dialog,slotText));

        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
    }



    /**
     * Sends a bid for one digit. It uses the same base fields as fetchGameData plus game_name from
     * title, digits and points. amount is sent exactly as given, with no checks here. The progress
     * dialog is shown, and handling of the reply is left to BidSubmitCallback, which is given the
     * activity.
     */
    public static void submitBid(final Jactpot jactpotGame, String amount,String selectedDigit) {

        JsonObject params = new JsonObject();
        params.addProperty("app_key", ApiConstants.appKey);
        params.addProperty("game_id", jactpotGame.gameId);
        params.addProperty("env_type", "Prod");
        params.addProperty("unique_token", jactpotGame.sessionManager.getUniqueToken());
        params.addProperty("game_name", jactpotGame.title);
        params.addProperty("digits", selectedDigit);
        params.addProperty("points", amount);



        jactpotGame.progressDialog.show();
        RetrofitClient.apiService.rouletteSubmitBid(params).enqueue(new BidSubmitCallback(jactpotGame));

    }


}
