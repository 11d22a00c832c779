package app.bid.window;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.i;

import c.a.a.a.a_2;
import c.d.b.r;

import com.lemon.kalyan777.R;
import com.lemon.kalyan777.UserBid.BidWindow;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Shows the server's msg in a success or a fail dialog, chosen by whether status is exactly
 * "true". Both paths end by passing false to C.
 */
public final class BidResultCallback implements f_2<r> {
    public final BidWindow window;

    public BidResultCallback(BidWindow bidWindow) {
        this.window = bidWindow;
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        Toast.makeText(this.window.getApplicationContext(), "Unable to Connect to Internet", 1).show();
        BidWindow.C(this.window, false);
    }

    @Override
    public void b(d_2<r> call, c0<r> response) {
        if (a_2.j(call, "call", response, "response")) {
            String verify_status = e_2.g(String.valueOf(response.b == null ? null : response.b.g("msg")), "\"", "", false, 4);
            if (e_2.g(String.valueOf(response.b == null ? null : response.b.g("status")), "\"", "", false, 4).equals("true")) {
                // The holder is created before the dialog exists, so the click listener can
                // capture it and read the dialog assigned to it later.
                final e.h.a.e_2 dialog = new e.h.a.e_2<>();
                BidWindow bidWindow = this.window;
                if (bidWindow != null) {
                    b_2.e(verify_status, "msg");
                    i.a_2 alert = new i.a_2(bidWindow);
                    // Both branches look up btn_okay and sucessmessage, so both dialog layouts
                    // must define those ids.
                    View mView = bidWindow.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid__sucess, null);
                    alert.b(mView);
                    final Button btnOkay = (Button) mView.findViewById(R.id.btn_okay);
                    TextView successmessage = (TextView) mView.findViewById(R.id.sucessmessage);
                    successmessage.setText(verify_status);
                    Dialog alertDialog = alert.a();
                    b_2.d(alertDialog, "alert.create()");
                    dialog.b = alertDialog;
                    // Taps outside the dialog are ignored, and the Okay button hands the dialog to
                    // A.
                    alertDialog.setCanceledOnTouchOutside(false);
                    final BidWindow clickWindow = bidWindow;
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            BidWindow.A(clickWindow, dialog, view);
                        }
                    });
                    ((i) dialog.b).show();
                    BidWindow.C(this.window, false);
                    return;
                }
                throw null;
            }
            // The fail path repeats the same steps with the fail layout, and its button hands the
            // dialog to B instead of A.
            final e.h.a.e_2 failDialog = new e.h.a.e_2<>();
            BidWindow failWindow = this.window;
            if (failWindow != null) {
                b_2.e(verify_status, "msg");
                i.a_2 failAlert = new i.a_2(failWindow);
                View failView = failWindow.getLayoutInflater().inflate(R.layout.custom_dialog_message_bid_fail, null);
                failAlert.b(failView);
                final Button failOkay = (Button) failView.findViewById(R.id.btn_okay);
                TextView failMessage = (TextView) failView.findViewById(R.id.sucessmessage);
                failMessage.setText(verify_status);
                Dialog failAlertDialog = failAlert.a();
                b_2.d(failAlertDialog, "alert.create()");
                failDialog.b = failAlertDialog;
                failAlertDialog.setCanceledOnTouchOutside(false);
                final BidWindow failClickWindow = failWindow;
                failOkay.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        BidWindow.B(failClickWindow, failDialog, view);
                    }
                });
                ((i) failDialog.b).show();
                BidWindow.C(this.window, false);
                return;
            }
            throw null;
        }
    }
}
