package app.core.main.ui;

import android.app.Dialog;
import android.view.View;

import com.lemon.kalyan777.roulette.Winhistorystar;

import java.util.Locale;

/**
 * Writes the date picked for the end of Winhistorystar's range into its text as yyyy-MM-dd and
 * closes the dialog.
 */
public final class ToDateConfirmListener implements View.OnClickListener {
    public final Winhistorystar history;
    public final Dialog dialog;

    public ToDateConfirmListener(Winhistorystar history, Dialog dialog) {
        this.history = history;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        history.dateToText.setText(String.format(Locale.US, "%04d-%02d-%02d", history.toDatePicker.getYear(),
                history.toDatePicker.getMonth() + 1, history.toDatePicker.getDayOfMonth()));
        dialog.dismiss();
    }
}
