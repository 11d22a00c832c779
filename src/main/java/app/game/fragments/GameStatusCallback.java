/*
 * Handles the reply to the status check sent when a row in ActiveGameFragment is tapped. A
 * game_status of "1" opens the Jactpot screen with the game's name and id, and any other value
 * shows the server's msg text. Views and the progress dialog are reached through the fragment this
 * callback holds, so each callback first checks that the fragment is still attached.
 */
package app.game.fragments;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.Jactpot;
import com.lemon.kalyan777.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is made per tap and carries that tap's game name and id until the reply comes back.
 */
public class GameStatusCallback implements Callback<JsonObject> {
    public final ActiveGameFragment fragment;
    public final String gameName;
    public final String gameId;

    public GameStatusCallback(ActiveGameFragment activeGameFragment, String gameName, String gameId) {
        fragment = activeGameFragment;
        this.gameName=gameName;
        this.gameId=gameId;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // A screen left before the reply has nothing left to show it on.
        if (!fragment.isAdded()) return;
        Snackbar snackbar = Snackbar.make(fragment.mainLayout, com.lemon.kalyan777.R.string.serverError, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(fragment.getActivity().getResources().getColor(com.lemon.kalyan777.R.color.red_dark));
        snackbar.show();
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!fragment.isAdded()) return;
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = null;
                Gson gson = new Gson();
                // A null body is written as the text null and throws here; the catch then only
                // dismisses the dialog and shows no message.
                jsonObject = new JSONObject(gson.toJson(response.body()));
                Log.e("coupon", "onResponse: " + jsonObject);
                // Dismissed before branching, so the dialog is gone whether the game opens or a
                // message is shown.
                fragment.progressDialog.dismiss();
                String status = jsonObject.getString("game_status");
                Log.e("game_status", "    game_status   " + status);
                // Compared as text: "1" opens the game, while "0" or any other value shows msg. A
                // reply without game_status throws into the catch.
                if (status.equals("1")) {
                    Intent intent = new Intent(fragment.getActivity(), Jactpot.class);
                    // The extras are the values captured at tap time, stored under the keys title
                    // and id.
                    intent.putExtra("title", gameName);
                    intent.putExtra("id", gameId);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    Snackbar snackbar = Snackbar
                            .make(fragment.mainLayout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            } catch (JSONException e) {
                fragment.progressDialog.dismiss();
                e.printStackTrace();
            }
        } else {
            // Any unsuccessful code other than 500, for example 404, shows error404; exactly 500
            // shows internalserver.
            if (response.code() != 500) {
                fragment.progressDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(fragment.mainLayout, R.string.error404, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
            } else {
                fragment.progressDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(fragment.mainLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        }
    }
}
