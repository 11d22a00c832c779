package app.roulette;

import android.app.Dialog;
import android.view.View;

import com.lemon.kalyan777.roulette.BidhistoryStar;

import java.util.Locale;

/**
 * Writes the date picked for the start of BidhistoryStar's range into its text as yyyy-MM-dd and
 * closes the dialog.
 */
public final class FromDateConfirmListener implements View.OnClickListener {
    public final BidhistoryStar history;
    public final Dialog dialog;

    public FromDateConfirmListener(BidhistoryStar history, Dialog dialog) {
        this.history = history;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        history.fromDateText.setText(String.format(Locale.US, "%04d-%02d-%02d", history.fromDatePicker.getYear(),
                history.fromDatePicker.getMonth() + 1, history.fromDatePicker.getDayOfMonth()));
        dialog.dismiss();
    }
}
