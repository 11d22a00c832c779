/*
 * Retrofit callback for the deposit-settings request. When the reply's status reads true, it
 * copies the payee name, the three UPI ids and the minimum and maximum amounts into FundAdd's
 * fields as strings; otherwise it toasts the server's msg. The progress indicator is turned off
 * either way, and a network failure toasts a fixed connection message.
 */
package app.callback;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundAdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the payee name, the UPI ids and the deposit limits for FundAdd.
 */
public final class ConfigCallback implements Callback<JsonObject> {
    public final FundAdd activity;

    public ConfigCallback(FundAdd activity) {
        this.activity = activity;
    }

    /**
     * Reads one key as plain text: the element's JSON form with quotes removed, so a JSON string
     * "abc" gives abc. A missing body or key gives the text null, which never equals "true".
     */
    private static String read(JsonObject body, String key) {
        return String.valueOf(body == null ? null : body.get(key)).replace("\"", "");
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            if (read(body, "status").equals("true")) {
                this.activity.accountHolderName = read(body, "ac_holder_name");
                this.activity.upiPaymentId = read(body, "upi_payment_id");
                this.activity.googlePayUpiPaymentId = read(body, "google_upi_payment_id");
                this.activity.phonePeUpiPaymentId = read(body, "phonepay_upi_payment_id");
                this.activity.minAmount = read(body, "min_amount");
                this.activity.maxAmount = read(body, "max_amount");
            } else {
                Toast.makeText(this.activity.getApplicationContext(), read(body, "msg"), Toast.LENGTH_LONG).show();
            }
        }
        this.activity.showProgress(false);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.activity.showProgress(false);
    }
}
