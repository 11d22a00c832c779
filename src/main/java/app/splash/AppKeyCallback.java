/*
 * Handles the splash screen's reply carrying a status flag and an app key. On success, it turns
 * the key into its usable form, publishes it in ApiConstants.appKey, and marks the splash as
 * ready. A false or missing status toasts the server message, or a default text. A network failure
 * toasts a connection message. In neither case is ready set.
 */
package app.splash;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lemon.kalyan777.Splash.Splash;

import app.network.ApiConstants;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppKeyCallback implements Callback<JsonObject> {
    public final Splash splash;

    public AppKeyCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(this.splash.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        JsonObject body = response.body();
        JsonElement appKeyElement = null;
        JsonElement statusElement;
        Boolean status;
        // getAsBoolean accepts JSON true/false, and a missing body or key counts as false.
        if (body != null && (statusElement = body.get("status")) != null) {
            status = statusElement.getAsBoolean();
        } else {
            status = false;
        }
        JsonObject msgBody = response.body();
        JsonElement msgElement;
        String msg;
        if (msgBody != null && (msgElement = msgBody.get("msg")) != null) {
            msg = msgElement.getAsString();
        } else {
            msg = "Something went wrong";
        }
        Intrinsics.checkNotNull(status);
        if (status) {
            JsonObject keyBody = response.body();
            if (keyBody != null) {
                appKeyElement = keyBody.get("app_key");
            }
            // A true status with no app_key fails this check and throws, so ready stays false.
            Intrinsics.checkNotNull(appKeyElement);
            String appKey = appKeyElement.getAsString();
            Splash splash = this.splash;
            Intrinsics.checkNotNullParameter(splash, "this$0");
            Intrinsics.checkNotNullExpressionValue(appKey, "appKey");
            Intrinsics.checkNotNullParameter(appKey, "args");
            Intrinsics.checkNotNullParameter(appKey, "str");
            // The first 15 characters are kept as they are; the rest are shifted back by 3.
            String prefix = "";
            // The key must be at least 15 characters long, or charAt throws
            // StringIndexOutOfBoundsException.
            for (int i = 0; i < 15; i++) {
                prefix = Intrinsics.stringPlus(prefix, Character.valueOf(appKey.charAt(i)));
            }
            String suffix = "";
            int length = appKey.length();
            for (int index = 15; index < length; index++) {
                // Every later character moves back three code points. A result outside A-Z and a-z
                // moves forward by 26: 'd' (100) becomes 97 'a', while 'A' (65) becomes 62, then
                // 88 'X'. Non-letters follow the same rule, so '5' (53) becomes 50, then 76 'L'.
                int code = appKey.charAt(index) - 3;
                if (code > 122 || code > 90 && code < 97 || code < 65) {
                    code += 26;
                }
                suffix = Intrinsics.stringPlus(suffix, Character.valueOf((char) code));
            }
            String appKey2 = Intrinsics.stringPlus(prefix, suffix);
            Intrinsics.checkNotNullParameter(appKey2, "appKey2");
            Intrinsics.checkNotNullParameter(appKey2, "<set-?>");
            // The rebuilt key is stored in the static field before ready is set, so it is already
            // in place once the splash counts as ready.
            ApiConstants.appKey = appKey2;
            Intrinsics.stringPlus(prefix, suffix);
            splash.ready = true;
            Log.e("appKey", "app key received");
            return;
        }
        Toast.makeText(this.splash.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
