/*
 * Applies a wallet reply to a BidWindow. On status true it shows the balance and date and sets the
 * minimum and maximum bid; otherwise it shows a NO Data! toast. Each handled path ends with
 * showProgress(false), except a non-2xx reply, which is ignored, and a parse error, which throws
 * first.
 */
package app.bid.window;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.UserBid.BidWindow;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WalletResponseCallback implements Callback<JsonObject> {
    public final BidWindow window;

    public WalletResponseCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // After any network failure the window is passed to
        // showProgress with false.
        Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.window.showProgress(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
            if (status.equals("true")) {
                // All four values are read as JSON text with quotes removed, so a missing key
                // becomes the text null.
                String wallet_amt = String.valueOf(body == null ? null : body.get("wallet_amt")).replace("\"", "");
                String min_bid_amount = String.valueOf(body == null ? null : body.get("min_bid_amount")).replace("\"", "");
                String max_bid_amount = String.valueOf(body == null ? null : body.get("max_bid_amount")).replace("\"", "");
                String new_date = String.valueOf(body == null ? null : body.get("new_date")).replace("\"", "");
                this.window.getWalletBalanceView().setText("₹ " + wallet_amt);
                BidWindow bidWindow = this.window;
                TextView textView = bidWindow.currentDateView;
                // currentDateView must be set before this reply arrives. Otherwise an
                // UninitializedPropertyAccessException is thrown after the balance is shown,
                // leaving the date, the bid limits and the progress state untouched.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDateView");
                    throw null;
                }
                textView.setText(new_date);
                // parseInt accepts only whole numbers, so 100 parses to 100. An amount such as
                // 10.5, or a missing key, throws NumberFormatException before showProgress(false)
                // runs.
                this.window.setMinBid(Integer.parseInt(min_bid_amount));
                this.window.setMaxBid(Integer.parseInt(max_bid_amount));
                this.window.showProgress(false);
                return;
            }
            Toast.makeText(this.window.getApplicationContext(), "NO Data!", Toast.LENGTH_LONG).show();
            this.window.showProgress(false);
        }
    }
}
