/*
 * Validates the points typed into a bid dialog. When they pass, it closes the dialog and hands the
 * bid to Jactpot.submitBid; each failed check leaves the dialog open and shows a red Snackbar.
 * walletPoints is captured when the listener is built, so later balance changes are not seen.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.lemon.kalyan777.Jactpot;
import com.lemon.kalyan777.R;

/**
 * Checks in order: empty input, outside 10 to 10000 points, then wallet balance. Only a bid the wallet
 * covers closes the dialog and is submitted.
 */
public class BidSubmitListener implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText bidPointsInput;
    public final String walletPoints;
    public final Dialog dialog;
    public final String gameId;

    public BidSubmitListener(Jactpot activity, EditText input, String walletPoints, Dialog dialog, String gameId) {
        this.activity = activity;
        this.bidPointsInput = input;
        this.walletPoints = walletPoints;
        this.dialog = dialog;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        String responseText = "Enter points";
        // Up to nine digits always fit an int; anything longer is past the maximum anyway.
        String input = this.bidPointsInput.getText().toString().trim();
        int bidPoints = input.matches("\\d{1,9}") ? Integer.parseInt(input) : Integer.MAX_VALUE;
        // The emptiness test uses the untrimmed text, so input of only spaces passes it. It then
        // trims to "", fails the digit pattern, becomes Integer.MAX_VALUE and gets the range
        // message instead.
        if (this.bidPointsInput.getText().toString().isEmpty()) {
            Snackbar s = Snackbar.make(this.activity.rootLayout,
                    responseText,
                    Snackbar.LENGTH_LONG);
            s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.red_dark));
            s.show();
        } else if (bidPoints < 10 || bidPoints > 10000) {
            // For example, "5" gives 5 and "12345678901" gives Integer.MAX_VALUE, and both are
            // rejected here; "25" gives 25 and goes on.
            Snackbar s = Snackbar.make(this.activity.rootLayout,
                    "Minimum bid points 10 and Maximum bid points 10000",
                    Snackbar.LENGTH_LONG);
            s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.red_dark));
            s.show();
        } else {
            // walletPoints must be a decimal int string, otherwise parseInt throws
            // NumberFormatException out of this click handler. An equal balance is enough: 100
            // covers a bid of 100.
            if (Integer.parseInt(this.walletPoints) >= bidPoints) {
                this.dialog.dismiss();
                // The trimmed text is sent, not the parsed number, so "0025" validates as 25 but
                // is submitted as "0025".
                String points = this.bidPointsInput.getText().toString().trim();
                Jactpot.submitBid(this.activity, points, this.gameId);

            } else {
                Snackbar s = Snackbar.make(this.activity.rootLayout,
                        "Wallet points doesn't has sufficient points.",
                        Snackbar.LENGTH_LONG);
                s.getView().setBackgroundColor(this.activity.getResources().getColor(R.color.red_dark));
                s.show();
            }
        }
    }
}
