/*
 * Retrofit callback for the sign-up request made by the SignUp screen. A successful reply whose
 * "status" reads true stores the login flag, token, user name and both mobile fields in the
 * screen's session, then opens Home as a new task. Any other successful reply shows the server's
 * "msg" in a toast. A connection failure shows a fixed toast, and both error paths clear the
 * loading state through SignUp.updateLoading.
 */
package app.signup;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.fragment.SignUp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignUpCallback implements Callback<JsonObject> {
    public final SignUp signUpActivity;

    public SignUpCallback(SignUp signUp) {
        this.signUpActivity = signUp;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // Each field is the JSON value as text with its double quotes removed, so a boolean
            // true and the string "true" both end up as true and pass the status check.
            String message = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
            if (String.valueOf(body == null ? null : body.get("status")).replace("\"", "").equals("true")) {
                String userName = String.valueOf(body == null ? null : body.get("user_name")).replace("\"", "");
                String uniqueToken = String.valueOf(body == null ? null : body.get("unique_token")).replace("\"", "");
                String mobile = String.valueOf(body == null ? null : body.get("mobile")).replace("\"", "");
                String mobileNo = String.valueOf(body == null ? null : body.get("mobile_no")).replace("\"", "");
                this.signUpActivity.getSession().setLoggedIn(true);
                this.signUpActivity.getSession().setUniqueToken(uniqueToken);
                this.signUpActivity.getSession().setUserName(userName);
                this.signUpActivity.getSession().setMobile(mobile);
                this.signUpActivity.getSession().setMobileNo(mobileNo);
                Intent intent = new Intent(signUpActivity, Home.class);
                // NEW_TASK together with CLEAR_TASK removes the sign-up screen and every activity
                // beneath it, so pressing Back on Home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                signUpActivity.startActivity(intent);
                this.signUpActivity.setLoading(false);
            } else {
                Toast.makeText(signUpActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                SignUp.updateLoading(signUpActivity, false);
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(signUpActivity.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        SignUp.updateLoading(signUpActivity, false);
    }
}
