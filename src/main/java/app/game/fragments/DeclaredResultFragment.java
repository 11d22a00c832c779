/*
 * Lists the games the server reports under declare_result, each with its result text, and reloads
 * them on pull-to-refresh. onCreateView sets up the views, session manager and progress dialog,
 * then sends the app key, environment and session token through fetchDeclaredResults, the same
 * method the refresh listener calls. Each reply clears and refills gameResults and binds a new
 * DeclaredResultAdapter over it. The token manager, mainLayout, swipeRefresh and the dialog must
 * all exist before the first request, because its handlers use them.
 */
package app.game.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.base.ui.util.DialogUtils;
import app.game.adapters.DeclaredResultAdapter;
import app.history.model.HomeRunningModel;
import app.network.ApiConstants;
import app.network.RetrofitClient;
import com.app.core.session.SessionManager;

import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeclaredResultFragment extends Fragment {
    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView emptyImage;
    public ProgressDialog progressDialog;
    public SessionManager tokenManager;
    public SharedPreferences preferences;

    /**
     * Rows from the most recent reply; each new adapter is built over this same instance.
     */
    public ArrayList<HomeRunningModel> gameResults = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_running_game, container, false);

        // Created first because both the refresh listener and the first request read the session
        // token from it.
        tokenManager = new SessionManager(requireActivity());
        mainLayout = rootView.findViewById(R.id.mainrelay);
        emptyImage = rootView.findViewById(R.id.tvdata);
        recyclerView = rootView.findViewById(R.id.rvtransaction);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(R.color.apppink);

        progressDialog = DialogUtils.createProgressDialog(getActivity());
        // Dismissed straight after creation so it stays hidden until fetchDeclaredResults shows
        // it.
        progressDialog.dismiss();
        preferences = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", null);

        // Refresh repeats the first-load request; the reply handlers turn the spinner off again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                JsonObject postParam = new JsonObject();
                postParam.addProperty("app_key", ApiConstants.appKey);
                postParam.addProperty("env_type", "Prod");
                postParam.addProperty("unique_token", tokenManager.getUniqueToken());
                fetchDeclaredResults(postParam);

            }
        });

        // First load, sent as soon as the view is built; the reply arrives after onCreateView has
        // returned.
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", ApiConstants.appKey);
        postParam.addProperty("env_type", "Prod");
        postParam.addProperty("unique_token", tokenManager.getUniqueToken());
        fetchDeclaredResults(postParam);
        return rootView;
    }

    /**
     * Shows the dialog and posts param to the game-results endpoint; rows replace the list. Every
     * outcome (rows, bad JSON, HTTP error, network failure) stops the refresh spinner and
     * dismisses the dialog.
     */
    public final void fetchDeclaredResults(JsonObject param) {
        Log.e("12345", "apicartupdate");
        progressDialog.show();
        // Same endpoint and fields as the active list; only the declare_result array is read from
        // this reply.
        Call<JsonObject> call = RetrofitClient.apiService.rouletteGame(param);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply has nothing left to show it on.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = null;
                        Gson gson = new Gson();
                        // Gson writes the body to text and org.json parses it back. A null body
                        // comes out as the text null, which JSONObject rejects, so the catch
                        // handles it.
                        jsonObject = new JSONObject(gson.toJson(response.body()));
                        swipeRefresh.setRefreshing(false);
                        // If declare_result is missing, the throw comes before clear, so the rows
                        // already on screen are kept.
                        JSONArray jArray = jsonObject.getJSONArray("declare_result");
                        // Cleared only now, so the rows shown while the reply was on its way still
                        // match the list, and each response rebuilds it.
                        gameResults.clear();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject object = jArray.getJSONObject(i);
                            Log.e("res", "  1 "+object.getString("game_id"));
                            // Every key is read with getString, so one missing key in any element
                            // throws and ends the loop. Rows added before it stay in gameResults,
                            // and the catch below shows them.
                            HomeRunningModel model = new HomeRunningModel(object.getString("game_id"),
                                    object.getString("game_name"), object.getString("open_time"),
                                    object.getString("open_time_sort"), object.getString("close_time"),
                                    object.getString("result"), object.getString("msg"),
                                    object.getString("msg_status"));
                            gameResults.add(model);
                        }


                        // Built fresh for each reply. An empty declare_result array gives an empty
                        // list, so the adapter has no rows.
                        DeclaredResultAdapter adapter = new DeclaredResultAdapter(getActivity(), gameResults,"");
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        e.printStackTrace();
                        // Rebinds what the list holds after a failure: the previous rows if
                        // parsing stopped before clear, or the rows parsed so far if it stopped
                        // inside the loop.
                        recyclerView.setAdapter(new DeclaredResultAdapter(getActivity(), gameResults, ""));
                        Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    // Only status 500 maps to internalserver; any other unsuccessful code, such as
                    // 401 or 404, maps to error404.
                    if (response.code() != 500) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        progressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        Snackbar snackbar = Snackbar
                                .make(mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers requests with no readable HTTP reply, such as a dropped connection, and
                // shows serverError.
                if (!isAdded()) return;
                swipeRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar
                        .make(mainLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
                progressDialog.dismiss();
            }
        });
    }
}
