/*
 * Fills the withdraw screen from a status reply: it stores the last request status in the screen's
 * lastRequestStatus field and shows the wallet amount in its balance label, while network failures
 * are ignored.
 */
package app.callback;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WithdrawStatusCallback implements Callback<JsonObject> {
    public final FundWithdraw withdrawScreen;

    public WithdrawStatusCallback(FundWithdraw withdrawScreen) {
        this.withdrawScreen = withdrawScreen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // Quotes are stripped from the element's JSON text, and a missing body or field is
            // stored as the text "null".
            String lastRequestStatus = String.valueOf(body != null ? body.get("last_request_status") : null).replace("\"", "");
            withdrawScreen.lastRequestStatus = lastRequestStatus;

            String walletAmount = String.valueOf(body != null ? body.get("wallet_amt") : null).replace("\"", "");

            withdrawScreen.getWalletBalance().setText("₹ " + walletAmount);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
