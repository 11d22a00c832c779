/*
 * Retrofit callback that loads a contact mobile number for the withdraw screen. On HTTP success it
 * logs the body, and if status reads "true" it shows mobile_no in whatsappNumberText and stores it
 * in the activity's whatsappMobileNumber field. Any other status shows a "No Record Found!" toast,
 * and a network failure shows a connection toast; both of these paths hide the progress indicator.
 * A non-success HTTP code does nothing.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.FundsTransaction.FundWithdraw;


import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FundWithdrawCallback implements Callback<JsonObject> {
    public final FundWithdraw activity;

    public FundWithdrawCallback(FundWithdraw fundWithdraw) {
        this.activity = fundWithdraw;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Homewebservice", Intrinsics.stringPlus("onResponse: ", response.body()));
            JsonObject statusBody = response.body();
            // Quotes are stripped before comparing, so both a JSON boolean true and the string
            // "true" match; a missing status becomes "null" and takes the else branch.
            if (String.valueOf(statusBody == null ? null : statusBody.get("status")).replace("\"", "").equals("true")) {
                JsonObject mobileBody = response.body();
                // As with status, a missing mobile_no is turned into the literal text "null",
                // which is then shown and stored.
                String mobileNumber = String.valueOf(mobileBody == null ? null : mobileBody.get("mobile_no")).replace("\"", "");
                Log.d("TAG", Intrinsics.stringPlus("mobilenumber: ", mobileNumber));
                TextView textView = this.activity.whatsappNumberText;
                if (textView != null) {
                    // The label is filled before the field is stored, so a missing view throws
                    // before whatsappMobileNumber changes.
                    textView.setText(mobileNumber);
                    FundWithdraw fundWithdraw = this.activity;
                    if (fundWithdraw == null) {
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(mobileNumber, "<set-?>");
                    fundWithdraw.whatsappMobileNumber = mobileNumber;
                } else {
                    // Thrown when whatsappNumberText is still null, naming whatsappNumber; the
                    // number is then neither shown nor stored.
                    Intrinsics.throwUninitializedPropertyAccessException("whatsappNumber");
                    throw null;
                }
            } else {
                // Only this branch and onFailure hide the
                // progress indicator.
                Toast.makeText(this.activity.getApplicationContext(), "No Record Found!", Toast.LENGTH_LONG).show();
                this.activity.setProgressVisible(false);
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(this.activity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.activity.setProgressVisible(false);
    }
}
