package app.callback;

import kotlin.text.StringsKt;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundWithdraw;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Loads the last withdraw request status and the wallet amount into the withdraw screen.
 */
public final class WithdrawStatusCallback implements Callback<JsonObject> {
    public final FundWithdraw withdrawScreen;

    public WithdrawStatusCallback(FundWithdraw withdrawScreen) {
        this.withdrawScreen = withdrawScreen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
        if (rawResponse.isSuccessful()) {
            JsonObject body = rawResponse.body();
            String last_request_status = String.valueOf(body != null ? body.get("last_request_status") : null);
            String s = StringsKt.replace(last_request_status, "\"", "", false);
            // Kept on the screen for later use, and replaced on every completed response.
            withdrawScreen.lastRequestStatus = s;

            JsonObject body1 = rawResponse.body();
            String wallet_amt = String.valueOf(body1 != null ? body1.get("wallet_amt") : null);
            String s2 = StringsKt.replace(wallet_amt, "\"", "", false);

            withdrawScreen.getWalletBalance().setText("₹ " + s2);
        }
    }

    /**
     * Failures are ignored, so the previous status and balance stay in place.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
