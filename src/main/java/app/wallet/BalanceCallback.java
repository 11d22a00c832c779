/*
 * Writes the balance from a Retrofit reply into the UserWallet balance text view. Only successful
 * responses change the view; an error code or a transport failure leaves it as it was and shows no
 * message.
 */
package app.wallet;

import android.widget.TextView;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Wallet.UserWallet;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BalanceCallback implements Callback<JsonObject> {
    public final UserWallet wallet;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A response for which isSuccessful() is false leaves the shown balance unchanged.
        if (!response.isSuccessful()) return;
        // The wallet_amt element is unquoted, so "250" is shown as ₹ 250, while a missing key or a
        // null body shows ₹ null.
        String walletAmt = String.valueOf(response.body() == null ? null : response.body().get("wallet_amt")).replace("\"", "");
        TextView textView = wallet.walletText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("walletbalance");
            throw null;
        }
        textView.setText("₹ " + walletAmt);
    }

    public BalanceCallback(UserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
