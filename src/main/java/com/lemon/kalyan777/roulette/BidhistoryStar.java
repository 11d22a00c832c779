/*
 * Shows the user's roulette bid history between two dates. onCreate fills both date fields with
 * today's date in yyyy-MM-dd form. It then calls loadBidHistory at once when the intent extra
 * "screen" is "3" or "4", and the Next button and swipe-to-refresh call it again. loadBidHistory
 * sends the two date texts with the app key and session token, rebuilds bidList from the reply's
 * bid_data array, and sets a new adapter. The two picker dialogs parse the from-date text into
 * selectedYear, selectedMonth and selectedDay, seed a DatePicker with them, and pass the activity
 * and dialog to a confirm listener. A null screen extra makes every equals check throw
 * NullPointerException.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiConstants;
import app.network.RetrofitClient;
import app.base.ui.util.DialogUtils;
import app.roulette.FromDateConfirmListener;
import app.roulette.ToDateConfirmListener;
import app.roulette.adapter.BidHistoryAdapter;
import app.history.model.BidHistoryJackpotModel;
import com.app.core.session.SessionManager;

import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidhistoryStar extends AppCompatActivity {
    /**
     * Compared with "3" and "4" in onCreate, in both listeners and in onBackPressed; only "3" gets
     * the custom back navigation.
     */
    public String screen;
    /**
     * A single object reused by every load. addProperty replaces an existing key, so after each
     * call it holds only the latest dates and token.
     */
    public JsonObject request = new JsonObject();
    public ImageView backButton;
    public ImageView noDataImage;
    public RelativeLayout mainLayout;

    public SessionManager session;

    public SharedPreferences prefs;

    public TextView fromDateText, toDateText;
    public AppCompatButton nextButton;
    /**
     * Cleared only on the paths where screen is neither "3" nor "4".
     */
    public ArrayList<Object> emptyList = new ArrayList<>();
    /**
     * Filled by loadBidHistory, which clears it before every request, so rows from an older load
     * are not kept.
     */
    public ArrayList<BidHistoryJackpotModel> bidList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * These hold the date parsed from the field text with a 1-based month; the picker receives the
     * month minus one.
     */
    public int selectedYear = 0;
    public int selectedMonth = 0;
    public int selectedDay = 0;
    public DatePicker fromDatePicker, toDatePicker;
    public Button fromDateConfirmButton, toDateConfirmButton;
    /**
     * Created once in onCreate, shown at the start of each load and dismissed on every outcome of
     * the callback.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bidhistory_star);

        noDataImage = findViewById(R.id.tvdata);
        mainLayout = findViewById(R.id.mainrelay);
        session = new SessionManager(this);

        fromDateText = findViewById(R.id.edtdob);
        backButton = findViewById(R.id.imgback);
        toDateText = findViewById(R.id.edtdob1);
        nextButton = findViewById(R.id.btnnext);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        recyclerView = findViewById(R.id.rvfundhistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Null when the extra is absent, which makes the equals calls below throw.
        screen = getIntent().getStringExtra("screen");
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Produces three dash-separated numeric parts: year, month and day. The picker dialogs
        // split on "-" and rely on this layout.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = simpleDateFormat.format(date);
        fromDateText.setText(strDate);
        toDateText.setText(strDate);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker(BidhistoryStar.this);
            }
        });

        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToDatePicker(BidhistoryStar.this);
            }
        });

        progressDialog = DialogUtils.createProgressDialog(this);
        // Dismissed straight away so the dialog starts hidden until loadBidHistory shows it.
        progressDialog.dismiss();


        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        String registeredID = prefs.getString("userid", null);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For any other screen value, Next does nothing.
                if (screen.equals("3") || screen.equals("4")) {

                    loadBidHistory();

                }
            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until one of the callback branches turns it off.
                swipeRefresh.setRefreshing(true);
                if (screen.equals("3") || screen.equals("4")) {
                    bidList.clear();
                    loadBidHistory();
                } else {
                    emptyList.clear();
                }
            }
        });


        // The first load runs without any tap, using today's date for both ends of the range.
        if (screen.equals("3") || screen.equals("4")) {
            bidList.clear();
            loadBidHistory();
        } else {
            emptyList.clear();
        }
        Log.e("screen", "     " + screen);


    }


    public final void loadBidHistory() {
        Log.e("12345", "apicartupdate: ");
        // Shown before the request; every branch of the callback dismisses it, including failures
        // and parse errors.
        progressDialog.show();
        bidList.clear();

        request.addProperty("app_key", ApiConstants.appKey);
        request.addProperty("env_type", "Prod");
        request.addProperty("unique_token", session.getUniqueToken());
        // Sends the field text as it stands: either the date set in onCreate or whatever the
        // confirm listeners have written since.
        request.addProperty("bid_from", fromDateText.getText().toString());
        request.addProperty("bid_to", toDateText.getText().toString());

        RetrofitClient.apiService.rouletteBidHistoryData(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {

                // Covers network errors and bodies that cannot be converted: the spinner and
                // dialog stop and a red serverError snackbar is shown.
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
                Snackbar snack = Snackbar.make(mainLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View view1 = snack.getView();
                view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snack.show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {

                        // The Gson body is serialised and parsed again with org.json. A null body
                        // becomes the text "null", which JSONObject rejects with JSONException, so
                        // that case ends in the catch below.
                        JSONObject responseObject = new JSONObject(new Gson().toJson(response.body()));
                        // getString turns a JSON boolean into text, so both true and "true" pass,
                        // and any other value goes to the no-data branch.
                        if (responseObject.getString("status").equals("true")) {
                            swipeRefresh.setRefreshing(false);
                            noDataImage.setVisibility(View.GONE);
                            progressDialog.dismiss();
                            // Each element needs all five string keys. A missing key throws
                            // JSONException midway, which leaves the items read so far in bidList
                            // and sets no new adapter.
                            JSONArray bidData = responseObject.getJSONArray("bid_data");
                            for (int i = 0; i < bidData.length(); i++) {
                                JSONObject bidItem = bidData.getJSONObject(i);

                                BidHistoryJackpotModel item = new BidHistoryJackpotModel(bidItem.getString("game_name"), bidItem.getString("digits"), bidItem.getString("points"), bidItem.getString("bid_tx_id"), bidItem.getString("bid_date"));
                                bidList.add(item);
                            }
                            // A new adapter is built on each successful load, so the rows match
                            // bidList as filled by this reply.
                            BidHistoryAdapter adapter = new BidHistoryAdapter(BidhistoryStar.this, bidList);
                            recyclerView.setAdapter(adapter);
                        } else {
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

                    Snackbar snack;


                    // Only HTTP 500 uses the internalserver text; any other failing code, such as
                    // 401 or 403, shows error404.
                    if (response.code() != 500) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snack = Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                    } else {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        snack = Snackbar.make(mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    }
                    View view1 = snack.getView();
                    view1.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snack.show();
                }
            }
        });

    }

    //    user defined datepicker data
    public static void showFromDatePicker(BidhistoryStar history) {


        // A new dialog and picker are built on every tap.
        Dialog dialog = new Dialog(history);
        LayoutInflater inflater = (LayoutInflater) history.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the layout of the popup window
        View popupView = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        popupView.setBackground(history.getResources().getDrawable(R.drawable.roundalert));
        //Hide the Dialog title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The picker and confirm button are stored in activity fields and replaced each time the
        // dialog opens.
        history.fromDatePicker = popupView.findViewById(R.id.datePicker1);
        history.fromDateConfirmButton = popupView.findViewById(R.id.btndatepicker);
        if (!history.fromDateText.getText().toString().isEmpty()
                && !history.fromDateText.getText().toString().equals("")) {
            //            extract the year month and day
            String getData = history.fromDateText.getText().toString();
            String newData = getData.intern();
            // The text is split on "-". Fewer than three parts make nextToken throw
            // NoSuchElementException, and a part that is not a number makes parseInt throw
            // NumberFormatException.
            StringTokenizer tokens = new StringTokenizer(newData, "-");
            history.selectedYear = Integer.parseInt(tokens.nextToken());
            history.selectedMonth = Integer.parseInt(tokens.nextToken());
            history.selectedDay = Integer.parseInt(tokens.nextToken());
            // DatePicker months count from 0, so a month of 3 in the text selects index 2.
            history.fromDatePicker.updateDate(history.selectedYear, history.selectedMonth - 1, history.selectedDay);
            Log.e("check", "datepicker: $year/$month/$day");
        } else {
            // Fallback date used only when the field text is empty.
            history.fromDatePicker.updateDate(2004, 05, 22);

        }

        // Caps the picker at the current time, so no future date can be chosen.
        history.fromDatePicker.setMaxDate(System.currentTimeMillis());

        history.fromDateConfirmButton.setOnClickListener(new FromDateConfirmListener(history, dialog));

        // Comes after requestWindowFeature, which Dialog requires to be called before content is
        // set.
        dialog.setContentView(popupView);
        // Back or an outside tap closes the dialog without running the confirm listener.
        dialog.setCancelable(true);
        //Display the dialog
        dialog.show();
    }

    /**
     * Works like showFromDatePicker but stores toDatePicker and toDateConfirmButton and uses
     * ToDateConfirmListener; its initial date also comes from the from-date field.
     */
    public static void showToDatePicker(BidhistoryStar history) {

        Dialog dialog = new Dialog(history);
        LayoutInflater inflater = (LayoutInflater) history.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the layout of the popup window
        View popupView = inflater.inflate(R.layout.datepickerdailog, null, false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        popupView.setBackground(history.getResources().getDrawable(R.drawable.roundalert));
        //Hide the Dialog title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        history.toDatePicker = popupView.findViewById(R.id.datePicker1);
        history.toDateConfirmButton = popupView.findViewById(R.id.btndatepicker);
        if (!history.fromDateText.getText().toString().isEmpty()
                && !history.fromDateText.getText().toString().equals("")) {
            //            extract the year month and day
            String getData = history.fromDateText.getText().toString();
            String newData = getData.intern();
            StringTokenizer tokens = new StringTokenizer(newData, "-");
            history.selectedYear = Integer.parseInt(tokens.nextToken());
            history.selectedMonth = Integer.parseInt(tokens.nextToken());
            history.selectedDay = Integer.parseInt(tokens.nextToken());
            history.toDatePicker.updateDate(history.selectedYear, history.selectedMonth - 1, history.selectedDay);
            Log.e("check", "datepicker: $year/$month/$day");
        } else {
            history.toDatePicker.updateDate(2004, 05, 22);

        }

        history.toDatePicker.setMaxDate(System.currentTimeMillis());

        history.toDateConfirmButton.setOnClickListener(new ToDateConfirmListener(history, dialog));

        dialog.setContentView(popupView);
        dialog.setCancelable(true);
        //Display the dialog
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // For screen "3", back opens RouletteGame with screen "3", fades, and finishes this
        // activity; any other value goes to the default back handling.
        if (screen.equals("3")) {
            Intent intent = new Intent(BidhistoryStar.this, RouletteGame.class);
            intent.putExtra("screen", "3");
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            // Hand the press to the back dispatcher
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
