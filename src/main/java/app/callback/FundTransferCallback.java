package app.callback;

import android.widget.Toast;

import c.a.a.a.a_2;

import c.d.b.r;
import com.lemon.kalyan777.FundsTransaction.FundTransfer;
import com.lemon.kalyan777.R;

import e.h.a.b_2;
import e.k.e_2;

import h.c0;
import h.d_2;
import h.f_2;

/**
 * Checks a transfer recipient's mobile number and marks the mobile input with a tick or a cross.
 */
public final class FundTransferCallback implements f_2<r> {

    public final FundTransfer transferScreen;

    public FundTransferCallback(FundTransfer transferScreen) {
        this.transferScreen = transferScreen;
    }

    @Override
    public void b(d_2<r> call, c0<r> rawResponse) {
        if (a_2.j(call, "call", rawResponse, "response")) {
            r response = rawResponse.b;
            // A missing body yields the text "null" instead of throwing, and that never equals
            // "true".
            String status = String.valueOf(response == null ? null : response.g("status"));
            String s = e_2.g(status, "\"", "", false, 4);
            r response2 = rawResponse.b;
            String message = String.valueOf(response2 == null ? null : response2.g("msg"));
            e_2.g(message, "\"", "", false, 4);
            // Any status other than exactly "true" shows the cross, so the field never keeps an
            // outdated tick.
            if (s.equals("true")) {
                r response3 = rawResponse.b;
                String user_name = String.valueOf(response3 == null ? null : response3.g("user_name"));
                e_2.g(user_name, "\"", "", false, 4);
                transferScreen.getMobileInput().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_check_24,0);
            }else {
                transferScreen.getMobileInput().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_close_mobile_24,0);
            }
        }
    }

    @Override
    public void a(d_2<r> call, Throwable t) {
        b_2.e(call, "call");
        b_2.e(t, "t");
        // The only failure feedback is a long toast. The input icon keeps whatever it showed
        // before.
        Toast.makeText(transferScreen.getApplicationContext(), "Unable to Connect to Internet", 1).show();
    }
}
