/*
 * Handles the Retrofit reply to a forgot-password request for the ForgotPassword screen. A failed
 * call or a non-2xx response shows a fixed toast and stops progress. When the body's status reads
 * true, it opens Login, backs out of the current screen, shows the server message and resets step
 * and loading. Any other status shows the generic error instead of the server message.
 */
package app.account.net;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.UserProfile.ForgotPassword;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ForgotPasswordCallback implements Callback<JsonObject> {
    public final ForgotPassword forgotPassword;

    @Override
    public void onResponse(
            Call<JsonObject> call,
            Response<JsonObject> response
    ) {
        // A response for which isSuccessful() is false gets a toast and ends the progress state.
        if (!response.isSuccessful()) {
            Toast.makeText(forgotPassword.getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            ForgotPassword.setProgressFor(forgotPassword, false);
            return;
        }
        // Values come back quoted; the quotes are stripped before use.
        JsonObject body = response.body();
        // The quoted JSON text is unquoted here, and a missing key or a null body becomes the text
        // null, which fails the check below.
        String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
        String msg = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
        if (status.equals("true")) {
            // Login is started before the back press. The toast uses the application context, so
            // it can still appear after this screen goes away.
            forgotPassword.startActivity(new Intent(forgotPassword, Login.class));
            forgotPassword.getOnBackPressedDispatcher().onBackPressed();
            Toast.makeText(forgotPassword.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            // step returns to 0 after a successful reset.
            forgotPassword.step = 0;
            forgotPassword.setLoading(false);
        } else {
            Toast.makeText(forgotPassword.getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            ForgotPassword.setProgressFor(forgotPassword, false);
        }
    }

    public ForgotPasswordCallback(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(forgotPassword.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        ForgotPassword.setProgressFor(forgotPassword, false);
    }
}
