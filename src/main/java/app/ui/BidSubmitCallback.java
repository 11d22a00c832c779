/*
 * Handles the reply to a bid submission for a Jactpot screen. It dismisses the screen's progress
 * dialog and reports the outcome in a Snackbar on rootLayout, green on success and red otherwise.
 * Only a successful reply whose status reads true also makes the activity reload its game data.
 */
package app.ui;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lemon.kalyan777.Jactpot;
import com.lemon.kalyan777.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidSubmitCallback implements Callback<JsonObject> {
    public final Jactpot activity;

    public BidSubmitCallback(Jactpot activity) {
        this.activity = activity;
    }

    /**
     * Called for transport failures such as a timeout or no connection, and for errors while
     * converting the body. Every such case shows the same server error text.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Snackbar s;
        s = Snackbar.make(this.activity.rootLayout, R.string.serverError, Snackbar.LENGTH_LONG);
        s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.red_dark));
        s.show();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
            Snackbar s;
            // Any non-2xx code other than 500 gets the error404 text, so a 401 or 503 is shown the
            // same as a 404.
            if (response.code() != 500) {
                activity.progressDialog.dismiss();
                s = Snackbar.make(this.activity.rootLayout, R.string.error404, Snackbar.LENGTH_LONG);
            } else {
                activity.progressDialog.dismiss();
                s = Snackbar.make(this.activity.rootLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
            }

            s.getView().setBackgroundColor(activity.getResources().getColor(R.color.red_dark));
            s.show();
        } else {
            // Handle successful response
            try {
                // The Gson tree is re-serialized and parsed with org.json. A null body, as with a
                // 204, makes Gson write "null", the JSONObject constructor throws, and control
                // lands in the catch below.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                Log.e("roulettesubmitbid", "onResponse: " + jsonObject);

                activity.progressDialog.dismiss();

                // Android's getString turns a boolean true into "true", so status may arrive as
                // either a JSON boolean or a string. A missing status or msg key throws
                // JSONException, and the user then sees no Snackbar.
                if (jsonObject.getString("status").equals("true")) {
                    // fetchGameData runs before the server's msg is shown, whatever that text says.
                    activity.fetchGameData();
                    // Show success message

                    Snackbar s;
                    s = Snackbar.make(this.activity.rootLayout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.green));

                    s.show();
                } else {
                    Snackbar s;
                    s = Snackbar.make(this.activity.rootLayout, jsonObject.getString("msg"), Snackbar.LENGTH_LONG);
                    s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.red_dark));
                    s.show();
                }
            } catch (JSONException e) {
                activity.progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }
}
