package app.login;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.a_2;
import c.d.b.r;

import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.Security.SecurityPin;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Handles the login response. On success it hands the session details on to the security pin
 * screen.
 */
public final class LoginCallback implements f_2<r> {
    public final Login loginScreen;

    public LoginCallback(Login loginScreen) {
        this.loginScreen = loginScreen;
    }

    @Override
    public void b(d_2<r> call, c0<r> rawResponse) {
        if (a_2.j(call, "call", rawResponse, "response")) {
            r response = rawResponse.b;
            String message = String.valueOf(response == null ? null : response.g("msg"));
            String s = e_2.g(message, "\"", "", false, 4);

            r body1 = rawResponse.b;
            String status = String.valueOf(body1 == null ? null : body1.g("status"));
            String s2 = e_2.g(status, "\"", "", false, 4);

            // The server message is logged for every response, whether the login succeeded or
            // failed.
            Log.d("Login message", s);
            // Only the exact text "true" counts as success. Anything else shows the server
            // message.
            if (s2.equals("true")) {
                r body2 = rawResponse.b;
                String user_name = String.valueOf(body2 == null ? null : body2.g("user_name"));
                String s3 = e_2.g(user_name, "\"", "", false, 4);
                r body3 = rawResponse.b;
                String unique_token = String.valueOf(body3 == null ? null : body3.g("unique_token"));
                String s4 = e_2.g(unique_token, "\"", "", false, 4);
                r body4 = rawResponse.b;
                String mobile = String.valueOf(body4 == null ? null : body4.g("mobile"));
                String s5 = e_2.g(mobile, "\"", "", false, 4);
                r body5 = rawResponse.b;
                String mobile_no = String.valueOf(body5 == null ? null : body5.g("mobile_no"));
                String s6 = e_2.g(mobile_no, "\"", "", false, 4);
                r body6 = rawResponse.b;
                String security_pin = String.valueOf(body6 == null ? null : body6.g("security_pin"));
                e_2.g(security_pin, "\"", "", false, 4);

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
                loginScreen.g.a();
            }else {
                Toast.makeText(loginScreen, s, 1).show();
            }
            // Progress is hidden in both branches, and also in the failure handler below.
            Login.setProgressVisible(loginScreen, false);
        }
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        // Network failure shows a fixed long toast instead of any server text.
        Toast.makeText(loginScreen, "Unable to Connect to Internet", 1).show();
        Login.setProgressVisible(loginScreen, false);
    }
}
