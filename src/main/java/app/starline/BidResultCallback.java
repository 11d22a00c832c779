/*
 * Handles the reply to a starline bid submission. Both outcomes show a dialog built from a custom
 * layout with the server msg in it. A "true" status uses the success layout, and its OK button
 * calls onCloseAndReload. Any other status uses the fail layout and calls onDismissAndReload. Both
 * paths then hide the progress indicator. A network failure instead toasts a connection message
 * and hides it.
 */
package app.starline;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.R;
import com.lemon.kalyan777.StarlineGame.StarlineGameBid;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BidResultCallback implements Callback<JsonObject> {
    public final StarlineGameBid starlineGameBid;

    public BidResultCallback(StarlineGameBid starlineGameBid) {
        this.starlineGameBid = starlineGameBid;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(this.starlineGameBid.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
        this.starlineGameBid.showProgress(false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // msg is read before the branch because both dialogs display it. A missing body or key
        // gives the text "null".
        String msg = StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("msg")), "\"", "", false);
        if (StringsKt.replace(String.valueOf(response.body() == null ? null : response.body().get("status")), "\"", "", false).equals("true")) {
            StarlineGameBid bid = this.starlineGameBid;
            if (bid != null) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                AlertDialog.Builder builder = new AlertDialog.Builder(bid);
                View inflate = bid.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid__sucess, null);
                builder.setView(inflate);
                Button button = (Button) inflate.findViewById(R.id.btn_okay);
                ((TextView) inflate.findViewById(R.id.sucessmessage)).setText(msg);
                // The holder gives the click listener a handle on the created dialog, which it
                // passes on together with the clicked view.
                Ref.ObjectRef<AlertDialog> dialogRef = new Ref.ObjectRef<>();
                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "alert.create()");
                dialogRef.element = (AlertDialog) dialog;
                ((AlertDialog) dialog).setCanceledOnTouchOutside(false);
                button.setOnClickListener(view -> bid.onCloseAndReload(dialogRef.element, view));
                dialogRef.element.show();
            } else {
                throw null;
            }
        } else {
            StarlineGameBid bid = this.starlineGameBid;
            if (bid != null) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                AlertDialog.Builder builder = new AlertDialog.Builder(bid);
                // The fail layout is searched for the same ids, btn_okay and sucessmessage. Both
                // layouts must define them, or findViewById returns null and the following call
                // fails.
                View inflate = bid.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid_fail, null);
                builder.setView(inflate);
                Button button = (Button) inflate.findViewById(R.id.btn_okay);
                ((TextView) inflate.findViewById(R.id.sucessmessage)).setText(msg);
                Ref.ObjectRef<AlertDialog> dialogRef = new Ref.ObjectRef<>();
                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "alert.create()");
                dialogRef.element = (AlertDialog) dialog;
                ((AlertDialog) dialog).setCanceledOnTouchOutside(false);
                button.setOnClickListener(view -> bid.onDismissAndReload(dialogRef.element, view));
                dialogRef.element.show();
            } else {
                throw null;
            }
        }
        // show does not block, so progress is hidden right after either dialog appears, while the
        // dialog stays on screen.
        this.starlineGameBid.showProgress(false);
    }
}
