package app.bid.window;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.UserBid.BidWindow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the wallet reply for the bid window. A "true" status fills in the wallet amount, the
 * date and the bid limits. Any other status shows a toast.
 */
public final class WalletResponseCallback implements Callback<JsonObject> {
    public final BidWindow window;

    public WalletResponseCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A duration of 1 is Toast.LENGTH_LONG. After any network failure the window is passed to
        // showProgress with false.
        Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        this.window.showProgress(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            String check_status = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false);
            // The compare is exact and case-sensitive, so "True" goes to the "NO Data!" branch.
            if (check_status.equals("true")) {
                String wallet_amt = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("wallet_amt")), "\"", "", false);
                String min_bid_amount = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("min_bid_amount")), "\"", "", false);
                String max_bid_amount = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("max_bid_amount")), "\"", "", false);
                String new_date = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("new_date")), "\"", "", false);
                this.window.getWalletBalanceView().setText(Intrinsics.stringPlus("₹ ", wallet_amt));
                BidWindow bidWindow = this.window;
                TextView textView = bidWindow.currentDateView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentDateView");
                    throw null;
                }
                textView.setText(new_date);
                // Integer.parseInt throws NumberFormatException unless the text is a plain whole
                // number. For example, "10" parses but "10.5" does not.
                this.window.setMinBid(Integer.parseInt(min_bid_amount));
                this.window.setMaxBid(Integer.parseInt(max_bid_amount));
                this.window.showProgress(false);
                return;
            }
            Toast.makeText(this.window.getApplicationContext(), "NO Data!", 1).show();
            this.window.showProgress(false);
        }
    }
}
