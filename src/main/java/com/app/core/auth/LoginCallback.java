/*
 * Retrofit callback on the SignUp screen. It reads msg and status from the reply. When the HTTP
 * reply succeeds and status is true, it opens OtpWindow with the trimmed mobile and password;
 * otherwise it toasts msg. Either way, and on a network failure, it clears SignUp's loading state.
 */
package com.app.core.auth;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.Security.OtpWindow;
import com.lemon.kalyan777.fragment.SignUp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login that follows a sign-up. On success it opens OtpWindow with the mobile number
 * and password, which logs in again once the OTP is confirmed.
 */
public final class LoginCallback implements Callback<JsonObject> {
    public final SignUp signUp;

    public LoginCallback(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // Both values are read before the success check so that the failure branch can show msg;
        // with no body, they become the text null.
        String msg = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
        String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
        if (response.isSuccessful() && status.equals("true")) {
            Intent intent = new Intent(signUp, OtpWindow.class);
            // Values are taken from SignUp's fields when the reply arrives, so any edits made
            // while the request ran are what OtpWindow receives.
            intent.putExtra("mobile", signUp.getPhoneNumber().getText().toString().trim());
            intent.putExtra("password", signUp.getPassword().getText().toString().trim());
            signUp.startActivity(intent);
        } else {
            Toast.makeText(signUp.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
        signUp.setLoading(false);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(signUp.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        signUp.setLoading(false);
    }
}
