package app.signup;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.fragment.SignUp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the sign-up reply. A "status" of exactly "true" stores the returned fields in the
 * session and opens Home. Anything else shows the server's message.
 */
public final class SignUpCallback implements Callback<JsonObject> {
    public final SignUp signUpActivity;

    public SignUpCallback(SignUp signUp) {
        this.signUpActivity = signUp;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // String.valueOf turns a null body or missing key into the text "null" rather than
            // throwing, so every field read here yields a string.
            String message = StringsKt.replace(String.valueOf(body == null ? null : body.get("msg")), "\"", "", false);
            JsonObject body2 = response.body();
            // A missing body or status therefore counts as failure and falls through to the
            // message toast.
            if (StringsKt.replace(String.valueOf(body2 == null ? null : body2.get("status")), "\"", "", false).equals("true")) {
                JsonObject body3 = response.body();
                String userName = StringsKt.replace(String.valueOf(body3 == null ? null : body3.get("user_name")), "\"", "", false);
                JsonObject body4 = response.body();
                String uniqueToken = StringsKt.replace(String.valueOf(body4 == null ? null : body4.get("unique_token")), "\"", "", false);
                JsonObject body5 = response.body();
                String mobile = StringsKt.replace(String.valueOf(body5 == null ? null : body5.get("mobile")), "\"", "", false);
                JsonObject body6 = response.body();
                String mobileNo = StringsKt.replace(String.valueOf(body6 == null ? null : body6.get("mobile_no")), "\"", "", false);
                this.signUpActivity.getSession().setLoggedIn(true);
                this.signUpActivity.getSession().setUniqueToken(uniqueToken);
                this.signUpActivity.getSession().setUserName(userName);
                this.signUpActivity.getSession().setMobile(mobile);
                this.signUpActivity.getSession().setMobileNo(mobileNo);
                Intent intent = new Intent(signUpActivity, Home.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                signUpActivity.startActivity(intent);
                this.signUpActivity.setLoading(false);
            } else {
                Toast.makeText(signUpActivity.getApplicationContext(), message, 1).show();
                SignUp.updateLoading(signUpActivity, false);
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Any transport failure shows this fixed text, whatever the cause. The loading state is
        // cleared as on a rejected reply.
        Toast.makeText(signUpActivity.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        SignUp.updateLoading(signUpActivity, false);
    }
}
