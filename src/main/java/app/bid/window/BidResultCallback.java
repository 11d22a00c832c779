/*
 * Handles the reply to a bid submission made through Retrofit on behalf of a BidWindow. A network
 * failure shows a toast. A successful HTTP reply builds a custom AlertDialog whose Okay button
 * calls back into the window to close or dismiss and reload. A reply with a non-2xx code is
 * ignored, so showProgress is not called on that path.
 */
package app.bid.window;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import com.lemon.kalyan777.R;
import com.lemon.kalyan777.UserBid.BidWindow;

import kotlin.jvm.internal.Ref;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows the server's msg in a success or a fail dialog, chosen by whether status is exactly
 * "true". Both paths end by passing false to showProgress.
 */
public final class BidResultCallback implements Callback<JsonObject> {
    /**
     * Set once by the constructor and used both to build the dialogs and to report back through
     * showProgress, onCloseAndReload and onDismissAndReload.
     */
    public final BidWindow window;

    public BidResultCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.window.showProgress(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // String.valueOf on the JsonElement gives its JSON text, so the quotes are stripped: a
            // msg of "Bid placed" becomes Bid placed, while a missing key or a null body yields
            // the text null.
            String message = String.valueOf(body == null ? null : body.get("msg")).replace("\"", "");
            // Quote stripping makes both the JSON string "true" and the boolean true match. Any
            // other value, including True or a missing status, takes the fail path.
            if (String.valueOf(body == null ? null : body.get("status")).replace("\"", "").equals("true")) {
                // The holder lets the click listener reach the dialog, which is only created after
                // the listener's enclosing scope starts.
                final Ref.ObjectRef<AlertDialog> dialog = new Ref.ObjectRef<>();
                BidWindow bidWindow = this.window;
                if (bidWindow != null) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(bidWindow);
                    View mView = bidWindow.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid__sucess, null);
                    alert.setView(mView);
                    final Button btnOkay = (Button) mView.findViewById(R.id.btn_okay);
                    TextView successmessage = (TextView) mView.findViewById(R.id.sucessmessage);
                    successmessage.setText(message);
                    AlertDialog alertDialog = alert.create();
                    dialog.element = alertDialog;
                    // Taps outside the dialog are ignored, and the Okay button hands the dialog to
                    // onCloseAndReload.
                    alertDialog.setCanceledOnTouchOutside(false);
                    final BidWindow clickWindow = bidWindow;
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            clickWindow.onCloseAndReload(dialog.element, view);
                        }
                    });
                    dialog.element.show();
                    this.window.showProgress(false);
                    return;
                }
                // Reached only when window is null, and throws a NullPointerException.
                throw null;
            }
            // The fail path repeats the same steps with the fail layout, and its button hands the
            // dialog to onDismissAndReload instead of onCloseAndReload.
            final Ref.ObjectRef<AlertDialog> failDialog = new Ref.ObjectRef<>();
            BidWindow failWindow = this.window;
            if (failWindow != null) {
                AlertDialog.Builder failAlert = new AlertDialog.Builder(failWindow);
                View failView = failWindow.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid_fail, null);
                failAlert.setView(failView);
                final Button failOkay = (Button) failView.findViewById(R.id.btn_okay);
                // The fail layout reuses the ids btn_okay and sucessmessage from the success
                // layout.
                TextView failMessage = (TextView) failView.findViewById(R.id.sucessmessage);
                failMessage.setText(message);
                AlertDialog failAlertDialog = failAlert.create();
                failDialog.element = failAlertDialog;
                failAlertDialog.setCanceledOnTouchOutside(false);
                final BidWindow failClickWindow = failWindow;
                failOkay.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        failClickWindow.onDismissAndReload(failDialog.element, view);
                    }
                });
                failDialog.element.show();
                this.window.showProgress(false);
                return;
            }
            throw null;
        }
    }
}
