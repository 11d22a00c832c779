package app.account.net;

import android.content.Intent;
import android.widget.Toast;

import c.d.b.r;

import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.UserProfile.ForgotPassword;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Reacts to the forgot-password reply on the ForgotPassword screen.
 */
public final class ForgotPasswordCallback implements f_2<r> {
    public final ForgotPassword forgotPassword;

    @Override
    public void b(
            d_2<r> call,
            c0<r> response
    ) {
        b_2.e(call, "call");
        b_2.e(response, "response");
        // A response for which a() is false is dropped here, with no toast and no change to the
        // progress state.
        if (!response.a()) return;
        // Values come back quoted; the quotes are stripped before use.
        String status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("status")), "\"", "", false, 4);
        String msg = e_2.g(String.valueOf(response.b != null ? response.b.g("msg") : null), "\"", "", false, 4);
        // On success the user is sent to Login and step goes back to 0; msg is shown only in this
        // branch.
        if (status.equals("true")) {
            forgotPassword.startActivity(new Intent(forgotPassword, Login.class));
            forgotPassword.g.a();
            Toast.makeText(forgotPassword.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            forgotPassword.step = 0;
            forgotPassword.setLoading(false);
        } else {
            // On failure the server's msg is not shown; the text is fixed.
            Toast.makeText(forgotPassword.getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            ForgotPassword.setProgressFor(forgotPassword, false);
        }
    }

    public ForgotPasswordCallback(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        Toast.makeText(forgotPassword.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        ForgotPassword.setProgressFor(forgotPassword, false);
    }
}
