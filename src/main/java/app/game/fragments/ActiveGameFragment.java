/*
 * Lists the games the server reports under active_result, and checks a game's status before
 * opening it when its row is tapped. onCreateView wires the views and sends the app key,
 * environment and session token through fetchActiveGames, once at start and again on each
 * swipe-to-refresh. fetchActiveGames rebuilds gameResults and binds a fresh adapter over it.
 * RecyclerTouchListener reads the tapped row from that same list, shows the shared progress dialog
 * and passes the reply to GameStatusCallback, which uses this fragment's mainLayout and
 * progressDialog, so those must be set before any request goes out.
 */
package app.game.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import app.game.adapters.ActiveGameAdapter;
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

public class ActiveGameFragment extends Fragment {
    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView emptyImage;
    /**
     * Shared by the list request and the per-row status check: shown when a request starts and
     * dismissed by its reply handlers.
     */
    public ProgressDialog progressDialog;
    public SessionManager tokenManager;
    public SharedPreferences preferences;

    /**
     * Rows from the latest reply, in display order. The adapter is built over this same instance,
     * so adapter positions index straight into it.
     */
    public ArrayList<HomeRunningModel> gameResults = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_running_game, container, false);

        mainLayout = rootView.findViewById(R.id.mainrelay);
        emptyImage = rootView.findViewById(R.id.tvdata);
        recyclerView = rootView.findViewById(R.id.rvtransaction);
        // Row content changes do not resize the RecyclerView itself, so updates skip a full
        // relayout of its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(R.color.apppink);
        // Created before the first fetchActiveGames call below, which reads the token from it and
        // shows the dialog made on the next line.
        tokenManager = new SessionManager(requireActivity());
        progressDialog = DialogUtils.createProgressDialog(getActivity());
        // Dismissed at once so nothing is on screen until a request calls show().
        progressDialog.dismiss();
        preferences = getActivity().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", null);

        // Taps are caught at the list level rather than per row; the ClickListener passed here
        // only has to be non-null for onInterceptTouchEvent to act on a tap.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {

        }));

        // Pull-to-refresh sends the same three fields as the first load; the reply handlers turn
        // the spinner off again.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(true);
            JsonObject postParam = new JsonObject();
            postParam.addProperty("app_key", ApiConstants.appKey);
            postParam.addProperty("env_type", "Prod");
            postParam.addProperty("unique_token", tokenManager.getUniqueToken());
            fetchActiveGames(postParam);

        });

        // First load, started while the view is still being built; the reply arrives after this
        // method has returned the view.
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", ApiConstants.appKey);
        postParam.addProperty("env_type", "Prod");
        postParam.addProperty("unique_token", tokenManager.getUniqueToken());
        fetchActiveGames(postParam);
        return rootView;
    }

    /**
     * Shows the dialog and posts param to the game-results endpoint; rows replace the list. Every
     * outcome stops the refresh spinner and dismisses the dialog.
     */
    public final void fetchActiveGames(JsonObject param) {
        Log.e("12345", "apicartupdate");
        progressDialog.show();
        // Posts to the rouletteGame endpoint; only the active_result array of its reply is used
        // here.
        Call<JsonObject> call = RetrofitClient.apiService.rouletteGame(param);
        // enqueue runs the call in the background, and under Retrofit's Android default the
        // callbacks run on the main thread, so they can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A screen left before the reply has nothing left to show it on.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    Log.e("12345", "apicartupdate: " + response);
                    try {
                        JSONObject jsonObject = null;
                        Gson gson = new Gson();
                        // The Gson JsonObject body is written out as text and parsed again as
                        // org.json. A null body becomes the text null, which JSONObject rejects
                        // with a JSONException handled below.
                        jsonObject = new JSONObject(gson.toJson(response.body()));
                        swipeRefresh.setRefreshing(false);
                        // A missing or non-array active_result throws here, before the list is
                        // cleared, so the rows already shown are kept and rebound in the catch.
                        JSONArray jArray = jsonObject.getJSONArray("active_result");
                        // Cleared only now, so the rows shown (and tapped) while the reply was on
                        // its way still match the list, and each response rebuilds it.
                        gameResults.clear();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject object = jArray.getJSONObject(i);
                            Log.e("res", "   "+object.getString("game_id"));
                            // Each field is read with getString, so an element lacking any of
                            // these keys throws partway through the loop, leaving earlier rows in
                            // the list. The result slot gets an empty string, since active games
                            // carry none.
                            HomeRunningModel model = new HomeRunningModel(object.getString("game_id"),
                                    object.getString("game_name"), object.getString("open_time"),
                                    object.getString("open_time_sort"), object.getString("close_time"),
                                    "",object.getString("msg"), object.getString("msg_status"));
                            gameResults.add(model);
                        }

                        Log.e("12345", "homemodel: " + gameResults);

                        // A new adapter per reply, always over the same gameResults instance that
                        // tap positions are read from.
                        ActiveGameAdapter adapter = new ActiveGameAdapter(getActivity(), gameResults,"");
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        swipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                        e.printStackTrace();
                        // Rebinds whatever the list holds: the previous rows if parsing failed
                        // before clear, or the rows parsed so far if it failed in the loop.
                        recyclerView.setAdapter(new ActiveGameAdapter(getActivity(), gameResults, ""));
                        Snackbar.make(mainLayout, R.string.error404, Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    // Only a status of exactly 500 shows internalserver; any other unsuccessful
                    // code, such as 404 or 503, shows error404.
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
                // Runs when no HTTP reply could be read, for example on a dropped connection, and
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

    /**
     * Turns a single tap on a row into a game status request. It never claims the touch stream, so
     * scrolling and the row views still receive every event.
     */
    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        public final ClickListener clickListener;
        public final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // onSingleTapUp returning true is what makes the detector's onTouchEvent report true
            // when a tap completes; presses that turn into scrolls or flings report false.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // Long presses have no action.
                        recyclerView.getChildAdapterPosition(child);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is fed to the detector, but a request starts only when a tap finishes
            // over a row.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                // A tap asks the server for the game's status before opening it.
                HomeRunningModel model = gameResults.get(rv.getChildAdapterPosition(child));
                String gameId = model.game_id;
                String gameName = model.game_name;
                JsonObject postParam = new JsonObject();
                postParam.addProperty("app_key", ApiConstants.appKey);
                postParam.addProperty("env_type", "Prod");
                postParam.addProperty("unique_token", tokenManager.getUniqueToken());
                // Unlike the list request, the status check also carries the tapped game's id.
                postParam.addProperty("game_id", gameId);
                progressDialog.show();
                // The callback gets this fragment plus the tapped name and id, which it needs to
                // open the game screen later.
                RetrofitClient.apiService.checkGameStatus(postParam)
                        .enqueue(new GameStatusCallback(ActiveGameFragment.this, gameName, gameId));
            }
            // Returning false leaves the gesture with RecyclerView, so a tap does not block later
            // scrolling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public interface ClickListener {
    }
}
