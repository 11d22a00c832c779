/*
 * Retrofit callback for a reported deposit. A successful reply's msg is toasted. Then, even for an
 * unsuccessful HTTP reply, it starts a wallet-balance request handled by BalanceCallback and asks
 * FundAdd to reload its history.
 */
package app.callback;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundAdd;
import app.network.ApiConstants;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the reply to a reported deposit, then reloads FundAdd's balance and history.
 */
public final class SubmitCallback implements Callback<JsonObject> {
    public final FundAdd activity;

    public SubmitCallback(FundAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            String msg = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
            Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
        // The balance request body carries the app key, the Prod environment and the session's
        // unique token. BalanceCallback later turns the progress indicator off.
        JsonObject param = new JsonObject();
        param.addProperty("app_key", ApiConstants.appKey);
        param.addProperty("env_type", "Prod");
        param.addProperty("unique_token", this.activity.session.getUniqueToken());
        RetrofitClient.apiService.userWalletBalance(param).enqueue(new BalanceCallback(this.activity));
        this.activity.loadHistory();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        // A network failure skips both reloads, so the progress indicator is turned off here
        // instead.
        this.activity.showProgress(false);
    }
}
