/*
 * Handles the reply that loads wallet and bid-limit data into the starline bid screen. On a "true"
 * status, it shows the wallet amount with a rupee sign, puts the server date in the current-date
 * view, sets the minimum and maximum bid from the reply, and hides the progress indicator. Any
 * other status toasts "NO Data!" and hides it. A network failure toasts a connection message and
 * hides it as well.
 */
package app.starline;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.StarlineGame.StarlineGameBid;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletCallback implements Callback<JsonObject> {
    public final StarlineGameBid starlineGameBid;

    public WalletCallback(StarlineGameBid starlineGameBid) {
        this.starlineGameBid = starlineGameBid;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(this.starlineGameBid.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.starlineGameBid.showProgress(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false).equals("true")) {
            // Values are quote-stripped text. A missing key gives "null", which is shown as-is for
            // the wallet amount and the date.
            String walletAmt = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("wallet_amt")), "\"", "", false);
            String minBid = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("min_bid_amount")), "\"", "", false);
            String maxBid = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("max_bid_amount")), "\"", "", false);
            String newDate = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("new_date")), "\"", "", false);
            this.starlineGameBid.getWalletBalanceView().setText("₹ " + walletAmt);
            TextView textView = this.starlineGameBid.currentDateView;
            // currentDateView must be set before this reply arrives. If it is null, Kotlin's
            // uninitialized-property exception is thrown after the wallet text has already changed
            // and before the bid limits are set.
            if (textView != null) {
                textView.setText(newDate);
                // The limits must be whole-number text: "100" parses to 100. Text such as "100.5",
                // an empty string, or "null" from a missing key makes parseInt throw
                // NumberFormatException, and the remaining steps, including hiding progress, are
                // skipped.
                this.starlineGameBid.setMinBid(Integer.parseInt(minBid));
                this.starlineGameBid.setMaxBid(Integer.parseInt(maxBid));
                this.starlineGameBid.showProgress(false);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("currentdateTextView");
            throw null;
        }
        Toast.makeText(this.starlineGameBid.getApplicationContext(), "NO Data!", Toast.LENGTH_LONG).show();
        this.starlineGameBid.showProgress(false);
    }
}
