/*
 * Activity that lists winning-history records for a date range. On creation it fills both date
 * fields with today's date as yyyy-MM-dd. It then picks one of three load methods by the "screen"
 * intent extra: "3" or "4", "2", or anything else. The next button and swipe-to-refresh repeat the
 * same choice. Each load method sends the same request fields to a different Retrofit endpoint,
 * refills the shared winList from the response's "win_data" array and binds a new
 * WinHistoryAdapter to it. Back navigation for screen "3" opens RouletteGame instead of the
 * default back behaviour.
 */
package com.lemon.kalyan777.roulette;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import com.app.core.session.SessionManager;
import app.base.ui.util.DialogUtils;
import app.core.main.ui.FromDateConfirmListener;
import app.core.main.ui.ToDateConfirmListener;
import app.core.main.ui.adapter.WinHistoryAdapter;
import app.history.model.WinningHistoryModel;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lemon.kalyan777.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Winhistorystar extends AppCompatActivity {

    /**
     * Range ends that are sent as date_from and date_to; the load methods read their current text
     * at request time, so whatever they show is what gets queried.
     */
    public TextView dateFromText, dateToText;
    public AppCompatButton nextButton;
    public Button fromDateButton, toDateButton;
    /**
     * Value of the "screen" extra; it selects the endpoint in onCreate, the next button and
     * swipe-to-refresh, and selects the back behaviour.
     */
    public String screenType;
    public ImageView noDataImage, backImage;
    /**
     * Parts of the last date parsed by either picker dialog, both dialogs share them; the month is
     * kept 1-based as written in the text.
     */
    public int selectedYear = 0, selectedMonth = 0, selectedDay = 0;
    /**
     * Reassigned each time a picker dialog opens, so each refers to the picker in the most
     * recently built dialog.
     */
    public DatePicker fromDatePicker, toDatePicker;
    /**
     * One list instance shared by every load; it is cleared before a request and refilled from the
     * response, and each new adapter is given this same instance.
     */
    public ArrayList<WinningHistoryModel> winList = new ArrayList<>();
    public RecyclerView historyList;
    public ProgressDialog progressDialog;
    /**
     * Reused for every request; each load sets the same five keys again, replacing the earlier
     * values with the current ones.
     */
    public JsonObject requestParams = new JsonObject();
    public SharedPreferences preferences;
    public RelativeLayout mainLayout;
    public SessionManager userSession;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up after setContentView, because findViewById needs the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winhistorystar);
        noDataImage=findViewById(R.id.tvdata);
        mainLayout=findViewById(R.id.mainrelay);
        userSession = new SessionManager(Winhistorystar.this);

        dateFromText = findViewById(R.id.edtdob);
        dateToText = findViewById(R.id.edtdob1);
        backImage = findViewById(R.id.imgback);
        nextButton = findViewById(R.id.btnnext);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        historyList = findViewById(R.id.rvfundhistory);
        historyList.setHasFixedSize(true);
        // Records are shown in a vertical list in normal, non-reversed order.
        historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The launching intent must supply the "screen" extra, because every branch below calls
        // equals on this value.
        screenType = getIntent().getStringExtra("screen");

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Date c = Calendar.getInstance().getTime();
        // Formats today as yyyy-MM-dd, the same dash-separated form the picker dialogs later split
        // back into year, month and day.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
        dateFromText.setText(formattedDate);
        dateToText.setText(formattedDate);

        dateFromText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker();
            }
        });

        dateToText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker();
            }
        });

        progressDialog = DialogUtils.createProgressDialog(Winhistorystar.this);
        // Dismissed straight away so the dialog starts hidden; each load method shows it and hides
        // it again on every outcome.
        progressDialog.dismiss();

        preferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
        preferences.getString("user_id", null);

        // Reruns the load for this screen with the dates currently shown, replacing the list
        // rather than appending to it.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (screenType.equals("3") || screenType.equals("4")) {
                    winList.clear();
                    loadWinHistoryType34();
                }
                else if (screenType.equals("2")) {
                    winList.clear();
                    loadWinHistoryType2();
                }
                else {
                    winList.clear();
                    loadWinHistoryDefault();
                }

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each callback path of the load methods turns the refresh indicator off again,
                // including failures and parse errors.
                swipeRefresh.setRefreshing(true);
                if (screenType.equals("3") || screenType.equals("4")) {
                    winList.clear();
                    loadWinHistoryType34();
                }
                else if (screenType.equals("2")) {
                    winList.clear();
                    loadWinHistoryType2();
                }
                else {
                    winList.clear();
                    loadWinHistoryDefault();
                }
            }
        });


        // First load when the screen opens, with today as both the start and end of the range.
        if (screenType.equals("3") || screenType.equals("4")) {
            loadWinHistoryType34();
        }
        else if (screenType.equals("2")) {
            loadWinHistoryType2();
        }
        else {
            loadWinHistoryDefault();
        }

    }





    /**
     * Loads history for screens other than "2", "3" and "4" from winingHistoryDataV2. It shows
     * progress, sends the five request fields and handles four outcomes: transport failure,
     * non-2xx code, status not "true", and a successful list. Every outcome dismisses the progress
     * dialog and stops the refresh spinner.
     */
    private void loadWinHistoryDefault() {

        progressDialog.show();
        winList.clear();
        requestParams.addProperty("app_key", ApiConstants.appKey);
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("unique_token", userSession.getUniqueToken());
        // Dates go as the displayed yyyy-MM-dd text, with no further formatting.
        requestParams.addProperty("date_from", dateFromText.getText().toString());
        requestParams.addProperty("date_to", dateToText.getText().toString());

        Log.e("12345", "apicartupdate");

        // The request is queued asynchronously, so this method returns before any result arrives;
        // on Android, Retrofit delivers the callbacks on the main thread, which lets them touch
        // views directly.
        RetrofitClient.apiService.winingHistoryDataV2(requestParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                // Transport-level failure with no HTTP response, such as no connection or a
                // timeout; shown as the generic server error on a red bar.
                progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        // The Gson body is re-serialised into an org.json object so it can be read
                        // with getString and getJSONArray.
                        JSONObject object1 = new JSONObject(new Gson().toJson(response.body()));
                        // On Android, getString also turns a boolean into its text, so both a JSON
                        // true and the string "true" pass this check.
                        if(object1.getString("status").equals("true")){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.GONE);
                            progressDialog.dismiss();


                            // Each entry must carry all six keys; one missing key throws
                            // JSONException, which stops the loop and skips binding the adapter
                            // for this response.
                            JSONArray cartData = object1.getJSONArray("win_data");
                            for (int i = 0; i < cartData.length(); i++) {
                                JSONObject jsonObject = cartData.getJSONObject(i);
                                winList.add(new WinningHistoryModel(jsonObject.getString("amount"),jsonObject.getString("transaction_type"),jsonObject.getString("transaction_note"),jsonObject.getString("amount_status"),jsonObject.getString("tx_request_number"),jsonObject.getString("wining_date")));
                            }
                            // A fresh adapter over the same winList is set on every successful
                            // load, so the list shows exactly the entries from this response.
                            WinHistoryAdapter adapter = new WinHistoryAdapter(Winhistorystar.this, winList);
                            historyList.setAdapter(adapter);
                        }
                        else{

                            swipeRefresh.setRefreshing(false);
                            // A status other than "true" is treated as no records for the range,
                            // and the empty-state image is shown.
                            noDataImage.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A parse error only clears the loading indicators; no message is shown to
                        // the user.
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    Snackbar snackbar;
                    // HTTP 500 gets the internal-server message; any other non-2xx code, for
                    // example 401 or 403, gets the error404 message.
                    if (response.code() != 500) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);

                    }
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });

    }


    /**
     * Same request, parsing and outcome handling as loadWinHistoryDefault, but for screen "2",
     * sent to starlineWiningHistoryDataV2.
     */
    private void loadWinHistoryType2() {

        progressDialog.show();
        winList.clear();
        requestParams.addProperty("app_key", ApiConstants.appKey);
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("unique_token", userSession.getUniqueToken());
        requestParams.addProperty("date_from", dateFromText.getText().toString());
        requestParams.addProperty("date_to", dateToText.getText().toString());

        Log.e("12345", "apicartupdate");

        // Only the endpoint differs; the response must still hold "status" and a "win_data" array
        // with the same six keys per entry.
        RetrofitClient.apiService.starlineWiningHistoryDataV2(requestParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject object1 = new JSONObject(new Gson().toJson(response.body()));
                        if(object1.getString("status").equals("true")){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.GONE);
                            progressDialog.dismiss();


                            JSONArray cartData = object1.getJSONArray("win_data");
                            for (int i = 0; i < cartData.length(); i++) {
                                JSONObject jsonObject = cartData.getJSONObject(i);
                                winList.add(new WinningHistoryModel(jsonObject.getString("amount"),jsonObject.getString("transaction_type"),jsonObject.getString("transaction_note"),jsonObject.getString("amount_status"),jsonObject.getString("tx_request_number"),jsonObject.getString("wining_date")));
                            }
                            WinHistoryAdapter adapter = new WinHistoryAdapter(Winhistorystar.this, winList);
                            historyList.setAdapter(adapter);
                        }
                        else{

                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    Snackbar snackbar;
                    // Code 500 maps to the internal-server text; every other unsuccessful code
                    // falls back to the error404 text.
                    if (response.code() != 500) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);

                    }
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });

    }

    /**
     * For screen "3" it starts RouletteGame with screen "3" and a fade transition, then finishes
     * this activity; any other screen uses the dispatcher's default back handling.
     */
    @Override
    public void onBackPressed() {
        if (screenType.equals("3")) {
            Intent intent=new Intent(Winhistorystar.this,RouletteGame.class);
            // The game screen is opened with the same screen value this activity received.
            intent.putExtra("screen","3");
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            // Finishing removes this screen from the back stack, so going back from the game does
            // not return here.
            finish();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Loads history for screens "3" and "4" from rouletteWiningHistoryData, with the same request
     * fields, parsing and error handling as the other two load methods.
     */
    private void loadWinHistoryType34() {

        progressDialog.show();
        winList.clear();
        requestParams.addProperty("app_key", ApiConstants.appKey);
        requestParams.addProperty("env_type", "Prod");
        requestParams.addProperty("unique_token", userSession.getUniqueToken());
        requestParams.addProperty("date_from", dateFromText.getText().toString());
        requestParams.addProperty("date_to", dateToText.getText().toString());

        Log.e("12345", "apicartupdate");

        RetrofitClient.apiService.rouletteWiningHistoryData(requestParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                progressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(mainLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject object1 = new JSONObject(new Gson().toJson(response.body()));
                        // Only a status of "true" leads to reading "win_data"; any other value
                        // shows the empty-state image.
                        if(object1.getString("status").equals("true")){
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.GONE);
                            progressDialog.dismiss();


                            JSONArray cartData = object1.getJSONArray("win_data");
                            for (int i = 0; i < cartData.length(); i++) {
                                JSONObject jsonObject = cartData.getJSONObject(i);
                                winList.add(new WinningHistoryModel(jsonObject.getString("amount"),jsonObject.getString("transaction_type"),jsonObject.getString("transaction_note"),jsonObject.getString("amount_status"),jsonObject.getString("tx_request_number"),jsonObject.getString("wining_date")));
                            }
                            WinHistoryAdapter adapter = new WinHistoryAdapter(Winhistorystar.this, winList);
                            historyList.setAdapter(adapter);
                        }
                        else{

                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    Snackbar snackbar;
                    // As in the other loads, code 500 gets its own message and all other
                    // unsuccessful codes share the error404 text.
                    if (response.code() != 500) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snackbar = Snackbar.make(mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);

                    }
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });

    }

    /**
     * Builds the start-date picker dialog from datepickerdailog, sets the picker to the date now
     * shown, limits it to today, and gives the confirm button a FromDateConfirmListener built with
     * this activity and the dialog.
     */
    void showFromDatePicker() {

        final Dialog dialog = new Dialog(Winhistorystar.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.datepickerdailog, null, false);
        // A transparent window background lets the roundalert drawable's shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView.setBackground(getResources().getDrawable(R.drawable.roundalert));
        // The no-title feature must be requested before setContentView, which happens further
        // down, or the window refuses it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        fromDatePicker = dialogView.findViewById(R.id.datePicker1);
        fromDateButton = dialogView.findViewById(R.id.btndatepicker);

        // Pre-select the shown yyyy-MM-dd date, or a fixed default when empty
        if (dateFromText.getText().toString().isEmpty() || dateFromText.getText().toString() == "") {
            // Fixed fallback date; the month argument of updateDate is zero-based.
            fromDatePicker.updateDate(2004, 5, 22);
        } else {
            String date = dateFromText.getText().toString().intern();
            // The text must hold three dash-separated integers; a month token of "07" parses to 7
            // and is passed as 6 because DatePicker months start at zero.
            StringTokenizer tokenizer =  new StringTokenizer(date, "-");
            selectedYear = Integer.parseInt(tokenizer.nextToken());
            selectedMonth = Integer.parseInt(tokenizer.nextToken());
            selectedDay = Integer.parseInt(tokenizer.nextToken());
            fromDatePicker.updateDate(selectedYear, selectedMonth - 1, selectedDay);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        // Set after updateDate, so a preset later than today is clamped and no future date can be
        // picked.
        fromDatePicker.setMaxDate(System.currentTimeMillis());

        fromDateButton.setOnClickListener(new FromDateConfirmListener(Winhistorystar.this, dialog));
        dialog.setContentView(dialogView);
        // Closing by back or an outside touch bypasses the confirm listener, so only the confirm
        // button reaches it.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Mirror of showFromDatePicker for the end date: it reads dateToText, sets toDatePicker and
     * uses a ToDateConfirmListener. It also overwrites the shared selectedYear, selectedMonth and
     * selectedDay.
     */
    void showToDatePicker() {

        final Dialog dialog = new Dialog(Winhistorystar.this);
        LayoutInflater inflater = (LayoutInflater) Winhistorystar.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView.setBackground(getResources().getDrawable(R.drawable.roundalert));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        toDatePicker = dialogView.findViewById(R.id.datePicker1);
        toDateButton = dialogView.findViewById(R.id.btndatepicker);

        if (dateToText.getText().toString().isEmpty() || dateToText.getText().toString() == "") {
            toDatePicker.updateDate(2004, 5, 22);
        } else {
            String date = dateToText.getText().toString().intern();
            // Same parsing rule as the start date: three integer tokens split on "-", with the
            // month reduced by one for the picker.
            StringTokenizer tokenizer =  new StringTokenizer(date, "-");
            selectedYear = Integer.parseInt(tokenizer.nextToken());
            selectedMonth = Integer.parseInt(tokenizer.nextToken());
            selectedDay = Integer.parseInt(tokenizer.nextToken());
            toDatePicker.updateDate(selectedYear, selectedMonth - 1, selectedDay);
            Log.e("check", "datepicker: $year/$month/$day");
        }

        // End dates are capped at the current time, like start dates; nothing here stops the end
        // date from falling before the start date.
        toDatePicker.setMaxDate(System.currentTimeMillis());
        toDateButton.setOnClickListener(new ToDateConfirmListener(Winhistorystar.this, dialog));
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.show();
    }

}
