/*
 * Retrofit callback for the wallet-balance request. On a successful reply it writes the wallet_amt
 * value, prefixed with the rupee sign, into FundAdd's balance text. Whatever the outcome, it turns
 * FundAdd's progress indicator off.
 */
package app.callback;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundAdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the wallet balance on FundAdd.
 */
public final class BalanceCallback implements Callback<JsonObject> {
    public final FundAdd activity;

    public BalanceCallback(FundAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // The JSON element's text keeps string quotes, so they are stripped. A missing body or
            // key yields the text null, giving "₹ null".
            String walletAmount = String.valueOf(body == null ? null : body.get("wallet_amt")).replace("\"", "");
            this.activity.updatedBalanceText.setText("\u20b9 " + walletAmount);
        }
        this.activity.showProgress(false);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.activity.showProgress(false);
    }
}
