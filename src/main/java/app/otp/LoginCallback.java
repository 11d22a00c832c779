/*
 * Handles the reply to a login request made from the OTP window. A network failure shows a
 * connection toast and hides the loader. When a response arrives, fields are read from its JSON
 * body. A "true" status stores the user name, token and both mobile fields in the window's session
 * manager, then opens Home as the root of a fresh task. Any other status toasts the server message
 * and hides the loader.
 */
package app.otp;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.Security.OtpWindow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<JsonObject> {
    public final OtpWindow otpWindow;

    public LoginCallback(OtpWindow otpWindow) {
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
        // Each field is read by turning the JsonElement into text and stripping double quotes, so
        // the JSON string "abc" becomes abc. A missing body or key yields the four-letter text
        // "null" rather than a Java null.
        String msg = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("msg")), "\"", "", false);
        // Status is compared as text, so both JSON true and the string "true" pass. Anything else,
        // including a missing body, takes the failure branch.
        if (StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false).equals("true")) {
            String userName = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("user_name")), "\"", "", false);
            String uniqueToken = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("unique_token")), "\"", "", false);
            String mobile = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("mobile")), "\"", "", false);
            String mobileNo = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("mobile_no")), "\"", "", false);
            // Session fields are all written before Home is launched. An absent field is stored as
            // the text "null".
            this.otpWindow.getSessionManager().setLoggedIn(true);
            this.otpWindow.getSessionManager().setUniqueToken(uniqueToken);
            this.otpWindow.getSessionManager().setUserName(userName);
            this.otpWindow.getSessionManager().setMobile(mobile);
            this.otpWindow.getSessionManager().setMobileNo(mobileNo);
            Intent intent = new Intent(this.otpWindow, Home.class);
            // NEW_TASK together with CLEAR_TASK clears the OTP window and everything below it from
            // the back stack, so Back from Home does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.otpWindow.startActivity(intent);
            this.otpWindow.showLoader(false);
            return;
        }
        Toast.makeText(this.otpWindow.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        OtpWindow.toggleLoader(this.otpWindow, false);
    }
}
