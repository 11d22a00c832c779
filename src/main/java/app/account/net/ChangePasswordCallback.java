/*
 * Handles the Retrofit reply to a change-password request for the ChangePassword screen. A
 * transport failure or a non-2xx response shows a fixed toast and stops the progress state. A body
 * whose status reads true shows the server message, clears the three password fields and puts
 * focus back on the first one. Any other status shows the server message and stops progress.
 */
package app.account.net;

import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.UserProfile.ChangePassword;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordCallback implements Callback<JsonObject> {
    public final ChangePassword changePassword;

    @Override
    public void onResponse(
            Call<JsonObject> call,
            Response<JsonObject> response
    ) {
        // A response for which isSuccessful() is false gets a toast and ends the progress state.
        if (!response.isSuccessful()) {
            Toast.makeText(changePassword.getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            ChangePassword.setProgressFor(changePassword, false);
            return;
        }
        // Values come back quoted; the quotes are stripped before use.
        JsonObject body = response.body();
        // get returns a JsonElement whose string form keeps the JSON quotes, so the string ok
        // prints as "ok" and becomes ok after replace; a missing key or a null body gives the text
        // null.
        String msg = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
        String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
        // Only the exact text true succeeds, so false, or the null produced by a missing key,
        // takes the else branch.
        if (status.equals("true")) {
            Toast.makeText(changePassword.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            changePassword.getOldPassword().getText().clear();
            changePassword.getNewPassword().getText().clear();
            // If confnewpass was never assigned, the Intrinsics call throws at this point, after
            // the old and new fields have already been cleared but before focus and loading are
            // reset.
            EditText editText = changePassword.confnewpass;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("confnewpass");
                throw null;
            }
            editText.getText().clear();
            // Focus goes back to the old-password field so the form is ready for another attempt.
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
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Retrofit calls this for transport errors and for bodies it cannot convert, and the same
        // fixed message is shown for every cause.
        Toast.makeText(changePassword.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        ChangePassword.setProgressFor(changePassword, false);
    }
}
