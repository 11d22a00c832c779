package app.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.Security.SecurityPin;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the login response. On success it hands the session details on to the security pin
 * screen.
 */
public final class LoginCallback implements Callback<JsonObject> {
    public final Login loginScreen;

    public LoginCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            String s = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");

            String s2 = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");

            // The server message is logged for every response, whether the login succeeded or
            // failed.
            Log.d("Login message", s);
            // Only the exact text "true" counts as success. Anything else shows the server
            // message.
            if (s2.equals("true")) {
                String s3 = String.valueOf(body == null ? null : body.get("user_name")).replace("\"", "");
                String s4 = String.valueOf(body == null ? null : body.get("unique_token")).replace("\"", "");
                String s5 = String.valueOf(body == null ? null : body.get("mobile")).replace("\"", "");
                String s6 = String.valueOf(body == null ? null : body.get("mobile_no")).replace("\"", "");

                // The values read above are passed on as extras, and the security pin itself is
                // not forwarded.
                Intent intent = new Intent(loginScreen, SecurityPin.class);

                intent.putExtra("user_name", s3);
                intent.putExtra("unique_token", s4);
                intent.putExtra("mobile", s5);
                intent.putExtra("msg", s);
                // The server's "mobile_no" travels under the key "mobile_contact", so a receiver
                // must read that key.
                intent.putExtra("mobile_contact", s6);
                // Marks the login screen as the origin of this hand-off.
                intent.putExtra("calling_activity", "login");

                loginScreen.startActivity(intent);
                loginScreen.getOnBackPressedDispatcher().onBackPressed();
            }else {
                Toast.makeText(loginScreen, s, 1).show();
            }
            // Progress is hidden in both branches, and also in the failure handler below.
            loginScreen.setLoading(false);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Network failure shows a fixed long toast instead of any server text.
        Toast.makeText(loginScreen, "Unable to Connect to Internet", 1).show();
        loginScreen.setLoading(false);
    }
}
