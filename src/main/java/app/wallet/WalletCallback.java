package app.wallet;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Wallet.UserWallet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the balance, the transfer and withdrawal limits and the withdrawal hours into UserWallet.
 */
public final class WalletCallback implements Callback<JsonObject> {
    public final UserWallet wallet;

    @Override
    public void onResponse(
            Call<JsonObject> call,
            Response<JsonObject> response
    ) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (!response.isSuccessful()) return;
        // This writes the full response body to logcat.
        Log.d("walletresponse", Intrinsics.stringPlus("onResponse: ", response.body()));
        // Values come back quoted; the quotes are stripped before use.
        String status = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false);
        String msg = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("msg")), "\"", "", false);
        if (status.equals("true")) {
            // Limits and times are kept as the received strings; nothing is parsed or
            // range-checked here.
            String walletAmt = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("wallet_amt")), "\"", "", false);
            TextView textView = wallet.updatedBalanceText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("useraccountbalance");
                // A null text view throws here, before any limit or time is stored and before
                // loading is reset. The name passed differs from the field name.
                throw null;
            }
            textView.setText(Intrinsics.stringPlus("₹ ", walletAmt));
            String min_transfer = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("min_transfer")), "\"", "", false);
            String max_transfer = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("max_transfer")), "\"", "", false);
            String min_withdrawal = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("min_withdrawal")), "\"", "", false);
            UserWallet userWallet = wallet;
            String withdraw_open_time = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("withdraw_open_time")), "\"", "", false);
            Intrinsics.checkNotNullParameter(withdraw_open_time, "<set-?>");
            userWallet.setWithdrawOpenTime(withdraw_open_time);
            UserWallet userWallet2 = wallet;
            String withdraw_close_time = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("withdraw_close_time")), "\"", "", false);
            Intrinsics.checkNotNullParameter(withdraw_close_time, "<set-?>");
            userWallet2.setWithdrawCloseTime(withdraw_close_time);
            String max_withdrawal = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("max_withdrawal")), "\"", "", false);
            UserWallet userWallet3 = wallet;
            Intrinsics.checkNotNullParameter(min_transfer, "<set-?>");
            userWallet3.minTransfer = min_transfer;
            UserWallet userWallet4 = wallet;
            Intrinsics.checkNotNullParameter(max_transfer, "<set-?>");
            userWallet4.maxTransfer = max_transfer;
            UserWallet userWallet5 = wallet;
            // Keys map to differently named fields: min_withdrawal to minWithdraw, max_withdrawal
            // to maxWithdraw. Renaming either side must keep this pairing.
            Intrinsics.checkNotNullParameter(min_withdrawal, "<set-?>");
            userWallet5.minWithdraw = min_withdrawal;
            UserWallet userWallet6 = wallet;
            Intrinsics.checkNotNullParameter(max_withdrawal, "<set-?>");
            userWallet6.maxWithdraw = max_withdrawal;
            wallet.setProgressVisible(false);
        } else {
            // On failure the server's msg is shown, and values stored by an earlier success stay
            // as they were.
            Toast.makeText(wallet.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            wallet.setProgressVisible(false);
        }
    }

    public WalletCallback(UserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(wallet.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        wallet.setProgressVisible(false);
    }
}
