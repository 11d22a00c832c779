/*
 * Checks a server reply about a mobile number and marks the transfer screen's mobile input with a
 * check or cross icon at its right edge; a network failure shows a toast instead.
 */
package app.callback;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.FundsTransaction.FundTransfer;
import com.lemon.kalyan777.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class FundTransferCallback implements Callback<JsonObject> {

    public final FundTransfer transferScreen;

    public FundTransferCallback(FundTransfer transferScreen) {
        this.transferScreen = transferScreen;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            // The element's JSON text is taken with its quotes stripped, so both a boolean true
            // and the string "true" become true; a missing body or field becomes "null", which
            // leads to the cross icon.
            String status = String.valueOf(body == null ? null : body.get("status")).replace("\"", "");
            if (status.equals("true")) {
                transferScreen.getMobileInput().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_check_24,0);
            }else {
                transferScreen.getMobileInput().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_close_mobile_24,0);
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(transferScreen.getApplicationContext(), "Unable to Connect to Internet", Toast.LENGTH_LONG).show();
    }
}
