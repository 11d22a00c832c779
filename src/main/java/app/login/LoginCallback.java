/*
 * Handles the login reply. On an accepted login it copies the user name, token, mobile fields and
 * message into an intent, opens the security PIN screen and then backs out of the login screen;
 * otherwise it shows the server message as a toast. The loading state is cleared after any
 * successful HTTP reply or a network failure, but not after an unsuccessful HTTP reply.
 */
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

public final class LoginCallback implements Callback<JsonObject> {
    public final Login loginScreen;

    public LoginCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // Each value is its field's JSON text with the quotes removed, and a missing body or
            // field gives "null".
            String message = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");

            String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");

            // Logged under this tag for every successful HTTP reply, whether or not the login was
            // accepted.
            Log.d("Login message", message);
            if (status.equals("true")) {
                String userName = String.valueOf(body == null ? null : body.get("user_name")).replace("\"", "");
                String uniqueToken = String.valueOf(body == null ? null : body.get("unique_token")).replace("\"", "");
                String mobile = String.valueOf(body == null ? null : body.get("mobile")).replace("\"", "");
                String mobileNo = String.valueOf(body == null ? null : body.get("mobile_no")).replace("\"", "");

                Intent intent = new Intent(loginScreen, SecurityPin.class);

                intent.putExtra("user_name", userName);
                intent.putExtra("unique_token", uniqueToken);
                intent.putExtra("mobile", mobile);
                intent.putExtra("msg", message);
                intent.putExtra("mobile_contact", mobileNo);
                // Tells the PIN screen that it was opened from login.
                intent.putExtra("calling_activity", "login");

                loginScreen.startActivity(intent);
                loginScreen.getOnBackPressedDispatcher().onBackPressed();
            }else {
                Toast.makeText(loginScreen, message, Toast.LENGTH_LONG).show();
            }
            loginScreen.setLoading(false);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(loginScreen, "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        loginScreen.setLoading(false);
    }
}
