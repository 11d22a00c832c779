/*
 * Retrofit callback that, on a successful HTTP response, reads wallet_amt from the JSON body,
 * strips its double quotes and shows it after a rupee sign in the activity's updatedBalanceText
 * view. Failed calls and non-success status codes leave the screen unchanged.
 */
package app.callback;

import android.widget.TextView;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.FundsTransaction.FundAdd;


import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FundAddCallback implements Callback<JsonObject> {
    /**
     * The screen whose balance label is written; its updatedBalanceText must be set before a
     * response arrives.
     */
    public final FundAdd activity;

    public FundAddCallback(FundAdd fundAdd) {
        this.activity = fundAdd;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A non-2xx response falls through with no UI change and no message.
        if (response.isSuccessful()) {
            JsonObject statusBody = response.body();
            // last_request_status is read and checked but not stored
            String lastRequestStatus = String.valueOf(statusBody == null ? null : statusBody.get("last_request_status")).replace("\"", "");
            FundAdd fundAdd = this.activity;
            if (fundAdd == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(lastRequestStatus, "<set-?>");
            JsonObject walletBody = response.body();
            // JsonElement.toString keeps JSON quotes, so {"wallet_amt":"150"} gives "\"150\"",
            // then 150 after replace, then "₹ 150"; a missing field makes get return null,
            // String.valueOf gives "null", and the label reads "₹ null".
            String walletAmount = String.valueOf(walletBody == null ? null : walletBody.get("wallet_amt")).replace("\"", "");
            TextView textView = this.activity.updatedBalanceText;
            if (textView != null) {
                textView.setText(Intrinsics.stringPlus("\u20b9 ", walletAmount));
            } else {
                // A null label throws here, naming walletbalance, so a response that arrives
                // before the view is bound crashes instead of being dropped.
                Intrinsics.throwUninitializedPropertyAccessException("walletbalance");
                throw null;
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only the arguments are checked; the user sees nothing on a network failure.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }
}
