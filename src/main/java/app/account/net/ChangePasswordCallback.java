package app.account.net;

import android.widget.EditText;
import android.widget.Toast;

import c.d.b.r;

import com.lemon.kalyan777.UserProfile.ChangePassword;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Reacts to the change-password reply on the ChangePassword screen.
 */
public final class ChangePasswordCallback implements f_2<r> {
    public final ChangePassword changePassword;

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
        String msg = e_2.g(String.valueOf(response.b == null ? null : response.b.g("msg")), "\"", "", false, 4);
        String status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("status")), "\"", "", false, 4);
        // The match is exact and case-sensitive, so any other status text takes the failure
        // branch.
        if (status.equals("true")) {
            Toast.makeText(changePassword.getApplicationContext(),b_2.j("",msg),Toast.LENGTH_LONG).show();
            changePassword.getOldPassword().getText().clear();
            changePassword.getNewPassword().getText().clear();
            EditText editText = changePassword.confnewpass;
            if (editText == null) {
                b_2.l("confnewpass");
                // throw null raises a NullPointerException, so a null confnewpass stops here
                // before the field is cleared and before loading is reset.
                throw null;
            }
            editText.getText().clear();
            // Focus returns to the first field of the emptied form.
            changePassword.getOldPassword().requestFocus();
            changePassword.setLoading(false);
        } else {
            Toast.makeText(changePassword.getApplicationContext(),msg,Toast.LENGTH_LONG).show();
            ChangePassword.setProgressFor(changePassword, false);
        }
    }

    public ChangePasswordCallback(ChangePassword changePassword) {
        this.changePassword = changePassword;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        Toast.makeText(changePassword.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        ChangePassword.setProgressFor(changePassword, false);
    }
}
