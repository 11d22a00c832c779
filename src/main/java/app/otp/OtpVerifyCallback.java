/*
 * Handles the reply to an OTP call from the OTP window. On status "true", it overwrites the
 * window's otp field with the returned value, toasts the server msg and hides the loader. Other
 * statuses, and network failures, toast a fixed text and hide the loader.
 */
package app.otp;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.Security.OtpWindow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpVerifyCallback implements Callback<JsonObject> {
    public final OtpWindow otpWindow;

    public OtpVerifyCallback(OtpWindow otpWindow) {
        this.otpWindow = otpWindow;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(this.otpWindow.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        OtpWindow.toggleLoader(this.otpWindow, false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Logs each response under the OTPVALUES tag before any parsing, so arrivals show in the
        // log even when the status is false.
        Log.d("OTPVALUES", "onResponse");
        String status = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false);
        String otp = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("otp")), "\"", "", false);
        String msg = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("msg")), "\"", "", false);
        if (status.equals("true")) {
            OtpWindow window = this.otpWindow;
            // This replaces any OTP stored by an earlier reply. A reply without an otp key stores
            // the text "null".
            window.otp = otp;
            Toast.makeText(window.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            this.otpWindow.showLoader(false);
            return;
        }
        // On failure the server msg is not shown; only this fixed text appears.
        Toast.makeText(this.otpWindow.getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
        OtpWindow.toggleLoader(this.otpWindow, false);
    }
}
