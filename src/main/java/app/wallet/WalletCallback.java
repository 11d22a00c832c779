/*
 * Handles the Retrofit reply that loads wallet details for UserWallet. A successful response is
 * logged, and when its status reads true, the balance, the withdrawal open and close times and the
 * four limits are copied onto the UserWallet and progress is hidden. Any other status shows the
 * server message, a transport failure shows a fixed message, and both hide progress. A non-2xx
 * response returns before touching the screen.
 */
package app.wallet;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Wallet.UserWallet;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletCallback implements Callback<JsonObject> {
    public final UserWallet wallet;

    @Override
    public void onResponse(
            Call<JsonObject> call,
            Response<JsonObject> response
    ) {
        if (!response.isSuccessful()) return;
        JsonObject body = response.body();
        Log.d("walletresponse", "onResponse: " + body);
        // Values come back quoted; the quotes are stripped before use.
        String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
        String msg = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
        // Only the exact text true counts; a missing status key yields null and falls through to
        // the message branch.
        if (status.equals("true")) {
            String walletAmt = String.valueOf(body == null ? null : body.get("wallet_amt")).replace("\"", "");
            // If this view was never assigned, the Intrinsics call throws before any limits or
            // times are stored, so the wallet keeps its earlier values.
            TextView textView = wallet.updatedBalanceText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("useraccountbalance");
                throw null;
            }
            textView.setText("₹ " + walletAmt);
            // Limits are kept as the unquoted strings, so "100" is stored as 100. A missing key is
            // stored as the text null, and any later parsing of these values must allow for that.
            String min_transfer = String.valueOf(body == null ? null : body.get("min_transfer")).replace("\"", "");
            String max_transfer = String.valueOf(body == null ? null : body.get("max_transfer")).replace("\"", "");
            String min_withdrawal = String.valueOf(body == null ? null : body.get("min_withdrawal")).replace("\"", "");
            UserWallet userWallet = wallet;
            String withdraw_open_time = String.valueOf(body == null ? null : body.get("withdraw_open_time")).replace("\"", "");
            userWallet.setWithdrawOpenTime(withdraw_open_time);
            UserWallet userWallet2 = wallet;
            String withdraw_close_time = String.valueOf(body == null ? null : body.get("withdraw_close_time")).replace("\"", "");
            userWallet2.setWithdrawCloseTime(withdraw_close_time);
            String max_withdrawal = String.valueOf(body == null ? null : body.get("max_withdrawal")).replace("\"", "");
            UserWallet userWallet3 = wallet;
            userWallet3.minTransfer = min_transfer;
            UserWallet userWallet4 = wallet;
            userWallet4.maxTransfer = max_transfer;
            UserWallet userWallet5 = wallet;
            userWallet5.minWithdraw = min_withdrawal;
            UserWallet userWallet6 = wallet;
            userWallet6.maxWithdraw = max_withdrawal;
            // Progress is hidden only after every value has been stored on the wallet.
            wallet.setProgressVisible(false);
        } else {
            Toast.makeText(wallet.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            wallet.setProgressVisible(false);
        }
    }

    public WalletCallback(UserWallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(wallet.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        wallet.setProgressVisible(false);
    }
}
