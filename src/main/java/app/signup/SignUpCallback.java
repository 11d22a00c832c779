package app.signup;

import android.content.Intent;
import android.widget.Toast;

import c.a.a.a.a_2;
import c.d.b.r;

import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.fragment.SignUp;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Handles the sign-up reply. A "status" of exactly "true" stores the returned fields in the
 * session and opens Home. Anything else shows the server's message.
 */
public final class SignUpCallback implements f_2<r> {
    public final SignUp signUpActivity;

    public SignUpCallback(SignUp signUp) {
        this.signUpActivity = signUp;
    }

    @Override
    public void b(d_2<r> call, c0<r> response) {
        if (a_2.j(call, "call", response, "response")) {
            r body = response.b;
            // String.valueOf turns a null body or missing key into the text "null" rather than
            // throwing, so every field read here yields a string.
            String message = e_2.g(String.valueOf(body == null ? null : body.g("msg")), "\"", "", false, 4);
            r body2 = response.b;
            // A missing body or status therefore counts as failure and falls through to the
            // message toast.
            if (e_2.g(String.valueOf(body2 == null ? null : body2.g("status")), "\"", "", false, 4).equals("true")) {
                r body3 = response.b;
                String userName = e_2.g(String.valueOf(body3 == null ? null : body3.g("user_name")), "\"", "", false, 4);
                r body4 = response.b;
                String uniqueToken = e_2.g(String.valueOf(body4 == null ? null : body4.g("unique_token")), "\"", "", false, 4);
                r body5 = response.b;
                String mobile = e_2.g(String.valueOf(body5 == null ? null : body5.g("mobile")), "\"", "", false, 4);
                r body6 = response.b;
                String mobileNo = e_2.g(String.valueOf(body6 == null ? null : body6.g("mobile_no")), "\"", "", false, 4);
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
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        // Any transport failure shows this fixed text, whatever the cause. The loading state is
        // cleared as on a rejected reply.
        Toast.makeText(signUpActivity.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        SignUp.updateLoading(signUpActivity, false);
    }
}
