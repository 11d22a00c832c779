/*
 * Handles the reply to a withdrawal request: on success it subtracts the requested amount from the
 * balance shown on the withdraw screen and shows the server message in a snackbar. Every outcome,
 * including a network failure, ends by calling the screen's onResume and hiding its progress
 * indicator.
 */
package app.callback;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WithdrawBalanceCallback implements Callback<JsonObject> {
    /**
     * Requested amount as text; it is parsed as a whole number only after the server accepts the
     * withdrawal.
     */
    public final String amount;
    public final FundWithdraw withdrawScreen;

    public WithdrawBalanceCallback(String amount, FundWithdraw withdrawScreen) {
        this.amount = amount;
        this.withdrawScreen = withdrawScreen;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Snackbar.make(
                withdrawScreen.findViewById(android.R.id.content),
                "Unable to Connect to Internet",
                Snackbar.LENGTH_LONG
        ).show();
        withdrawScreen.onResume();
        withdrawScreen.setProgressVisible(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            String status = String.valueOf(body != null ? body.get("status") : null).replace("\"", "");
            String message = String.valueOf(body != null ? body.get("msg") : null).replace("\"", "");
            if (status.equals("true")) {
                int amount = Integer.parseInt(this.amount);
                String walletBalanceText = withdrawScreen.getWalletBalance().getText().toString();
                // The balance is read back from the label itself, so "₹ 500" with an amount of
                // "200" becomes 300 and is written as "₹ 300".
                int walletBalance = Integer.parseInt(walletBalanceText.replace("₹ ", "")) - amount;
                withdrawScreen.getWalletBalance().setText("₹ " + walletBalance);
            }
            Snackbar.make(
                    withdrawScreen.findViewById(android.R.id.content),
                    message,
                    Snackbar.LENGTH_LONG
            ).show();
        }
        // Runs even for an unsuccessful HTTP reply, so the screen is refreshed and the progress
        // indicator is cleared either way.
        withdrawScreen.onResume();
        withdrawScreen.setProgressVisible(false);
    }
}
