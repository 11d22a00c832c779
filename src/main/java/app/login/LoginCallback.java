package app.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.Security.SecurityPin;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
    public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
        if (rawResponse.isSuccessful()) {
            JsonObject response = rawResponse.body();
            String message = String.valueOf(response == null ? null : response.get("msg"));
            String s = StringsKt.replace(message, "\"", "", false);

            JsonObject body1 = rawResponse.body();
            String status = String.valueOf(body1 == null ? null : body1.get("status"));
            String s2 = StringsKt.replace(status, "\"", "", false);

            // The server message is logged for every response, whether the login succeeded or
            // failed.
            Log.d("Login message", s);
            // Only the exact text "true" counts as success. Anything else shows the server
            // message.
            if (s2.equals("true")) {
                JsonObject body2 = rawResponse.body();
                String user_name = String.valueOf(body2 == null ? null : body2.get("user_name"));
                String s3 = StringsKt.replace(user_name, "\"", "", false);
                JsonObject body3 = rawResponse.body();
                String unique_token = String.valueOf(body3 == null ? null : body3.get("unique_token"));
                String s4 = StringsKt.replace(unique_token, "\"", "", false);
                JsonObject body4 = rawResponse.body();
                String mobile = String.valueOf(body4 == null ? null : body4.get("mobile"));
                String s5 = StringsKt.replace(mobile, "\"", "", false);
                JsonObject body5 = rawResponse.body();
                String mobile_no = String.valueOf(body5 == null ? null : body5.get("mobile_no"));
                String s6 = StringsKt.replace(mobile_no, "\"", "", false);
                JsonObject body6 = rawResponse.body();
                String security_pin = String.valueOf(body6 == null ? null : body6.get("security_pin"));
                StringsKt.replace(security_pin, "\"", "", false);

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
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Network failure shows a fixed long toast instead of any server text.
        Toast.makeText(loginScreen, "Unable to Connect to Internet", 1).show();
        loginScreen.setLoading(false);
    }
}
